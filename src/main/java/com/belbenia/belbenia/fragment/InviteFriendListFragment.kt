/*
 * Shows one paged list loaded from the server, chosen by the listType argument: 0 selects the
 * reward list with InviteFriendProfitListAdapter, any other value the invite list with
 * InviteFriendListAdapter. initView reads the argument, installs the adapter, footer and empty
 * view on the PullLoadMoreRecyclerView and loads page 1. Pull-to-refresh resets pageNumber to 1,
 * load-more increments it, and loadData subscribes the matching ApiClient call. Results come back
 * through the nested Consumer classes, which call handleData and then replace or append adapter
 * data depending on pageNumber; errors go to callback, which rolls the page back.
 */
package com.belbenia.belbenia.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.api.ApiClient
import app.util2.ToastUtils2
import com.belbenia.belbenia.App
import com.belbenia.belbenia.R
import com.belbenia.belbenia.adapter.InviteFriendListAdapter
import com.belbenia.belbenia.adapter.InviteFriendProfitListAdapter
import com.belbenia.belbenia.bean.respond.ShareListBean
import com.belbenia.belbenia.bean.respond.ShareProfitListBean
import com.belbenia.belbenia.exception.ForestException
import com.belbenia.belbenia.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import io.reactivex.functions.Consumer
import app.net.ApiCallback

class InviteFriendListFragment : BaseFragment(), PullLoadMoreRecyclerView.OnLoadMoreListener {

    /**
     * Cached so the fragment keeps its inflated layout across repeated onCreateView calls.
     */
    private var rootView: View? = null

    private lateinit var listAdapter: InviteFriendListAdapter
    private lateinit var profitListAdapter: InviteFriendProfitListAdapter

    /**
     * 0 for the reward list, anything else for the invite list; set once in initView from the
     * arguments.
     */
    private var listType: Int = 0

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        if (rootView == null) {
            rootView = inflater?.inflate(R.layout.fragment_invite_friend_list, container, false)
        }
        return rootView
    }

    private var requestUrl: String = ""

    /**
     * Error handler shared by both list requests.
     */
    private val callback: ApiCallback = object : ApiCallback(requestUrl) {

        override fun onError(e: ForestException?) {
            ToastUtils2.show(App.getInstance(), e?.message);
            // Undoes the increment from onLoadMore so the next load-more asks for the same page
            // again; page 1 is never decremented.
            if (pageNumber > 1) {
                pageNumber--
            }
            // The loading indicator is cleared 1.5 s later; if the view is gone by then, nothing
            // happens.
            Handler().postDelayed({
                view?.findViewById<PullLoadMoreRecyclerView>(R.id.recycler)?.completeLoad()
            }, 1500L)
        }
    }


    /**
     * Called by both result consumers before the adapter is updated; for example 20 items keeps
     * load-more enabled, 7 items turns it off.
     */
    fun handleData(dataList: List<*>) {
        // a full page of 20 items means more may follow
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.recycler)
                .setPushRefreshEnable(dataList.size == 20)
        if (dataList.size >= 0) {
            requireView().findViewById<PullLoadMoreRecyclerView>(R.id.recycler).completeLoad()
            // Only a first page scrolls back to the top; appended pages keep the scroll position.
            if (pageNumber == 1) {
                requireView().findViewById<PullLoadMoreRecyclerView>(R.id.recycler).scrollToTop()
            }
        } else {
            requireView().findViewById<PullLoadMoreRecyclerView>(R.id.recycler).completeLoad()
        }
    }

    /**
     * 1-based page number sent to the server; the consumers also use it to decide whether results
     * replace or extend the list.
     */
    private var pageNumber = 1

    fun loadData() {
        // Uses the same listType test as initView, so the adapter the consumer fills is the one
        // initialised there.
        if (listType==0){
            requestUrl = "/x3/jupof/jupof-zotslg-eljg"
            // The subscription is kept in disposables from BaseFragment.
            disposables.add(ApiClient.getInstance().getShareProfit(pageNumber)
                    .subscribe(ProfitListCallback(this@InviteFriendListFragment), callback))
        }else{
            requestUrl = "/x3/jupof/jupof-eljg"
            disposables.add(ApiClient.getInstance().getShareList(pageNumber)
                    .subscribe(ListCallback(this@InviteFriendListFragment), callback))
        }

    }

    override fun initView() {
        // Requires arguments as set by newInstance; the !! throws if there are none.
        arguments?.getInt(listTypeKey, 0).also {
            listType = it!!
        }
        // Footer and empty views are inflated without a parent and handed to the adapter, which
        // places them.
        val footer = LayoutInflater.from(mContext).inflate(R.layout.item_invite_friend_footer, null)
        val empty = LayoutInflater.from(mContext).inflate(R.layout.item_invite_friend_empty, null)
        // Only the adapter for this listType is initialised; the other lateinit field stays unset,
        // so no other code may touch it.
        if (listType == 0) {
            profitListAdapter = InviteFriendProfitListAdapter(R.layout.item_invite_earnings_list)
            profitListAdapter.addFooterView(footer)
            profitListAdapter.setEmptyView(empty)
            requireView().findViewById<PullLoadMoreRecyclerView>(R.id.recycler).recyclerView.adapter = profitListAdapter
        } else {
            listAdapter = InviteFriendListAdapter(R.layout.item_invite_invite_list)
            // The invite list replaces the empty view's default text; the reward list keeps the
            // layout's text.
            empty.findViewById<TextView>(R.id.tv_empty).text = App.getInstance().getString(R.string.invite_friends_invite_list_empty)
            listAdapter.addFooterView(footer)
            listAdapter.setEmptyView(empty)
            requireView().findViewById<PullLoadMoreRecyclerView>(R.id.recycler).recyclerView.adapter = listAdapter
        }
        // Shows the refresh indicator for the initial load started below; handleData or the error
        // handler clears it with completeLoad.
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.recycler).setRefreshing(true)
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.recycler).setPullRefreshEnable(true)
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.recycler).initLayout()
        // Registers this fragment so pull and push gestures reach onRefresh and onLoadMore.
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.recycler).setOnPullLoadMoreListener(this)

        loadData()
    }

    override fun onRefresh() {
        // Back to page 1 so the result replaces the list instead of being appended.
        pageNumber = 1
        loadData()
    }


    override fun onLoadMore() {
        // Incremented before loading; on failure onError undoes it.
        pageNumber++
        loadData()
    }

    companion object {
        /**
         * Bundle key for the list type, shared by newInstance and initView.
         */
        private val listTypeKey = "list_type"

        fun argumentKey(): String {
            return listTypeKey
        }

        fun newInstance(listType: Int): InviteFriendListFragment {
            val fragment = InviteFriendListFragment()
            val args = Bundle()
            args.putInt(argumentKey(), listType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Receives reward list results; holds the fragment weakly so a pending request does not keep
     * it alive, and drops the result if the fragment has been collected.
     */
    class ProfitListCallback(activity: InviteFriendListFragment) : Consumer<ShareProfitListBean> {

        private val activityRef: WeakReference<InviteFriendListFragment> =
                WeakReference(activity)

        override fun accept(bean: ShareProfitListBean) {
            val activity = activityRef.get()
            if (activity != null) {
                val it = bean.shareList
                activity.handleData(it)
                // The whole response is also posted to the default EventBus for any subscribers of
                // ShareProfitListBean.
                EventBus.getDefault().post(bean)
                // Page 1 replaces the adapter data, for example after a refresh; page 2 and later
                // append to it.
                when (activity.pageNumber) {
                    1 -> {
                        activity.profitListAdapter.setNewData(bean.shareList)
                    }
                    else -> {
                        activity.profitListAdapter.addData(bean.shareList)
                    }
                }
            }
        }

    }

    /**
     * Same flow as ProfitListCallback for the invite list, except the response is a plain list and
     * nothing is posted to EventBus.
     */
    class ListCallback(activity: InviteFriendListFragment) : Consumer<List<ShareListBean>> {

        private val activityRef: WeakReference<InviteFriendListFragment> =
                WeakReference(activity)

        override fun accept(cityForestObjectBean: List<ShareListBean>) {
            val activity = activityRef.get()
            if (activity != null) {
                val it = cityForestObjectBean
                activity.handleData(it)
                when (activity.pageNumber) {
                    1 -> {
                        activity.listAdapter.setNewData(it)
                    }
                    else -> {
                        activity.listAdapter.addData(it)
                    }
                }
            }
        }
    }
}
