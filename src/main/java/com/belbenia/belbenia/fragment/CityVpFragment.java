/*
 * Shows one paged list of users on the city screen and lets the viewer switch it between a
 * one-column list and a two-column grid that share the same rows. requestData builds the query
 * from page, listType, childPosition and static filter and location fields of CityFragment. On
 * page 1 of child 0 it also sets up the banner icon, and ForestDataCallback hands each result to
 * onForestLoaded, which replaces or appends rows. Reloads come from pull-to-refresh, load-more,
 * visibility changes and EventBus events; a page that is not visible waits 500 ms before
 * reloading. Taps open profiles or activity links, follow or unfollow users with an SVGA
 * animation, or show VIP and visitor dialogs.
 */
package com.belbenia.belbenia.fragment;

import app.api.ApiClient;

import app.user.UserManager;

import app.cache.UserCache;

import io.reactivex.Observable;
import io.reactivex.Observer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.MainActivity;
import com.belbenia.belbenia.activity.MemberCenterActivity;
import com.belbenia.belbenia.activity.NewShareActivity;
import com.belbenia.belbenia.activity.PersonalDetailsActivity;
import com.belbenia.belbenia.activity.WebActivity;
import com.belbenia.belbenia.adapter.CityUserGridAdapter;
import com.belbenia.belbenia.adapter.CityUserListAdapter;
import com.belbenia.belbenia.bean.AddBalckList;
import com.belbenia.belbenia.bean.CityForestListBean;
import com.belbenia.belbenia.bean.FavoriteBean;
import com.belbenia.belbenia.bean.FreshLocationBean;
import com.belbenia.belbenia.bean.LocationBean;
import com.belbenia.belbenia.bean.SearchStatusBean;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.respond.CityForestObjectBean;
import com.belbenia.belbenia.comment.RecycleviewDecorationCity;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.HomeMenuPopup;
import com.belbenia.belbenia.widget.VisitorDialog;
import com.belbenia.belbenia.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import app.login.AppContextHolder;
import app.permission.Permissions;
import app.util2.DimenUtil;
import app.util2.KvStore;
import app.util2.ToastUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.analytics.Analytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.Disposable;

import app.net.ApiCallback;

import io.reactivex.functions.Consumer;

import com.belbenia.belbenia.widget.VipTipDialog;

import com.belbenia.belbenia.widget.LoadAnimation;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * 城市
 */
public class CityVpFragment extends BaseFragment implements PullLoadMoreRecyclerView.OnLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener {


    /**
     * Static, so all instances share it; onCreateView sets it to true each time it runs.
     */
    public static boolean isFirstLaunch = true;
    @BindView(R.id.prl_list)
    public PullLoadMoreRecyclerView prlList;

    /**
     * The adapter currently attached to prlList; after switchListType it is always userListAdapter
     * or userGridAdapter, and every read of rows goes through it.
     */
    public BaseQuickAdapter<CityForestListBean, BaseViewHolder> adapter;
    public CityUserListAdapter userListAdapter;
    public CityUserGridAdapter userGridAdapter;

    /**
     * One-based page to request next: refreshData and delayRefresh reset it to 1, onLoadMore
     * increments it before requesting, and the error handler steps it back on a failed load-more.
     */
    public int page = 1;

    /**
     * Read from the arguments, defaulting to 1, and sent to the server as the list type; types 5
     * and 6 gate non-VIP viewers, 7 and 10 can use the filter address, and 1 picks request code
     * 0x71.
     */
    public int listType;

    public VisitorDialog visitorDialog;

    /**
     * Icon that follow animations and onActivityResult act on; set from the tapped attention view
     * or from an item view's tag.
     */
    public SVGAImageView svgaImageView;

    /**
     * Kept across view recreation so onCreateView inflates, binds and builds the adapters only
     * once per fragment.
     */
    public View rootView;

    public VipTipDialog vipTipDialog;
    /**
     * Mirrors the last setUserVisibleHint call; event handlers use it to choose between an
     * immediate and a 500 ms delayed reload.
     */
    public boolean isVisibleToUser;
    /**
     * Only computed for list types 5 and 6, in setupAdapters and again in onResume until it
     * becomes true.
     */
    public boolean isVip;

    /**
     * Main-thread handler used for the delayed animation shutdown and for reloads requested from
     * the timer thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * When true, the adapters start with the cached user list and each fresh first page is saved
     * back to that cache.
     */
    public boolean showNextTip;
    /**
     * This page's position among its siblings: 0 asks the server for the home icon, and only 0 and
     * 1 reload on location events and skip the reload in setUserVisibleHint.
     */
    public int childPosition = 0;

    /**
     * Row and position of the last item click; onActivityResult updates selectedBean and
     * OnAddBlack removes the row at clickedPosition.
     */
    public CityForestListBean selectedBean;
    public int clickedPosition;

    @BindView(R.id.iv_banner)
    public LottieAnimationView mIvBanner;
    /**
     * Home icon from the last first page loaded by child 0; the banner click builds its link from
     * it.
     */
    public CityForestObjectBean.HomeIconBean homeIconBean;
    @BindView(R.id.tv_location)
    public TextView mTvLocation;
    @BindView(R.id.fl_location)
    public FrameLayout mFlLocation;

    /**
     * Packs the three values under the keys onCreateView reads back. The local variable keeps a
     * strong reference for the whole method, so the weak reference still returns the new fragment.
     */
    public static CityVpFragment newInstance(int listType, int position, boolean one) {
        CityVpFragment fragment = new CityVpFragment();
        WeakReference<CityVpFragment> mweakReference = new WeakReference<>(fragment);
        Bundle args = new Bundle();
        args.putInt("ARG_IMAGE_RESOURCE", listType);
        args.putInt("CHILD_POSITION", position);
        args.putBoolean("arg_is_show_next_tip", one);
        if (mweakReference.get() != null) {
            mweakReference.get().setArguments(args);
        }
        return mweakReference.get();
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        isFirstLaunch = true;
        // Only the first call inflates and reads arguments; later calls return the cached view
        // with its adapters and data intact.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_city_vp, null);

            ButterKnife.bind(this, rootView);
            if (getArguments() != null) {
                listType = getArguments().getInt("ARG_IMAGE_RESOURCE", 1);
                childPosition = getArguments().getInt("CHILD_POSITION", 0);
                showNextTip = getArguments().getBoolean("arg_is_show_next_tip", false);
            }

            //展示同龄人列表
            setupAdapters();
        }

        // onCreateView can run again while the fragment is still registered, and EventBus throws
        // if the same subscriber registers twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    /**
     * Both adapters must exist before switchListType runs, because it reads both and picks one.
     * Empty views and click listeners go on both, so either style works after a later switch.
     */
    public final void setupAdapters() {
        // 初始化列表（动画Adapter）
        prlList.getRecyclerView();
        // Shows the refresh indicator until the first response calls finishLoad.
        prlList.setRefreshing(true);
        prlList.setPullRefreshEnable(true);
        prlList.setOnPullLoadMoreListener(this);


        // Stays null unless showNextTip is set; then cached rows are shown before the network
        // answers.
        List<CityForestListBean> userList = null;
        if (showNextTip) {
            userList = UserCache.getInstance().getUserList();
        }

        // For types 5 and 6 the extra flag is !isVip, the same state onResume later updates
        // through setBlurred and setBlurEnabled.
        if (listType == 6 || listType == 5) {
            UserInfo userInfo = UserCache.getInstance().getUserInfo();
            if (userInfo != null) {
                isVip = userInfo.getIsVip() == 1;
            }
            userListAdapter = new CityUserListAdapter(context, userList, !isVip, true);
            userGridAdapter = new CityUserGridAdapter(context, userList, !isVip, true);
        } else {
            userListAdapter = new CityUserListAdapter(context, userList);
            userGridAdapter = new CityUserGridAdapter(context, userList);
        }

        /*同龄人列表样式 0:列表 1:两列显示*/
        int gridStyle = KvStore.getInt("homeListType", 0);
        switchListType(gridStyle);

        // Placeholders from showPlaceholders fill the list first, so the empty view can only
        // appear after a real empty page replaces them.
        userListAdapter.setEmptyView(R.layout.item_nodata_tips, prlList);
        userGridAdapter.setEmptyView(R.layout.item_nodata_tips, prlList);

        bindAdapterListeners();
    }

    /**
     * Swaps which adapter is attached and hands the current rows to the new one, so switching
     * style does not reload. The grid branch adds one spacing decoration and the list branch
     * removes the decoration at index 0, so the two branches must alternate to keep at most one.
     */
    public void switchListType(int type) {
        if (prlList == null) return;
        RecyclerView recyclerView = prlList.getRecyclerView();
        if (type == 0) {
            prlList.resetScroll();
            if (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
            userListAdapter.isFirstOnly(false);

            LoadAnimation loadAnimation = new LoadAnimation();
            userListAdapter.openLoadAnimation(loadAnimation);

            if (adapter != null) {
                // Carries the rows of the previously attached adapter over; on the first call
                // adapter is still null and the list starts with its constructor data.
                userListAdapter.setNewData(adapter.getData());
            }
            adapter = userListAdapter;

        } else {


            // Two columns with 10 dp spacing between cells.
            prlList.setGridLayout(2);
            recyclerView.addItemDecoration(new RecycleviewDecorationCity(DimenUtil.dp2px(10)));

            userGridAdapter.isFirstOnly(false);
            userGridAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);

            if (adapter != null) {
                userGridAdapter.setNewData(adapter.getData());
            }
            adapter = userGridAdapter;

        }

        // After attaching, blank rows are shown if there is no data yet. Load animations are
        // closed 100 ms later, so only rows bound right after the switch animate.
        prlList.setAdapter(adapter);
        showPlaceholders();

        handler.postDelayed(this::hideLoadAnimations, 100);
    }

    public final void showPlaceholders() {
        if (adapter == null || !adapter.getData().isEmpty()) return; // rows already shown stay (a list/grid switch)
        List<CityForestListBean> list = new ArrayList<>();
        // Six blank beans act as skeleton rows until page 1 replaces them; they carry no user
        // info, which removeDuplicates, onItemClick and setUserVisibleHint check for.
        for (int i = 0; i < 6; i++) {
            list.add(new CityForestListBean());
        }
        adapter.setNewData(list);
    }

    /**
     * Closes animations on both adapters, whichever one is attached.
     */
    private void hideLoadAnimations() {
        userListAdapter.closeLoadAnimation();
        userGridAdapter.closeLoadAnimation();
    }

    /**
     * Both styles share onItemClick, but only the list adapter gets the child-click listener, so
     * attention icons react to taps in list style only.
     */
    public final void bindAdapterListeners() {
        userListAdapter.setOnItemClickListener(this);
        userGridAdapter.setOnItemClickListener(this);

        userListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onAttentionChildClick(adapter, view, position);
        });
    }

    /**
     * 关注/取消关注
     */
    private void onAttentionChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Checks run in order: the login flag, then the VIP gate for types 5 and 6, then the
        // follow toggle by the row's current status. The row is read from the attached adapter at
        // the tapped position.
        if (view.getId() == R.id.iv_attention) {
            // When UserManager.isLogin is true, only the VIP tip is shown and nothing else
            // happens; onItemClick does the same.
            if (UserManager.isLogin) {
                showVipTip();
                return;
            }
            CityForestListBean bean = this.adapter.getData().get(position);

            // 非vip活动女生 男生 不用判断 添加关注
            if ((listType == 6 || listType == 5) && !isVip) {
                showVisitorDialog(bean.getUserInfo().getAvatar());
                return;
            }
            // The callback of playAttentionAnimation reads this field when decoding finishes, so
            // the animation plays on whichever view was stored last.
            svgaImageView = (SVGAImageView) view;
            // Status 1 means followed. The animation starts at once, but the bean's status changes
            // only when the server answers, in FavoriteAddCallback or FavoriteRemoveCallback; on
            // an error only a toast appears.
            if (bean.getHomeInfo().getFavoriteStatus() == 1) {
                // 播放取消关注动画
                playAttentionAnimation("unattention.svga");

                // 改变关注状态为"不关注"
                removeFavorite(bean);
            } else {
                // 播放关注动画
                playAttentionAnimation("attention.svga");

                // 改变关注状态为"关注"
                addFavorite(bean);
            }
        }
    }

    /**
     * Decodes the asset asynchronously with the shared parser; onError is empty, so a failed
     * decode leaves the icon as it was.
     */
    public final void playAttentionAnimation(String name) {
        SVGAParser.Companion.shareParser().decodeFromAssets(name, new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {

            }

            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgaImageView.setVideoItem(videoItem);
                svgaImageView.startAnimation();
            }
        }, null);
    }

    /**
     * 点击
     *
     * @param position 点击Item的位置
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // An empty data list ignores the tap. Otherwise the order is: activity row, login flag,
        // missing user info, VIP gate, then the profile page.
        List datas = adapter.getData();
        if (datas.size() > 0) {
            selectedBean = (CityForestListBean) datas.get(position);

            //活动
            if (position == 1 && !TextUtils.isEmpty(selectedBean.getBannerType())) {
                if (context instanceof MainActivity) {
                    CityForestObjectBean.HomeTabBean tabBean = new CityForestObjectBean.HomeTabBean();
                    tabBean.setType(22);
                    tabBean.setInternal_url(selectedBean.getBannerType());
                    tabBean.setUrl(selectedBean.getBannerWeb());
                    if (selectedBean.getId() != null && selectedBean.getId() != 0) {
                        CityForestObjectBean.HomeIconBean.ParamBean param = new CityForestObjectBean.HomeIconBean.ParamBean();
                        param.setUid(selectedBean.getId());
                        tabBean.setParam(param);
                    }
                    ((MainActivity) context).openInternalUrl(tabBean);
                }
                return;
            }
            if (UserManager.isLogin) {
                showVipTip();
                return;
            }
            UserInfo userInfo = selectedBean.getUserInfo();
            // Placeholder rows have no user info, and a detached fragment has no context; both
            // stop here.
            if (userInfo == null || context == null) return;

            //未解锁 男生 女生 弹窗
            if ((listType == 6 || listType == 5) && !isVip) {
                showVisitorDialog(userInfo.getAvatar());
                return;
            }

            // The item view's tag may hold its attention icon, so onActivityResult can update it
            // after the profile page returns.
            Object tag = view.getTag();
            if (tag != null && (tag instanceof SVGAImageView)) {
                svgaImageView = (SVGAImageView) tag;
            }

            clickedPosition = position;

            Analytics.onEvent("点击用户", 2252, 0, userInfo.getUid());

            // Type 1 uses request code 0x71 and every other type 0x72, the codes OnAddBlack
            // checks. The user source is 1 except for types 7 and 10, which send -4; for example,
            // type 10 gives code 0x72 and source -4.
            int requeest_code;
            int userSource;
            if (listType == 1) {
                requeest_code = 0x71;
                userSource = 1;
            } else {
                requeest_code = 0x72;
                userSource = 1;
                if (listType == 7 || listType == 10) {
                    userSource = -4;
                }
            }
            // The uid is narrowed to int for the profile page.
            PersonalDetailsActivity.startFromFragment(this, userInfo.getAvatar(),
                    userInfo.getNickname(), (int) userInfo.getUid(), userSource, requeest_code);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only for request code 1200 with RESULT_OK and data. It writes the returned status
        // into the last clicked bean (0 when the extra is missing) and sets the icon to the
        // followed image for 1 and the add image otherwise.
        if (svgaImageView != null && 1200 == requestCode && resultCode == Activity.RESULT_OK && data != null) {
            int status = data.getIntExtra("favoriteStatus", 0);
            selectedBean.getHomeInfo().setFavoriteStatus(status);
            svgaImageView.stopAnimation();
            svgaImageView.setImageResource(status == 1 ? R.mipmap.icon_home_attention
                    : R.mipmap.icon_home_add_attention);
        }
    }

    /**
     * 请求数据
     */
    public final void requestData() {
        int pager = page;
        // Records the highest page reached for each list type under a key suffixed with listType.
        // The default is -1, so the first request always writes; for example, type 7 at page 3
        // stores 3 under "user_scroll_page_index7" unless a larger value is already stored.
        int maxPage = KvStore.getInt("user_scroll_page_index" + listType, -1);
        if (pager > maxPage)
            KvStore.putInt("user_scroll_page_index" + listType, pager);

        boolean seePerfect = false;
        boolean seeHome = false;
        boolean seeVisitor = false;

        // With genderMode 1, only type 7 reads filter flags 4, 5 and 2. Otherwise type 10 sends
        // flag 0 as seeHome and flag 6 as type, type 5 sends only flag 6 as type, and every other
        // type sends flag 1 as seePerfect. Every flag not set here goes as 0.
        int type = 0;
        if (CityFragment.genderMode == 1) {
            if (listType == 7) {
                seePerfect = CityFragment.filterFlag4;
                seeVisitor = CityFragment.filterFlag5;
                seeHome = CityFragment.filterFlag2;
            }
        } else {
            if (listType == 10) {
                seeHome = CityFragment.filterFlag0;
                type = CityFragment.filterFlag6 ? 1 : 0;
            } else if (listType == 5) {
                seePerfect = false;
                type = CityFragment.filterFlag6 ? 1 : 0;
            } else {
                seePerfect = CityFragment.filterFlag1;
            }
        }

        String latitude, longitude;
        String addressNme = "";
        String locationMode = "0";

        // A filter address (locationMode not "0") applies only to types 7 and 10: its coordinates,
        // name and mode are sent and the location bar shows its address. Otherwise mode "0" and an
        // empty name are sent, with the device coordinates when locationStatus is 0 and "0","0"
        // when it is not. Only the delete-location click hides the bar.
        if (!CityFragment.locationMode.equals("0") && (listType == 7 || listType == 10)) {

            // 筛选条件中有地址时，用该地址作为精确地址传过去
            latitude = CityFragment.selectedCity.getLatitude();
            longitude = CityFragment.selectedCity.getLongitude();

            mTvLocation.setText(CityFragment.selectedCity.getAddress());
            addressNme = CityFragment.selectedCity.getName();
            locationMode = CityFragment.locationMode;
            mFlLocation.setVisibility(View.VISIBLE);
        } else {
            if (CityFragment.locationStatus == 0) {
                latitude = ApiClient.latitude;
                longitude = ApiClient.longitude;
            } else {
                latitude = "0";
                longitude = "0";
            }
        }

        // Boolean filters go as 1 or 0, and only child 0 asks for the home icon. The request is
        // tracked in disposableManager.
        disposableManager.add(ApiClient.getInstance().searchCityForest(pager,
                CityFragment.genderMode,
                locationMode,
                "",
                listType,
                latitude,
                longitude,
                seePerfect ? 1 : 0,
                seeVisitor ? 1 : 0,
                addressNme,
                type,
                seeHome ? 1 : 0,
                childPosition == 0 ? 1 : 0,// 是否是要给首页图
                CityFragment.ageRange
        ).map(bean -> {
            // Only page 1 of child 0 touches the banner, so later pages leave it as it was.
            // Without an image URL the banner is hidden. H5 types 4 and 5 play the looping card
            // Lottie at 82x80 dp, a title equal to festival_active plays the looping Santa Lottie
            // at 72x70 dp, and anything else loads the image with Glide at 48x48 dp.
            if (page == 1 && childPosition == 0) {
                CityForestObjectBean.HomeIconBean iconBean = bean.getHomeIcon();
                homeIconBean = iconBean;
                if (homeIconBean != null && !TextUtils.isEmpty(homeIconBean.getImg_url())) {

                    // Width and height are written into the view's existing params object.
                    RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) mIvBanner.getLayoutParams();

                    //卡牌活动
                    if (homeIconBean.getH5type() == 5 || homeIconBean.getH5type() == 4) {
                        iconLayoutParams.width = DimenUtil.dp2px(82);
                        iconLayoutParams.height = DimenUtil.dp2px(80);
                        mIvBanner.setVisibility(View.VISIBLE);
                        mIvBanner.setImageAssetsFolder("card/images/");
                        mIvBanner.setAnimation("card/data.json");
                        mIvBanner.setRepeatCount(LottieDrawable.INFINITE);
                        mIvBanner.playAnimation();
                    } else {
                        //圣诞节活动
                        if (App.getInstance().getString(R.string.festival_active).equals(homeIconBean.getTitle())) {
                            iconLayoutParams.width = DimenUtil.dp2px(72);
                            iconLayoutParams.height = DimenUtil.dp2px(70);
                            mIvBanner.setVisibility(View.VISIBLE);
                            mIvBanner.setImageAssetsFolder("images/");
                            mIvBanner.setAnimation("santa_claus.json");
                            mIvBanner.setRepeatCount(LottieDrawable.INFINITE);
                            mIvBanner.playAnimation();
                        } else {
                            //普通活动
                            iconLayoutParams.width = DimenUtil.dp2px(48);
                            iconLayoutParams.height = DimenUtil.dp2px(48);
                            mIvBanner.setVisibility(View.VISIBLE);
                            Glide.with(context).load(homeIconBean.getImg_url()).into(mIvBanner);
                        }
                    }
                } else {
                    mIvBanner.setVisibility(View.GONE);
                }
            }
            return bean;
        }).subscribe(new ForestDataCallback(this), new ApiCallback(
                "/x3/utaf/eljg") {
            @Override
            public void onError(ForestException e) {
                // Logs the error, shows its message, and runs retryLoad after 1.5 s.
                e.printStackTrace();
                ToastUtils2.show(App.getInstance(), e.getMessage());
                prlList.postDelayed(this::retryLoad, 1500);
            }

            private void retryLoad() {
                // On a failed load-more the page counter steps back, so the next load-more asks
                // for the same page again; for example, a failure on page 3 leaves page at 2 and
                // the next onLoadMore requests 3. A failure on page 1 only ends the refresh
                // indicator.
                if (page != 1) {
                    page--;
                    prlList.resetLoadMore();
                }
                prlList.finishLoad();
            }
        }));


    }


    /**
     * Page 1 replaces every row, placeholders included, and refreshes the cache when showNextTip
     * is set. Later pages first drop users already shown, then append the rest. finishLoad runs on
     * both paths.
     */
    public void onForestLoaded(List<CityForestListBean> list) {
        if (page == 1) {
            adapter.setNewData(list);
            if (showNextTip) {
                UserCache.getInstance().saveUserList(list);
            }
        } else {
            removeDuplicates(adapter.getData(), list);
            adapter.addData(list);
        }
        prlList.finishLoad();
    }


    // list 去重
    public final void removeDuplicates(List<CityForestListBean> listCurrent, List<CityForestListBean> listAppend) {
        // Removes, in place, every appended row whose uid matches a current row. Current rows
        // without user info (placeholders) match nothing, while each appended row's user info is
        // read without a null check. For example, current uids [5, 8] and appended [8, 9, 8] leave
        // [9]; after a removal, continue re-checks the same index j.
        for (int i = 0; i < listCurrent.size(); i++) {
            int j = 0;
            while (j < listAppend.size()) {
                UserInfo userInfo = listCurrent.get(i).getUserInfo();
                if (userInfo != null && userInfo.getUid() == listAppend.get(j).getUserInfo().getUid()) {
                    listAppend.remove(j);
                    continue;
                }
                j++;
            }
        }
    }

    /**
     * Children 0 and 1 never reload here. Other pages reload when they become visible with no
     * rows, or when the first row has no user info; for example, child 2 still showing
     * placeholders reloads.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            if (childPosition == 0 || childPosition == 1) {
                return;
            }
            if (adapter != null && adapter.getData() != null && adapter.getData().size() != 0) {
                if (adapter.getData().get(0) == null || adapter.getData().get(0).getUserInfo() == null) {
                    refreshData();
                }

            } else {
                refreshData();
            }
        } else {
            this.isVisibleToUser = false;
        }
    }

    /**
     * While a type 5 or 6 viewer is not VIP, each resume re-reads the cached user and updates both
     * adapters. Once isVip turns true, the check stops, and nothing changes if the cached user is
     * null.
     */
    @Override
    public void onResume() {
        super.onResume();

        if ((listType == 6 || listType == 5)
                && !isVip) {
            UserInfo userInfo = UserCache.getInstance().getUserInfo();
            if (userInfo != null) {
                isVip = (userInfo.getIsVip() == 1);
                userGridAdapter.setBlurred(!isVip);
                userListAdapter.setBlurEnabled(!isVip);
            }
        }
    }

    /**
     * The page is incremented before the request; the error path in requestData undoes it.
     */
    @Override
    public void onLoadMore() {
        page++;
        requestData();
    }

    /**
     * Sends the row's uid narrowed to int. On success FavoriteAddCallback sets status 1 and shows
     * a toast; on error only the message is shown.
     */
    public final void addFavorite(CityForestListBean bean) {
        disposableManager.add(ApiClient.getInstance().addFavorite((int) bean.getUserInfo()
                .getUid()).subscribe(new FavoriteAddCallback(this, bean), new ApiCallback("/x3/kjfo/spxtolgf") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtils2.show(context, e.getMessage());
                    }
                }
        ));
    }

    /**
     * Calls getFavoriteByUid with the row's uid. On success FavoriteRemoveCallback sets status 0;
     * on error only the message is shown.
     */
    public final void removeFavorite(CityForestListBean bean) {
        disposableManager.add(ApiClient.getInstance().getFavoriteByUid((int) bean.getUserInfo()
                .getUid()).subscribe(new FavoriteRemoveCallback(this, bean), new ApiCallback("/x3/kjfo/spxtolgf-qfe") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtils2.show(context, e.getMessage());
                    }
                }
        ));
    }

    /**
     * 刷新列表
     */
    public void refreshData() {
        page = 1;
        requestData();
    }

    /**
     * Used by the event handlers when this page is hidden, so the reload still happens, 500 ms
     * later.
     */
    public final void delayRefresh() {
        // The timer emits once and completes, so onComplete posts the reload to the main thread after 500 ms.
        Observable.timer(500, TimeUnit.MILLISECONDS).safeSubscribe(new Observer<Long>() {
            @Override
            public void onComplete() {
                // Observable.timer completes on RxJava's computation scheduler by default, so the
                // reload is posted back to the main thread before it touches page and the views.
                handler.post(() -> {
                    page = 1;
                    requestData();
                });
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Long aLong) {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * The dialog is created once and reused, so share-button text set on an earlier show stays
     * when neither branch below applies. With genderMode 0, the stored share flag wins (text from
     * KvStore, with a string resource as fallback); otherwise a non-empty invite URL selects the
     * share_get_vip text.
     */
    public final void showVisitorDialog(String avatar) {
        //没有就创建
        if (visitorDialog == null) {
            visitorDialog = new VisitorDialog(context, 0);
            visitorDialog.setOnButtonClickListener(this::onVisitorDialogClick);
        }
        if (CityFragment.genderMode == 0 && KvStore.getBooleanOr("is_need_share_friend_circle", false)) {
            visitorDialog.setShareButtonText(KvStore.getStringOr("share_friend_circle_txt", App.getInstance().getString(R.string.share_circle_get_vip)));
            visitorDialog.setShareButtonStyle(R.drawable.shape_share_bt_bg, ContextCompat.getColor(context, R.color.color_CEAA61));
        } else {
            if (CityFragment.genderMode == 0 && !TextUtils.isEmpty(CityFragment.inviteUrl)) {
                visitorDialog.setShareButtonText(App.getInstance().getString(R.string.share_get_vip));
                visitorDialog.setShareButtonStyle(R.drawable.shape_share_bt_bg, ContextCompat.getColor(context, R.color.color_CEAA61));
            }
        }
        // Type 6 shows the woman message and every other type the man message.
        visitorDialog.setContent(avatar,
                listType == 6 ? App.getInstance().getString(R.string.vip_can_free_look_woman)
                        : App.getInstance().getString(R.string.vip_can_free_look_man),
                App.getInstance().getString(R.string.open_vip));
        visitorDialog.show();
    }

    /**
     * Confirm opens the member center. The other button opens the share page when genderMode is 0
     * and the stored flag is set; otherwise it opens the invite URL if there is one, whatever
     * genderMode is. The dialog is dismissed in every case.
     */
    private void onVisitorDialogClick(View view) {
        if (view.getId() == R.id.confirm) {
            startActivity(new Intent(context, MemberCenterActivity.class));
        } else {
            if (CityFragment.genderMode == 0 && KvStore.getBooleanOr("is_need_share_friend_circle", false)) {
                startActivity(new Intent(context, NewShareActivity.class));
            } else {
                if (!TextUtils.isEmpty(CityFragment.inviteUrl)) {
                    WebActivity.openPage(context, CityFragment.inviteUrl);
                }
            }
        }
        visitorDialog.dismiss();
    }

    /**
     * Deleting the filter address resets the location mode and menu type, hides the bar, and
     * passes a new LocationBean through onLocation, whose own checks decide whether this page
     * reloads. It then posts a SearchStatusBean for other subscribers.
     */
    @OnClick({R.id.iv_deleteLocation, R.id.iv_banner})
    public void onClick(View view) {
        switch (view.getId()) {
            // 删除筛选地址
            case R.id.iv_deleteLocation:
                CityFragment.locationMode = "0";
                HomeMenuPopup.menuType = 0;
                mFlLocation.setVisibility(View.GONE);
                onLocation(new LocationBean(true));
                EventBus.getDefault().post(new SearchStatusBean(-1, 0));
                break;
            case R.id.iv_banner:    //活动跳转
                // The banner does nothing without an icon image; otherwise it opens a type 23 tab
                // bean through MainActivity, with the icon's param when present.
                if (homeIconBean == null || TextUtils.isEmpty(homeIconBean.getImg_url())) return;
                if (context instanceof MainActivity) {
                    CityForestObjectBean.HomeTabBean tabBean = new CityForestObjectBean.HomeTabBean();
                    tabBean.setType(23);
                    tabBean.setInternal_url(homeIconBean.getInternal_url());
                    tabBean.setUrl(homeIconBean.getUrl());
                    if (homeIconBean.getParam() != null) {
                        tabBean.setParam(homeIconBean.getParam());
                    }
                    ((MainActivity) context).openInternalUrl(tabBean);
                }

                break;
        }
    }

    @Override
    public void onRefresh() {

        // Types 7 and 10 with no filter address, when location permission is granted, post a
        // FreshLocationBean instead of reloading here. Every other case reloads page 1 directly.
        if (CityFragment.locationMode.equals("0") && (listType == 7 || listType == 10)) {
            if (Permissions.hasPermissionsInFragment(this,
                    AppContextHolder.getPermission(AppContextHolder.LOCATION))) {
                EventBus.getDefault().post(new FreshLocationBean(false));
            } else {
                refreshData();
            }
        } else {
            refreshData();
        }

    }


    /**
     * Delivered on the posting thread because no thread mode is set. Code 0x71 removes the last
     * clicked row only in type 1 lists, and 0x72 only in types 3 and 4, matching the codes
     * onItemClick sends.
     */
    @Subscribe
    public void OnAddBlack(AddBalckList addBalckList) {
        if (addBalckList.isBlack) {
            if (addBalckList.startCode == 0x71) {
                if (listType == 1)
                    adapter.remove(clickedPosition);
            } else if (addBalckList.startCode == 0x72) {
                if (listType == 3 || listType == 4)
                    adapter.remove(clickedPosition);
            }
        }
    }

    /**
     * Any String event triggers this; the key itself is not read. The visible page reloads at once
     * and a hidden one after 500 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefreshOnline(String key) {
        prlList.setRefreshing(true);
        prlList.stopRefresh();
        if (isVisibleToUser) {
            refreshData();
        } else {
            delayRefresh();
        }
    }


    /**
     * Reloads only on children 0 and 1, and only when the bean is not map data or this is type 7.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(LocationBean locationBean) {

        //以 筛选为数据 刷新的
        if (!locationBean.isMapData || listType == 7) {
            //直接刷新数据
            if (childPosition == 0 || childPosition == 1) {
                prlList.setRefreshing(true);
                if (isVisibleToUser) {
                    refreshData();
                } else {
                    delayRefresh();
                }
            }
        }

    }


    /**
     * Registration lasts until the fragment itself is destroyed, not just its view.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Only the adapter attached at this moment is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            if (adapter instanceof CityUserListAdapter)
                ((CityUserListAdapter) adapter).destroy();
            else if (adapter instanceof CityUserGridAdapter)
                ((CityUserGridAdapter) adapter).destroy();

        }
    }


    /**
     * Created on first use and reused.
     */
    public void showVipTip() {
        if (vipTipDialog == null)
            vipTipDialog = new VipTipDialog(context, App.getInstance().getString(R.string.open_vip_tip));
        vipTipDialog.show();
    }

    /**
     * Holds the fragment weakly so a pending request does not keep it alive; a collected fragment
     * drops the result. A next value of 0 disables load-more.
     */
    public static class ForestDataCallback implements Consumer<CityForestObjectBean> {

        public WeakReference<CityVpFragment> fragmentRef;

        public ForestDataCallback(CityVpFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(CityForestObjectBean bean) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                CityVpFragment fragment = fragmentRef.get();
                fragment.prlList.setPushRefreshEnable(bean.getNext() == 0 ? false : true);
                fragment.onForestLoaded(bean.getList());
            }
        }
    }

    /**
     * Holds the fragment weakly but the row strongly; it marks the row followed and shows a toast
     * only while the fragment is alive.
     */
    public static class FavoriteAddCallback implements Consumer<FavoriteBean> {

        public WeakReference<CityVpFragment> fragmentRef;
        public CityForestListBean forestBean;

        public FavoriteAddCallback(CityVpFragment fragment, CityForestListBean bean) {
            this.forestBean = bean;
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(FavoriteBean favorite) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                CityVpFragment fragment = fragmentRef.get();
                ToastUtils2.show(App.getInstance(), fragment.getResources().getString(R.string.add_favorite_success));
                forestBean.getHomeInfo().setFavoriteStatus(1);
            }
        }
    }

    /**
     * Holds the fragment weakly but the row strongly; it sets the row's status to 0 and shows a
     * toast only while the fragment is alive.
     */
    public static class FavoriteRemoveCallback implements Consumer<FavoriteBean> {

        public WeakReference<CityVpFragment> fragmentRef;
        public CityForestListBean forestBean;

        public FavoriteRemoveCallback(CityVpFragment fragment, CityForestListBean bean) {
            this.forestBean = bean;
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(FavoriteBean favorite) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                CityVpFragment fragment = fragmentRef.get();
                ToastUtils2.show(App.getInstance(), fragment.getResources().getString(R.string.have_delete_favorite));
                forestBean.getHomeInfo().setFavoriteStatus(0);
            }
        }
    }


}
