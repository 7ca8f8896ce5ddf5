/*
 * Shows a paged list of play tasks in a pull-to-refresh list and lets the user act on each item's
 * buttons. loadPage fetches one page for the current mode, and PlayListConsumer passes the result
 * to onListLoaded. onListLoaded replaces the data on page 1 or appends it on later pages, and in
 * mode 0 it fills the header counters. A tap on an item button stores clickedPosition and
 * currentBean, which the task actions and onActivityResult then read, so they depend on a prior
 * click. While the fragment is resumed and visible, refreshRunnable redraws the list once a
 * second, except in mode 3.
 */
package com.belbenia.belbenia.fragment;

import app.api.ApiClient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.AlbumPreviewActivity;
import com.belbenia.belbenia.activity.MainActivity;
import com.belbenia.belbenia.activity.PlayDetailsActivity;
import com.belbenia.belbenia.activity.PublishPlayActivity;
import com.belbenia.belbenia.adapter.PlayListAdapter;
import com.belbenia.belbenia.bean.FavoriteBean;
import com.belbenia.belbenia.bean.PlayListBean;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.AudioPlayerDialog;
import com.belbenia.belbenia.widget.VerifyDialog;
import com.belbenia.belbenia.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.ref.WeakReference;

import app.user.UserManager;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.net.ApiCallback;

import app.util2.ToastUtils2;
import app.util2.KvStore;

public class PlayFragment extends BaseFragment implements PullLoadMoreRecyclerView.OnLoadMoreListener {

    /**
     * Bundle key under which newInstance stores the load type that createView reads into mode.
     */
    public static String ARG_TYPE = "ARG_TYPE";

    @BindView(R.id.rv_list)
    public PullLoadMoreRecyclerView mRecyclerView;

    public View rootView;
    public PlayListAdapter adapter;
    /**
     * Page 1 makes onListLoaded replace the list, and any higher page makes it append. onLoadMore
     * raises this before the request, and the error path in loadPage lowers it again.
     */
    public int page = 1;
    /**
     * Load type taken from the arguments and passed to both the adapter and the list request. 0
     * adds a header with daily counters, and other values use an empty view instead. 3 turns off
     * the periodic redraw.
     */
    public int mode;
    /**
     * Set only in mode 0, where the header exists, and null otherwise, so onListLoaded checks
     * numberText before writing.
     */
    public TextView numberText;
    public TextView coinText;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment.
     */
    public Handler handler = new Handler();
    /**
     * 每秒刷新一次列表，并继续排下一次
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // An empty list is not redrawn, but the next run is still scheduled. In mode 0 the
            // list is redrawn only while MainActivity.isMessageTabGuard is true.
            if (adapter != null && !adapter.getData().isEmpty()) {
                if (mode == 0) {
                    if (MainActivity.isMessageTabGuard == true) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    adapter.notifyDataSetChanged();
                }

            }
            // Reschedules on every run, so the loop continues until onPause, onDestroy or a hidden
            // visibility hint removes the callback.
            scheduleRefresh();
        }
    };
    public AudioPlayerDialog audioDialog;
    /**
     * Item from the last button tap, read by every task action and by onActivityResult.
     */
    public PlayListBean.ListBean currentBean;

    /**
     * 点击需要操作平台列表条目，获取列表索引
     */
    public int clickedPosition;
    /**
     * Created on first need and then reused.
     */
    public VerifyDialog verifyDialog;

    /**
     * 点击条目中按钮
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position is an index into the data. Adapter notifications add the header count, so in
        // mode 0 with one header, data item 2 is redrawn at adapter position 3.
        clickedPosition = position;
        // Uses this.adapter because the parameter named adapter hides the field.
        currentBean = this.adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_button:
                onTaskClick();
                break;
            case R.id.tv_reward:
                requestReward();
                break;
        }

    }


    //发起手动领取奖励任务
    public final void requestReward() {
        // Sends the task id as a string. On success the item is marked as granted, and on failure
        // the server message is shown, or reward_fail if that message is empty.
        Disposable disposable = ApiClient.getInstance().getTaskFavorite(String.valueOf(currentBean.taskInfo.id))
                .subscribe(new Consumer<FavoriteBean>() {
                    @Override
                    public void accept(FavoriteBean data) throws Exception {
                        onGrantSuccess(data);
                    }
                }, new ApiCallback("/x3/gpjd-ypaf/yopvg") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtils2.show(mContext, TextUtils.isEmpty(e.getMessage()) ? App.getInstance().getString(R.string.reward_fail) : e.getMessage());
                    }
                });
        // Added to the shared compositeDisposable along with this fragment's other requests.
        compositeDisposable.add(disposable);
    }

    /**
     * 手动发放奖励成功
     */
    private void onGrantSuccess(FavoriteBean data) throws Exception {
        PlayListBean.ListBean.TaskInfoBean taskInfoBean = currentBean.taskInfo;
        // With clickType set to 0, onTaskClick matches no case, so further taps on this item's
        // button do nothing until the list is reloaded.
        taskInfoBean.isGrant = 1;
        taskInfoBean.clickType = 0;
        adapter.notifyItemChanged(clickedPosition + adapter.getHeaderLayoutCount());
    }


    /**
     * 根据单击事件，分别操作不同事件
     */
    public final void onTaskClick() {
        PlayListBean.ListBean bean = currentBean;
        // clickType picks the action, and 0 or any unlisted value does nothing.
        switch (bean.taskInfo.clickType) {
            case 1: //去做任务
                // When the cached user has gender 1 and verify status other than 2, the verify
                // dialog is shown and the details screen is not opened.
                if (UserFragment.currentUser != null && UserFragment.currentUser.getGender() == 1 && UserFragment.currentUser.getVerifyStatus() != 2) {
                    if (verifyDialog == null) {
                        verifyDialog = new VerifyDialog(PlayFragment.this, 9);
                    }
                    verifyDialog.show();
                    return;
                }
                int coin = 0;
                // In mode 1 the task id is overwritten with parentId before the details screen
                // opens, so the bean passed on carries the parent id. The coin is read from the
                // field here, and through getCoin() in the other modes.
                if (mode == 1) {
                    PlayListBean.ListBean.TaskInfoBean taskInfoBean = currentBean.taskInfo;
                    taskInfoBean.id = taskInfoBean.parentId;
                    coin = currentBean.taskInfo.coin;
                } else {
                     coin = bean.taskInfo.getCoin();
                }

                PlayDetailsActivity.start(mContext,currentBean,coin);
                break;
            case 2://提交感谢完成
                submitThanks();
                break;
            case 3://查看作品
                openWorks();
                break;
            case 4://发布
                PublishPlayActivity.start(PlayFragment.this, bean);
                break;
            case 5://同性提示
                ToastUtils2.show(mContext, App.getInstance().getString(R.string.same_sex_can_not_tip));
                break;
        }
    }

    /**
     * 提交感谢
     */
    public final void submitThanks() {
        // Sends the task id. On success the item is marked as thanked, and on failure the server
        // message is shown, or system_error if that message is empty.
        Disposable disposable = ApiClient.getInstance().operateTask(String.valueOf(currentBean.taskInfo.id))
                .subscribe(new Consumer<ResultObject>() {
                    @Override
                    public void accept(ResultObject data) throws Exception {
                        onThanksSuccess(data);
                    }
                }, new ApiCallback("/x3/gpjd-ypafj/gupvdj") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtils2.show(mContext, TextUtils.isEmpty(e.getMessage()) ? App.getInstance().getString(R.string.system_error) : e.getMessage());
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 提交感恩成功
     */
    private void onThanksSuccess(ResultObject data) throws Exception {
        PlayListBean.ListBean.TaskInfoBean taskInfoBean = currentBean.taskInfo;
        // Like onGrantSuccess, clearing clickType stops further actions on this item's button.
        taskInfoBean.isThanks = 1;
        taskInfoBean.clickType = 0;
        adapter.notifyItemChanged(clickedPosition + adapter.getHeaderLayoutCount());
        ToastUtils2.show(mContext, App.getInstance().getString(R.string.do_success));
    }

    /**
     * 查看任务作品
     */
    public final void openWorks() {
        PlayListBean.ListBean.TaskInfoBean taskInfoBean = currentBean.taskInfo;
        // Types 1 and 3 open the works URL in the album preview. Type 2 plays it as audio with its
        // duration in a reused dialog. Any other type does nothing.
        switch (taskInfoBean.type) {
            case 1:
            case 3:
                AlbumPreviewActivity.startFromUrl(mContext, taskInfoBean.works);
                break;
            case 2://语音
                if (audioDialog == null) {
                    audioDialog = new AudioPlayerDialog(mContext);
                }
                audioDialog.setAudio(currentBean.taskInfo.works, currentBean.taskInfo.duration);
                audioDialog.show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled. Request code 8 carries an updated TaskInfoBean under
        // "data", which replaces currentBean's info and redraws the clicked row. A null intent is
        // ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 8:
                if (data == null) {
                    return;
                }
                PlayListBean.ListBean.TaskInfoBean taskInfoBean = data.getParcelableExtra("data");
                currentBean.taskInfo = taskInfoBean;
                adapter.notifyItemChanged(clickedPosition + adapter.getHeaderLayoutCount());
                break;
        }
    }

    /**
     * Stores loadType in the arguments, which createView later reads into mode.
     */
    public static PlayFragment newInstance(int loadType) {
        PlayFragment fragment = new PlayFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, loadType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The view is inflated and bound only once and cached in rootView. Later calls return the
        // same view, so the adapter and loaded items survive view re-creation.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_play, null);
            ButterKnife.bind(this, rootView);
            // Needs the arguments set by newInstance, and mode falls back to 0 when the key is
            // absent.
            this.mode = getArguments().getInt(ARG_TYPE, 0);
            setupRecyclerView();
            // Fills the shared current user from the stored "uid" (default 0) if it is not set
            // yet, so the verify check in onTaskClick has data.
            if (UserFragment.currentUser == null) {
                UserFragment.currentUser = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the redraw loop so no posted run outlives the fragment.
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the loop only when the fragment is also visible. setUserVisibleHint starts it
        // later if it becomes visible while resumed.
        if (getUserVisibleHint()) {
            scheduleRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs the loop only when the fragment is both visible and resumed, and stops it in every
        // other case.
        if (isVisibleToUser && isResumed()) {
            scheduleRefresh();
        } else {
            if (handler != null) {
                handler.removeCallbacks(refreshRunnable);
            }
        }
    }

    public final void setupRecyclerView() {
        adapter = new PlayListAdapter(mode);
        // Mode 0 gets a header holding the two counter views. Other modes show an item_nodata_tips
        // view when the list is empty.
        if (mode == 0) {
            View view = View.inflate(getActivity(), R.layout.head_play, null);
            numberText = view.findViewById(R.id.tv_number);
            coinText = view.findViewById(R.id.tv_coin);
            adapter.addHeaderView(view);
        } else {
            adapter.setEmptyView(R.layout.item_nodata_tips, mRecyclerView);
        }
        mRecyclerView.setLinearLayout();
        mRecyclerView.setRefreshing(true);
        // Enables loading more at first. PlayListConsumer later switches it off when the server
        // reports no next page.
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setOnPullLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    @Override
    public void onRefresh() {
        // Resets to the first page, so onListLoaded replaces the data instead of appending.
        page = 1;
        loadPage(page);
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request. If the request fails while this page is
        // still current, loadPage's error path lowers it again.
        page++;
        loadPage(page);
    }

    public final void scheduleRefresh() {
        // Mode 3 never schedules a redraw, so the loop never starts there.
        if (handler != null && mode != 3) {
            handler.postDelayed(refreshRunnable, 1000);
        }
    }

    /**
     * 重新加载当前页
     */
    @Override
    public void onReload() {
        // Repeats the request for the current page without changing it.
        loadPage(page);
    }

    /**
     * 分页请求
     */
    public final void loadPage(int page) {
        // A page failure lowers the page number only while it is still current, so an older
        // failure cannot undo later paging. For example, a failed page 3 sets page back to 2, and
        // the next load more asks for 3 again. Page 1 is never lowered.
        Disposable disposable = ApiClient.getInstance().getPlayList(page, mode)
                .subscribe(new PlayListConsumer(PlayFragment.this), new ApiCallback("/x3/zepip/zepip-eljg") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtils2.show(App.getInstance(), e.getMessage());
                        if (page > 1 && PlayFragment.this.page == page) {
                            PlayFragment.this.page--;
                        }
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 成功消费列表
     */
    public final void onListLoaded(PlayListBean data) {
        // Reads the page field, not the requested page, to choose between replacing and appending.
        if (page == 1) {
            adapter.setNewData(data.list);
        } else {
            adapter.addData(data.list);

        }

        mRecyclerView.setPullLoadMoreCompleted();
        if (page == 1) {
            if (data.todayData != null && numberText != null) {
                // When genderMode is 1, only the received count is shown and the coin line is
                // hidden. Otherwise, the completed count and the coin award are both shown.
                if (CityFragment.genderMode == 1) {
                    SpannableString span = buildHighlightText(App.getInstance().getString(R.string.today_receive), String.valueOf(data.todayData.todayReceive), App.getInstance().getString(R.string.people_completed_play));
                    numberText.setText(span);
                    coinText.setVisibility(View.GONE);
                } else {
                    coinText.setVisibility(View.VISIBLE);
                    SpannableString span = buildHighlightText(App.getInstance().getString(R.string.today_completed), String.valueOf(data.todayData.todayComplete), App.getInstance().getString(R.string.count_play));
                    numberText.setText(span);
                    span = buildHighlightText(App.getInstance().getString(R.string.get), String.valueOf(data.todayData.todayAward), App.getInstance().getString(R.string.coin_reward));
                    coinText.setText(span);
                }
            }
        }
    }

    /**
     * 拼接高亮文本的助手
     *
     * @param prefix  前置文本
     * @param content 高亮文本
     * @param suffix  后置文本
     */
    public final SpannableString buildHighlightText(String prefix, String content, String suffix) {
        // For example, prefix "A ", content "12" and suffix " B" give "A 12 B", with characters 2
        // up to 4 coloured red.
        String hole = prefix + content + suffix;
        SpannableString span = new SpannableString(hole);
        int color = ContextCompat.getColor(mContext, R.color.red_FF5967);
        // Colours the content only. INCLUSIVE_EXCLUSIVE extends the colour to text inserted at the
        // start of the range but not at its end.
        span.setSpan(new ForegroundColorSpan(color), prefix.length(), prefix.length() + content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 成功消费列表的接收回调
     */
    public static class PlayListConsumer implements Consumer<PlayListBean> {
        /**
         * The weak reference lets a pending response leave the fragment free to be collected. The
         * result is dropped if the fragment is already gone.
         */
        public WeakReference<PlayFragment> fragmentRef;

        public PlayListConsumer(PlayFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(PlayListBean data) throws Exception {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            PlayFragment fragment = fragmentRef.get();
            // A next value of 0 turns off loading more, and any other value turns it on.
            fragment.mRecyclerView.setPushRefreshEnable(data.next == 0 ? false : true);
            fragment.onListLoaded(data);
        }
    }

}
