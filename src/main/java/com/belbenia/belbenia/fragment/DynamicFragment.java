/*
 * Shows a paged feed of plaza entries in a pull-to-refresh list, with an image banner above it
 * when the type argument is 0. Requests go through ApiClient and their results reach
 * showAppointments, which replaces the adapter data on page 1 and otherwise appends only new
 * entries; page, gender and city form the shared query state that refresh, load-more and filter
 * callbacks change. One muted, looping VideoView is moved between rows: when scrolling stops, the
 * first row whose photo container is fully visible gets the player, and detaching that row
 * releases it. Row clicks open detail or list screens for a result, and onActivityResult
 * refreshes, removes or replaces rows using the remembered position and plaza id.
 */
package com.belbenia.belbenia.fragment;

import app.api.ApiClient;

import io.reactivex.Observable;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.analytics.Analytics;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.android.material.appbar.AppBarLayout;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.DynamicDetailActivity;
import com.belbenia.belbenia.activity.DynamicListActivity;
import com.belbenia.belbenia.activity.MainActivity;
import com.belbenia.belbenia.activity.WebActivity;
import com.belbenia.belbenia.adapter.DynamicAdapter;
import com.belbenia.belbenia.adapter.banner.BanImageAdapter;
import com.belbenia.belbenia.bean.AppointmentInfo;
import com.belbenia.belbenia.bean.respond.AppointmentRespondBean;
import com.belbenia.belbenia.bean.respond.BannerListBean;
import com.belbenia.belbenia.bean.respond.CityForestObjectBean;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.PiazzaFilterDialog;
import com.belbenia.belbenia.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

import app.user.UserManager;

import io.reactivex.disposables.Disposable;

import app.net.ApiCallback;

import app.util2.ToastUtils2;
import app.util2.KvStore;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Implements the load-more callbacks for the list, the filter dialog callback, and onTabChecked
 * from PageInfo, which pauses or resumes the shared player as the host's tabs change.
 */
public class DynamicFragment extends BaseFragment implements PullLoadMoreRecyclerView.OnLoadMoreListener, PiazzaFilterDialog.OnFilterChangeListener, PageInfo {

    @BindView(R.id.prl_appointment_list)
    PullLoadMoreRecyclerView mPrlAppointmentList;
    @BindView(R.id.banner)
    Banner mBanner;
    /**
     * Bundle key written by newInstance and read once in onCreateView, where a missing value falls
     * back to 0.
     */
    private static String ARG_TYPE = "ARG_TYPE";
    /**
     * 0 selects the filterable recommend list plus banner; any other value loads the appointment
     * list for uid, and showAppointments treats 1 specially.
     */
    private int type;
    private View rootView;
    private DynamicAdapter adapter;
    /**
     * One-based index of the page last requested; onLoadMore raises it before the request and a
     * failed request can lower it back.
     */
    private int page = 1;
    /**
     * Set from the response's next field only on the type 0 path, then handed to the list screen
     * so it knows whether more pages exist.
     */
    private boolean hasMore;
    /**
     * Filter values sent with every recommend request until onFilterChanged replaces them.
     */
    private int gender = -1;
    private String city = "";
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    /**
     * Read from KvStore with default 0 and cast to int for getAppointmentList.
     */
    private long uid;
    /**
     * Adapter index of the last clicked row, -1 until a click; onActivityResult and
     * AppointmentInfoConsumer use it to remove or replace that row.
     */
    private int position = -1;
    /**
     * Holds the plaza id of the last clicked row, which refreshCurrentItem passes to
     * getPlazaDetail.
     */
    private int clickPosition;
    /**
     * Plaza type of the clicked row; refreshCurrentItem sends 1 when it is 3 and 0 otherwise.
     */
    private int plazaType;
    private PiazzaFilterDialog filterDialog;
    private LinearLayoutManager layoutManager;
    private List<BannerListBean.BannerDataListBean> bannerList = new ArrayList<>();

    private VideoView videoView;
    /**
     * Adapter position that currently holds the player, or -1 when none does.
     */
    private int playingPosition = -1;
    /**
     * Starts as the appointment tab so resumeVideoIfVisible works before any tab callback arrives.
     */
    private int tabId = R.id.rb_appointment;

    public static DynamicFragment newInstance(int type) {
        DynamicFragment dynamicFragment = new DynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        dynamicFragment.setArguments(bundle);
        return dynamicFragment;
    }

    /**
     * The view is built only once and cached in rootView, so later calls return the same view
     * without rebinding, re-registering or reloading. initRecyclerView must run before
     * setupListeners and the first load, because it creates the layoutManager and adapter they
     * depend on.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        if (null == rootView) {
            UserManager.getInstance().addListener(this);
            rootView = View.inflate(getActivity(), R.layout.fragment_dynamic, null);
            ButterKnife.bind(this, rootView);
            type = getArguments() != null ? getArguments().getInt(ARG_TYPE, 0) : 0;
            uid = KvStore.getLong("uid", 0);

            initRecyclerView();
            initVideoView();
            setupListeners(); // 配置视频切换监听

            // First load always asks for page 1 with the default filters.
            loadAppointments(page, gender, city);
            if (type == 0) {
                initBanner();
                loadBannerData();
            }
            Analytics.trackPage("约会", 4001);
        }
        return rootView;
    }

    public void initVideoView() {
        videoView = new VideoView(mActivity);
        videoView.setMute(true);// 设置是否静音
        videoView.setLooping(true); // 设置循环播放
        videoView.setPlayerBackgroundColor(Color.TRANSPARENT);
        videoView.setScreenScaleType(5);
    }

    /**
     * Moves the single player into the row at position. A repeated call for the playing row does
     * nothing; otherwise the player is detached and released first, so if the new row turns out to
     * have no video, is out of range or is off screen, nothing plays and playingPosition stays -1.
     * Example: row 3 playing, call for row 5 without a video URL, so the player is released and no
     * row plays.
     */
    public void playVideoAt(int position) {
        if(playingPosition==position){
            return;
        }
        // A View can have only one parent, so the player must leave its old container before
        // addView below.
        removeFromParent(videoView);
        // 如果有正在播放的，先释放
        if (playingPosition != -1) {
            releaseVideo();
        }
        if (adapter.getData().isEmpty()) {
            return;
        }
        // Guards against positions at or past the end of the data, such as 0 on an empty list.
        if(adapter.getData().size()<=position){
            return;
        }
        AppointmentInfo item = adapter.getData().get(position);
        if (item == null || TextUtils.isEmpty(item.getPlazaInfo().getVideo())) {
            return;
        }
        // 设置新的视频源
        videoView.setUrl(item.getPlazaInfo().getVideo());
        // 获取目标位置的view
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView == null) {
            //代表不可见
            return;
        }
        // The row view carries its photo FrameLayout as a tag under R.id.fl_photo1.
        FrameLayout container = (FrameLayout) itemView.getTag(R.id.fl_photo1);
        if (container == null) {
            return;
        }

        // 添加视频播放器到视图中
        container.addView(videoView);
        // 开始播放
        videoView.start();

        // 记录当前播放位置
        playingPosition = position;
    }

    /**
     * Clearing playingPosition lets a later playVideoAt for the same row start again.
     */
    private void releaseVideo() {
        videoView.release();
        playingPosition = -1;
    }

    /**
     * Only FrameLayout parents are handled, which matches the containers the player is added to.
     */
    private void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(view);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setupListeners() {

        //视频回收状态监听
        mPrlAppointmentList.getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // When a row scrolls out, the player is released only if it is the child at index
                // 2 of that row's photo container; other rows leave playback alone.
                FrameLayout container = view.findViewById(R.id.fl_photo1);
                if (null != container) {
                    View vv = container.getChildAt(2);
                    if (null != vv && vv == videoView) {
                        releaseVideo();
                    }
                }
            }

            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }
        });

        //可见监听
        mPrlAppointmentList.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 当滑动停止时检查可见项
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playVisibleVideo(recyclerView);
                }
            }

            // Walks the attached children in layout order and plays the first one whose photo
            // container is fully visible.
            private void playVisibleVideo(RecyclerView recyclerView) {
                if (recyclerView == null)
                    return;
                int childCount = recyclerView.getChildCount();
                // 遍历所有子item
                for (int i = 0; i < childCount; i++) {
                    View mView = recyclerView.getChildAt(i);
                    if (mView == null)
                        continue;
                    FrameLayout container = (FrameLayout) mView.getTag(R.id.fl_photo1);
                    if (container == null)
                        continue;
                    Rect bounds = new Rect();
                    container.getLocalVisibleRect(bounds);
                    int fcHeight = container.getHeight();
                    // getLocalVisibleRect gives the unclipped part of the container, so top 0 and
                    // bottom equal to the height means nothing is cut off vertically. Example: a
                    // 300 px container half hidden at the top yields top 150 and is skipped.
                    if (bounds.top == 0 && bounds.bottom == fcHeight) {
                        // The container's own default tag holds its adapter position as an
                        // Integer.
                        int position = (int) container.getTag();
                        playVideoAt(position);
                        return;
                    }
                }
            }
        });
    }

    private void playFirstVideo() {

        playVideoAt(0);
    }

    /**
     * Binds the banner to bannerList with a 3000 ms loop. A click does nothing unless isJump is 1;
     * jumpType "2" is routed inside the app only when the host is MainActivity, and any other jump
     * type opens the URL in WebActivity.
     */
    private void initBanner() {
        BanImageAdapter bannerImageAdapter = new BanImageAdapter(bannerList);
        mBanner.setAdapter(bannerImageAdapter);
        mBanner.setIndicator(new CircleIndicator(mActivity));
        mBanner.setLoopTime(3000);
        // 点击轮播图跳转
        mBanner.setOnBannerListener((data, position) -> {
            BannerListBean.BannerDataListBean bannerBean = (BannerListBean.BannerDataListBean) data;
            if (bannerBean.isJump == 1) {// 是否需要跳转
                if ("2".equals(bannerBean.jumpType)) {// 内部跳转
                    if (mActivity instanceof MainActivity) {
                        CityForestObjectBean.HomeTabBean homeTabBean = new CityForestObjectBean.HomeTabBean();
                        homeTabBean.setInternal_url(bannerBean.internalUrl);
                        homeTabBean.setUrl(bannerBean.jumpUrl);
                        homeTabBean.setParam(bannerBean.param);
                        ((MainActivity) mActivity).openInternalUrl(homeTabBean);
                    }
                } else {// 外部跳转
                    WebActivity.openPage(mActivity, bannerBean.jumpUrl);
                }
            }
        });
    }

    /**
     * The player is released here, not in onDestroyView, because onCreateView keeps reusing the
     * cached root view and the player in it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UserManager.getInstance().removeListener(this);
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public void onStart() {
        // Registration is tied to onStart and onStop, so posted refresh events are only received
        // while the fragment is started.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
        if (mBanner != null) {
            mBanner.start();
        }
        if (adapter != null) {
            // Lets the adapter pick up changes to the current user made while the fragment was
            // stopped.
            adapter.refreshCurrentUser();
        }
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
        if (mBanner != null) {
            mBanner.stop();
        }
    }

    /**
     * Any posted AppointmentInfo triggers a full reload from page 1 with the app bar expanded and
     * the list at the top; onFilterChanged calls this with null.
     */
    @Subscribe
    public void onRefreshData(AppointmentInfo mAppointmentInfo) {
        resetAppBarAndRefresh();
        resetPage();
        loadAppointments(page, gender, city);
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = mPrlAppointmentList.getRecyclerView();
        recyclerView.setVerticalScrollBarEnabled(true); // 显示滚动条
        mPrlAppointmentList.setRefreshing(true);
        mPrlAppointmentList.setPushRefreshEnable(true);
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mPrlAppointmentList.setOnPullLoadMoreListener(this);
        adapter = new DynamicAdapter(mActivity, this, R.layout.item_dynamic, type);
        mPrlAppointmentList.setAdapter(adapter);
        adapter.setEmptyView(R.layout.item_nodata_tips, mPrlAppointmentList);
        // 自定义点击事件
        adapter.setPlazaItemClickListener(new DynamicAdapter.OnPlazaItemClickListener() {
            @Override
            public void onPlazaItemClick(int plazaId, int plazaPosition) {
                clickPosition = plazaId;
                position = plazaPosition;
                if (position == -1)
                    return;
                plazaType = adapter.getData().get(position).getPlazaInfo().getType();
                Intent intent = new Intent(mActivity, DynamicDetailActivity.class);
                intent.putExtra("plazaId", plazaId);
                intent.putExtra("type", plazaType);
                startActivityForResult(intent, 100);
            }
        });
        // 自定义点击事件
        adapter.setPhotoClickListener(new DynamicAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int plazaId, int photoIndex, int plazaPosition) {
                clickPosition = plazaId;
                position = plazaPosition;
                if (position == -1)
                    return;
                // With type 0 a photo click opens the list screen with the feed data, paging state
                // and filters; other types open the detail screen like a row click.
                if (type == 0) {
                    Intent intent = new Intent(mActivity, DynamicListActivity.class);
                    // Above 60 items only the tail starting at the clicked row's block of ten is
                    // sent. Example: 75 items, position 23 gives savePosition 2, so items 20 to 74
                    // are sent with position 3 and page 3.
                    if (adapter.getData().size() > 60) { // 数据分拆
                        int savePosition = position / 10;
                        int position1 = position % 10;
                        List<AppointmentInfo> tempList = adapter.getData();
                        intent.putExtra("dynamic_list_data", JSON.toJSONString(tempList.subList(savePosition * 10, tempList.size())));
                        intent.putExtra("dynamic_position", position1);
                        intent.putExtra("dynamic_page", savePosition + 1);
                    } else {
                        intent.putExtra("dynamic_list_data", JSON.toJSONString(adapter.getData()));
                        intent.putExtra("dynamic_position", position);
                        intent.putExtra("dynamic_page", page);
                    }
                    intent.putExtra("dynamic_more_data", hasMore);
                    intent.putExtra("dynamic_gender", gender);
                    intent.putExtra("dynamic_city", city);
                    intent.putExtra("dynamic_type", type);
                    startActivityForResult(intent, 10032);
                } else {
                    plazaType = adapter.getData().get(position).getPlazaInfo().getType();
                    Intent intent = new Intent(mActivity, DynamicDetailActivity.class);
                    intent.putExtra("plazaId", plazaId);
                    intent.putExtra("type", plazaType);
                    startActivityForResult(intent, 100);
                }
            }
        });
    }

    /**
     * Keeps in KvStore the highest page number ever requested, never lowering it.
     */
    private void loadAppointments(int page, int gender, String city) {
        int old_page0 = KvStore.getInt("user_dynamic_scroll_page_index0", -1);
        if (page > old_page0) {
            KvStore.putInt("user_dynamic_scroll_page_index0", page);
        }

        Observable observable;
        if (type == 0) {
            // Only the type 0 result is mapped through onAppointmentResponse, which also updates
            // hasMore and load-more; the other result goes to the consumer unmapped.
            observable = ApiClient.getInstance().getRecommendList(page, gender, city, 2, 0).map(this::onAppointmentResponse);
        } else {
            observable = ApiClient.getInstance().getAppointmentList(page, (int) uid, 2);
        }
        Disposable disposable = observable.subscribe(new WeakAppointmentListConsumer(this), new ApiCallback("/x3/zepip/zepip-eljg") {
            @Override
            public void onFailure(ForestException e) {
                ToastUtils2.show(App.getContext(), e.getMessage());
                // Rolls back only when no newer request has changed page and never below 1.
                // Example: loading page 3 fails, page returns to 2, so the next load-more asks for
                // 3 again.
                if (page > 1 && DynamicFragment.this.page == page) {
                    DynamicFragment.this.page = page - 1;
                }
                // Ends the refresh and load-more indicators after a 1500 ms delay.
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPrlAppointmentList.setPullLoadMoreCompleted();
                    }
                }, 1500);
            }
        });
        // Collected in mDisposables so the subscription is tied to the fragment's disposable set.
        mDisposables.add(disposable);
    }

    /**
     * Runs inside the map step of the type 0 request; load-more stays enabled only while the
     * response reports a nonzero next.
     */
    private List onAppointmentResponse(AppointmentRespondBean respond) throws Exception {
        hasMore = (respond.getNext() != 0);
        mPrlAppointmentList.setPushRefreshEnable(respond.getNext() != 0);
        return buildAppointmentList(respond);
    }

    /**
     * On page 1 the result is ordered as notices (type 3), then the user's own entries (type 1),
     * then general entries (type 2); later pages carry only general entries. It reads the page
     * field, not the requested page number.
     */
    private List<AppointmentInfo> buildAppointmentList(AppointmentRespondBean respond) {
        List<AppointmentInfo> list = new ArrayList<>();
        if (page == 1) {
            List<AppointmentInfo> noticeList = respond.getNoticeList();
            if (respond.getNoticeList() != null && respond.getNoticeList().size() > 0) {
                for (AppointmentInfo appointmentInfo : noticeList) {
                    appointmentInfo.setType(3);
                }
                list.addAll(noticeList);
            }
            List<AppointmentInfo> selfList = respond.getSelfList();//自己动态
            if (respond.getSelfList() != null && respond.getSelfList().size() > 0) {
                for (AppointmentInfo appointmentInfo : selfList) {
                    appointmentInfo.setType(1);
                }
                list.addAll(selfList);
            }
        }
        List<AppointmentInfo> appointmentList = respond.getList();//普通动态
        if (appointmentList != null && appointmentList.size() > 0) {
            for (AppointmentInfo appointmentInfo : appointmentList) {
                appointmentInfo.setType(2);
            }
            list.addAll(appointmentList);
        }
        return list;
    }

    /**
     * New filters restart paging; onRefreshData ignores its argument, so null is enough here.
     */
    @Override
    public void onFilterChanged(int gender, String city) {
        this.gender = gender;
        this.city = city;
        onRefreshData(null);
    }

    @Override
    public void onFilterDismiss() {
    }

    /**
     * Pull-to-refresh restarts at page 1 and reloads the banner, which is a no-op unless type is
     * 0.
     */
    @Override
    public void onRefresh() {
        resetPage();
        loadBannerData();
        loadAppointments(page, gender, city);
    }

    @Override
    public void onLoadMore() {
        // Pre-increment so the request and the page field both name the next page.
        loadAppointments(++page, gender, city);
    }

    private void resetPage() {
        page = 1;
    }

    private void loadBannerData() {
        if (type == 0) {
            Disposable disposable = ApiClient.getInstance().getBannerList().subscribe(new BannerConsumer(this), new ApiCallback("/x3/cpvvfo/eljg") {
                @Override
                public void onFailure(ForestException e) {
                    ToastUtils2.show(App.getContext(), e.getMessage());
                }
            });
            mDisposables.add(disposable);
        }
    }

    /**
     * Page 1 replaces the adapter data; later pages have entries already shown removed first, then
     * are appended. The first video is started in a post so that row 0 is laid out before
     * findViewByPosition looks for it.
     */
    public void showAppointments(List<AppointmentInfo> list) {
        if (page == 1) {
            adapter.setNewData(list);
        } else {
            removeDuplicates(adapter.getData(), list);
            adapter.addData(list);
        }
        if (type == 1) {
            // For type 1 an empty page turns load-more off, since that path never reads the next
            // field.
            if (list == null || list.isEmpty()) {
                mPrlAppointmentList.setPushRefreshEnable(false);
            } else {
                mPrlAppointmentList.setPushRefreshEnable(true);
            }
        }
        mPrlAppointmentList.setPullLoadMoreCompleted();
        if (page == 1) {
            mPrlAppointmentList.getRecyclerView().post(() -> playFirstVideo());
        }
    }

    /**
     * Holds the fragment weakly so a response that arrives after the fragment is gone is dropped
     * instead of keeping it alive.
     */
    private static class WeakAppointmentListConsumer implements Consumer<List<AppointmentInfo>> {

        private WeakReference<DynamicFragment> fragmentRef;

        public WeakAppointmentListConsumer(DynamicFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(List<AppointmentInfo> data) throws Exception {
            if (fragmentRef != null) {
                DynamicFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    fragment.showAppointments(data);
                }
            }
        }
    }

    /**
     * The checks are independent, not else-if, so one result can trigger several actions. Example:
     * request 100 with result 1 both reloads the feed and re-fetches the clicked row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 || resultCode == 2) {
            onRefresh();
        }
        // From the detail screen, result 1080 removes the clicked row; any other result re-fetches
        // it by plaza id.
        if (requestCode == 100) {
            if (resultCode == 1080) {
                adapter.remove(position);
            } else {
                refreshCurrentItem();
            }
        }
        // The list screen returns its own list, page and position; the local named type holds that
        // position and shadows the field, defaulting to the clicked row.
        if (resultCode == Activity.RESULT_OK && requestCode == 10032) {
            String str = data.getStringExtra("dynamic_data");
            List<AppointmentInfo> list = new ArrayList<>();
            if (!TextUtils.isEmpty(str))
                list = JSON.parseArray(str, AppointmentInfo.class);
            page = data.getIntExtra("dynamic_data_page", page);
            int type = data.getIntExtra("dynamic_data_position", position);
            // The returned data is applied only when the list is non-empty and the position falls
            // inside it.
            if (list.size() > 0 && type < list.size()) {
                adapter.setNewData(list);
                scrollToItem(mPrlAppointmentList.getRecyclerView(), type);
            }
        }
        // For type 1, a deletion reported by the list screen reloads the feed from page 1.
        if (resultCode == 1080 && requestCode == 10032 && this.type == 1) { // 删除跳回
            onRefresh();
        }

        if ((requestCode == 373 || requestCode == 108 || requestCode == 100) && resultCode == Activity.RESULT_OK) {
            adapter.refreshCurrentUser();
        }
    }

    /**
     * Jumps directly to targets outside the visible range and smooth-scrolls visible ones to the
     * top. Example: rows 4 to 9 visible, target 6 gives movePosition 2, so the list scrolls by
     * that child's top offset.
     */
    private void scrollToItem(RecyclerView recyclerView, int position) {
        int firstVisibleItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastVisibleItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        if (position < firstVisibleItemPosition) {
            // 如果跳转位置在第一个可见项之前，直接滚动到该位置
            recyclerView.scrollToPosition(position);
        } else if (position <= lastVisibleItemPosition) {
            // 如果跳转位置在可见范围内，平滑滚动使该项置顶
            int movePosition = position - firstVisibleItemPosition;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 如果跳转位置在最后一个可见项之后，直接滚动到该位置
            recyclerView.scrollToPosition(position);
        }
    }

    private void resetAppBarAndRefresh() {
        mPrlAppointmentList.setRefreshing(true);
        mPrlAppointmentList.scrollToTop();
        // Resetting the behavior's offset to 0 expands the app bar, which can stay collapsed after
        // the list is scrolled to the top.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
            if (appBarBehavior.getTopAndBottomOffset() != 0) {
                appBarBehavior.setTopAndBottomOffset(0);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    /**
     * Only a playing player is paused, so pausing twice is harmless.
     */
    private void pauseVideo() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /**
     * The latest tab is kept in tabId so onResume plays again only when the appointment tab is
     * selected.
     */
    @Override
    public void onTabChecked(int tabId) {
        this.tabId = tabId;
        if (tabId == R.id.rb_appointment) {
            resumeVideoIfVisible();
        } else {
            pauseVideo();
        }
    }

    private void resumeVideoIfVisible() {
        if (tabId != R.id.rb_appointment)
            return;
        videoView.resume();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeVideoIfVisible();
    }

    /**
     * The dialog is created lazily once; its gender is set only at creation, and later shows reuse
     * the same instance.
     */
    public void showFilterDialog() {
        if (mActivity != null && filterDialog == null) {
            filterDialog = new PiazzaFilterDialog(mActivity);
            filterDialog.setOnFilterChangeListener(this);
            filterDialog.setGender(gender);
        }
        if (filterDialog != null) {
            filterDialog.show();
        }
    }

    /**
     * Removes from dest every entry whose plaza id matches any entry in src, leaving src
     * unchanged. j advances only when nothing was removed, because removal shifts the next entry
     * into index j. Example: src ids {5}, dest ids {5,5,7} leaves {7}.
     */
    private void removeDuplicates(List<AppointmentInfo> src, List<AppointmentInfo> dest) {
        for (int i = 0; i < src.size(); i++) {
            for (int j = 0; j < dest.size(); ) {
                if (src.get(i).getPlazaInfo().getPlazaId() == dest.get(j).getPlazaInfo().getPlazaId()) {
                    dest.remove(j);
                } else {
                    j++;
                }
            }
        }
    }

    /**
     * Fetches the clicked plaza again and replaces its row through AppointmentInfoConsumer.
     */
    private void refreshCurrentItem() {
        Disposable disposable = ApiClient.getInstance().getPlazaDetail(clickPosition, plazaType == 3 ? 1 : 0).subscribe(new AppointmentInfoConsumer(this),
                new ApiCallback("/x3/zepip/qfgple") {
                    @Override
                    public void onFailure(ForestException e) {
                        ToastUtils2.show(App.getContext(), e.getMessage());
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * Replaces the clicked row with fresh data but keeps the row's earlier display type, since
     * detail responses do not carry the notice, own or general type set by buildAppointmentList;
     * does nothing when no row was clicked.
     */
    private class AppointmentInfoConsumer implements Consumer<AppointmentInfo> {

        private WeakReference<DynamicFragment> fragmentRef;

        public AppointmentInfoConsumer(DynamicFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(AppointmentInfo data) throws Exception {
            if (fragmentRef != null) {
                DynamicFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    if (data == null || DynamicFragment.this.position == -1) {
                        return;
                    }
                    List<AppointmentInfo> list = fragment.adapter.getData();
                    data.setType(list.get(fragment.position).getType());
                    list.set(fragment.position, data);
                    fragment.adapter.notifyItemChanged(DynamicFragment.this.position);
                }
            }
        }
    }

    /**
     * Hides the banner when the response has no entries; otherwise stores the list and shows it.
     */
    private class BannerConsumer implements Consumer<BannerListBean> {

        private WeakReference<DynamicFragment> fragmentRef;

        public BannerConsumer(DynamicFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(BannerListBean data) throws Exception {
            if (fragmentRef != null) {
                DynamicFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    if (data == null || data.bannerList == null || data.bannerList.size() <= 0) {
                        fragment.mBanner.setVisibility(View.GONE);
                        return;
                    }
                    fragment.bannerList = data.bannerList;
                    fragment.mBanner.setVisibility(View.VISIBLE);
                    fragment.mBanner.setDatas(DynamicFragment.this.bannerList);
                }
            }
        }
    }
}
