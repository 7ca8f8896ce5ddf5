/*
 * Shows the account's coin bill entries as a paged list with pull-to-refresh and load-more. The
 * shared field pageIndex picks the page: onRefresh sets it to 1, onLoadMore adds 1, and
 * requestBills sends whatever it holds. BillCallback turns load-more on or off from the reply's
 * next value and passes the entries to showBills, which replaces the list on page 1 and appends on
 * later pages. On error a toast is shown, and 1500 ms later the page number is rolled back and the
 * load-more state is reset.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.adapter.WalletEventAdapter;
import com.belbenia.belbenia.bean.CoinBillBean;
import com.belbenia.belbenia.comment.RecycleviewDecorationTop;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.functions.Consumer;

import app.net.ApiCallback;

import io.reactivex.disposables.Disposable;

import app.util2.DimenUtil;
import app.util2.ToastUtils2;

public class AccountDetailsActivity extends BaseActivity implements PullLoadMoreRecyclerView.OnLoadMoreListener {
    /**
     * Created in setupList, which onCreate runs before requestBills, so the callback finds it set.
     */
    public WalletEventAdapter adapter;
    @BindView(R.id.txt_title)
    public TextView mTvTitle;
    @BindView(R.id.prl_list)
    public PullLoadMoreRecyclerView mRvList;
    /**
     * 分页页码
     */
    public int pageIndex = 1;

    /**
     * 启动
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AccountDetailsActivity.class);
        context.startActivity(starter);
    }

    /**
     * Holds the activity weakly, so a late reply after the screen closes is ignored instead of
     * keeping the activity alive.
     */
    public static class BillCallback implements Consumer<CoinBillBean> {
        public WeakReference<AccountDetailsActivity> activityRef;

        public BillCallback(AccountDetailsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(CoinBillBean coinBillBean) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            AccountDetailsActivity activity = activityRef.get();
            // A next value of 0 turns load-more off; any other value turns it on.
            activity.mRvList.setPushRefreshEnable(coinBillBean.getNext() != 0);
            activity.showBills(coinBillBean.getDetailList());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AccountDetailsActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details);

        ButterKnife.bind(this);

        mTvTitle.setText(getString(R.string.detail));

        //设置列表控件
        setupList();
        //请求列表数据
        requestBills();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AccountDetailsActivity", "onCreate", false);
    }

    public final void requestBills() {
        Disposable disposable = ApiClient.getInstance().getCoinBill(pageIndex)
                .subscribe(new BillCallback(this), new ApiCallback("/x3/kjfo/htlv-clee") {
                    // Undoes the optimistic increment. Example: if loading page 3 fails, pageIndex
                    // goes back to 2, so the next onLoadMore asks for page 3 again; page 1 is
                    // never decremented.
                    private void retryLoad() {
                        if (pageIndex != 1) {
                            pageIndex--;
                            mRvList.resetLoadMoreState();
                        }
                        mRvList.completeLoadMore();
                    }

                    @Override
                    public void onError(ForestException e) {
                        e.printStackTrace();
                        ToastUtils2.show(App.getAppContext(), e.getMessage());
                        // The rollback runs after a 1500 ms delay, so the error toast is shown
                        // before the list state changes.
                        new Handler().postDelayed(() -> {
                            retryLoad();
                        }, 1500L);
                    }
                });
        DisposableManager.add(disposable);
    }

    @OnClick(R.id.left_back)
    public void onViewClicked(View v) {
        if (v.getId() == R.id.left_back) {
            onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 also makes showBills replace the adapter data instead of appending to it.
        pageIndex = 1;
        requestBills();
    }

    @Override
    public void onLoadMore() {
        // Increments before requesting; if the request fails, retryLoad decrements it again.
        pageIndex++;
        requestBills();
    }

    public void showBills(List<CoinBillBean.DetailListBean> detailListBeans) {
        // Relies on pageIndex still holding the page that was requested, since nothing in the
        // reply says which page it is.
        if (pageIndex == 1) {
            adapter.setNewData(detailListBeans);
        } else {
            adapter.addData(detailListBeans);
        }
        // Ends the load-more indicator after either replacing or appending the rows.
        mRvList.completeLoadMore();
    }

    public final void setupList() {
        RecyclerView recyclerView = mRvList.getRecyclerView();
        // Starts in the refreshing state to cover the first request issued from onCreate.
        mRvList.setRefreshing(true);
        mRvList.setPullRefreshEnable(true);
        // Adds a 10 dp top spacing decoration, converted to pixels for the device.
        recyclerView.addItemDecoration(new RecycleviewDecorationTop(DimenUtil.dp2px(10.0F)));
        mRvList.initLayoutManager();
        // Registers this activity, so pull and load-more gestures call onRefresh and onLoadMore.
        mRvList.setOnPullLoadMoreListener(this);
        adapter = new WalletEventAdapter(false);
        mRvList.setAdapter(adapter);
        // The no-data layout appears when the adapter holds no entries, for example when page 1
        // returns an empty list.
        adapter.setEmptyView(R.layout.item_nodata_tips, mRvList);
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AccountDetailsActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AccountDetailsActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AccountDetailsActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AccountDetailsActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AccountDetailsActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AccountDetailsActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.belbenia.belbenia.activity.AccountDetailsActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
