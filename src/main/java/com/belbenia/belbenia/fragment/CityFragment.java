/*
 * Runs the home screen: a looping image banner, a ViewPager of user-list pages under custom tab
 * headers, a filter dialog, a city-picking map dialog and location-permission handling. The
 * two-argument onCreateView builds everything once and caches it in rootView. It binds views,
 * resets the static filter state, creates the menu popup, builds tabs from user data and a cached
 * JSON tab config, sets up the banner and page listener, then requests the invite URL. Filter
 * flags, gender mode, the selected city, location status and per-type tab indexes are public
 * static fields, so any instance and any other class see the same values. Network calls go through
 * ApiClient, their Disposables collect in disposables, and EventBus events drive relocation,
 * status refreshes and focus-based permission rechecks.
 */
package com.belbenia.belbenia.fragment;

import android.app.Activity;

import app.api.ApiClient;
import app.login.AppContextHolder;
import app.login.LocationManager;
import app.login.PermissionHelper;
import app.permission.Permissions;
import app.util2.GpsHelper;
import app.util2.KvStore;

import app.util2.GpsUtils;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.google.android.material.tabs.TabLayout;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.MainActivity;
import com.belbenia.belbenia.activity.SearchActivity;
import com.belbenia.belbenia.adapter.CityVpUserlistAdapter;
import com.belbenia.belbenia.adapter.banner.HomeTabImageAdapter;
import com.belbenia.belbenia.bean.FreshLocationBean;
import com.belbenia.belbenia.bean.GlobalBean;
import com.belbenia.belbenia.bean.HomeBannerBean;
import com.belbenia.belbenia.bean.InviteUrlBean;
import com.belbenia.belbenia.bean.LocationBean;
import com.belbenia.belbenia.bean.Province;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.bean.SearchStatusBean;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.WindowFocusChangedBean;
import com.belbenia.belbenia.bean.respond.CityForestObjectBean;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.HomeFilterDialog;
import com.belbenia.belbenia.widget.HomeMenuPopup;
import com.belbenia.belbenia.widget.MainDialog;
import com.belbenia.belbenia.widget.MapDialog;
import com.belbenia.belbenia.widget.PermissionSettingDialog;
import com.belbenia.belbenia.widget.VerifyDialog;
import com.belbenia.belbenia.widget.ViewPagerFixed;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.analytics.Analytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.callback.CrashLogger;

import org.greenrobot.eventbus.ThreadMode;

import common.util.FastClickGuard;
import app.dialog.ReminderDialogCallback;

import com.belbenia.belbenia.widget.VipTipDialog;

import io.reactivex.functions.Consumer;
import app.net.ApiCallback;
import io.reactivex.disposables.Disposable;
import app.user.UserManager;
import app.session.VipState;

public class CityFragment extends BaseFragment implements BannerCallback, HomeFilterDialog.FilterConfirmListener, HomeFilterDialog.OpenMapListener {

    /**
     * Set only by the three-argument onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;
    @BindView(R.id.banner)
    public Banner mBanner;
    @BindView(R.id.vp_city_content)
    public ViewPagerFixed vpCityContent;
    @BindView(R.id.tl_city_tabLayout)
    public TabLayout tlCityTabLayout;
    @BindView(R.id.iv_search)
    public ImageView mIvSearch;
    @BindView(R.id.iv_list)
    public ImageView mIvList;
    @BindView(R.id.iv_map)
    public ImageView mIvMap;
    @BindView(R.id.iv_menu)
    public ImageView mIvMenu;
    @BindView(R.id.tv_locationMsg)
    public TextView mTvLocationMsg;
    @BindView(R.id.ll_location_fail)
    public LinearLayout mLlLocationFail;
    @BindView(R.id.ll_tab2)
    public View mLlTab2;
    @BindView(R.id.ll_tab3)
    public View mLlTab3;
    @BindView(R.id.tv_citiy_tab0)
    public TextView tvCitiyTab0;
    @BindView(R.id.tv_citiy_tab1)
    public TextView tvCitiyTab1;
    @BindView(R.id.v_citiy_tab0)
    public View vCitiyTab0;
    @BindView(R.id.v_citiy_tab1)
    public View vCitiyTab1;
    @BindView(R.id.tv_citiy_tab3)
    public TextView tvCitiyTab3;
    @BindView(R.id.tv_citiy_tab2)
    public TextView tvCitiyTab2;
    @BindView(R.id.v_citiy_tab2)
    public View vCitiyTab2;
    @BindView(R.id.v_citiy_tab3)
    public View vCitiyTab3;

    /**
     * fragments and tabNames are parallel: entry i of each describes ViewPager page i, and both
     * lists go to the same adapter.
     */
    public List<BaseFragment> fragments;
    public List<String> tabNames;
    public MapDialog mapDialog;
    /**
     * Starts at -3, the value checkLocationState returns when permission and GPS are both fine, so
     * a first recheck under those conditions is not treated as a change.
     */
    public int permissionState = -3;
    /**
     * Lets onWindowFocusChanged skip the first focus event that does not ask for a permission
     * check.
     */
    public boolean firstFocus = true;
    public UserInfo userInfo;
    public HomeFilterDialog filterDialog;
    /**
     * 1 when the cached user's gender is 0, otherwise 0; it picks which tab set, analytics events
     * and tab-type mapping apply.
     */
    public static int genderMode = 0;
    public VipTipDialog vipTipDialog;
    public VerifyDialog verifyDialog;
    public MainDialog permissionDialog;
    /**
     * Current filter choices; onConfirm maps woman to flag3, male to flag1, distance to flag0,
     * earth to flag4, tour to flag5, vip to flag2 and newer to flag6, and the filter dialog
     * receives them in that order.
     */
    public static boolean filterFlag0, filterFlag1, filterFlag2, filterFlag3, filterFlag4, filterFlag5, filterFlag6;
    public static String ageRange = "18,50";
    /**
     * "0" until a city is chosen in the map dialog, when onCitySelected sets "1";
     * showLocationError overwrites the login city name only while it is "0".
     */
    public static String locationMode = "0";
    public List<HomeBannerBean.HomeTabBean> homeTabs = new ArrayList<>();
    public int selectedTabType = 0;
    public LocationManager locationHelper;
    /**
     * Written both by a manual map choice and by each location fix; the filter dialog shows its
     * name as the location label.
     */
    public static Province.City selectedCity;
    /**
     * Filled by InviteUrlCallback only when the server returns type 1, and handed to the map
     * dialog on every show.
     */
    public static String inviteUrl = "";
    public static int shareType;
    public static int playStatus;
    public static int showPhoto;

    /**
     * Stores param1 in the arguments bundle under IMAGE_RESOURCE.
     */
    public static CityFragment newInstance(String param1) {
        CityFragment fragment = new CityFragment();
        Bundle args = new Bundle();
        args.putString(IMAGE_RESOURCE, param1);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String IMAGE_RESOURCE = "ARG_IMAGE_RESOURCE";
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_city, null);
            ButterKnife.bind(this, rootView);
            locationMode = "0";
            EventBus.getDefault().register(this);
            resetFilters();
            initMenuPopup();
            initUserData();
            initBanner();
            addPageChangeListener();
            fetchInviteUrl();
            Analytics.trackEvent("首页", 2201);
        }
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Clears every filter flag and restores the default age range "18,50", so a rebuilt view
     * starts unfiltered.
     */
    public final void resetFilters() {
        filterFlag3 = false;
        filterFlag1 = false;
        filterFlag0 = false;
        ageRange = "18,50";
        filterFlag4 = false;
        filterFlag5 = false;
        filterFlag2 = false;
        filterFlag6 = false;
    }

    public final void initMenuPopup() {
        // Uses the activity field, which must already be set when the view is created.
        menuPopup = new HomeMenuPopup(activity);
        menuPopup.setOnItemClickListener(view -> onLocationMenuClick(view));
    }

    /**
     * The online, distance and VIP items post HomeMenuPopup.selectedType as a String event. The
     * location item opens the map dialog when locationStatus is 0, whatever the VIP flag, and
     * otherwise asks for permission or GPS. The popup is dismissed after any click.
     */
    private void onLocationMenuClick(View view) {
        switch (view.getId()) {
            case R.id.fl_online:
            case R.id.ll_distance:
            case R.id.fl_vip:
                EventBus.getDefault().post("" + HomeMenuPopup.selectedType);
                reloadSearchStatus();
                break;
            case R.id.fl_location:
                if (locationStatus == 0) {
                    if (userInfo.getIsVip() == 1) {
                        onMapAction();
                    } else {
                        onMapAction();
                    }
                } else {
                    showPermissionDialog();
                }
                break;
        }
        menuPopup.dismiss();
    }

    public final void reloadSearchStatus() {
    }


    /**
     * Recreates both lists and clears the tab layout before filling, so repeated calls never stack
     * tabs. A missing or empty "indexTab" entry gives three default pages. With genderMode 0 they
     * are list types 1, 10, 5 (active, nearby, newer); with genderMode 1 they are 7, 1, 6 (nearby,
     * active, newer). A cached config uses its woman list for genderMode 0 and its man list for
     * genderMode 1. In each newInstance call the second argument is the page index and the third
     * is true only for page 0.
     */
    public final void initTabs() {
        fragments = new ArrayList<>();
        tabNames = new ArrayList<>();
        tlCityTabLayout.removeAllTabs();
        GlobalBean.IndexTabBean indexTabBean = null;
        String s = KvStore.getStringOr("indexTab", "");
        if (!TextUtils.isEmpty(s)) {// 读取本地保存的首页tab配置
            indexTabBean = JSON.parseObject(s, GlobalBean.IndexTabBean.class);
        }
        // 设置首页tab数据
        if (genderMode == 0) {
            if (indexTabBean == null) {
                mLlTab2.setVisibility(View.VISIBLE);// 显示tab2
                tabNames.add(App.getInstance().getString(R.string.home_tab_active));
                tabNames.add(App.getInstance().getString(R.string.home_tab_nearby));
                tabNames.add(App.getInstance().getString(R.string.home_tab_newer));
                tlCityTabLayout.addTab(tlCityTabLayout.newTab());
                tlCityTabLayout.addTab(tlCityTabLayout.newTab());
                CityVpFragment fragment0 = CityVpFragment.newInstance(1, 0, true);
                CityVpFragment fragment1 = CityVpFragment.newInstance(10, 1, false);
                CityVpFragment fragment2 = CityVpFragment.newInstance(5, 2, false);
                fragments.add(fragment0);
                fragments.add(fragment1);
                fragments.add(fragment2);
            } else {
                setupTabs(indexTabBean.getWoman());
            }
        } else {
            if (indexTabBean == null) {
                mLlTab2.setVisibility(View.VISIBLE);// 显示tab2
                tabNames.add(App.getInstance().getString(R.string.home_tab_nearby));
                tabNames.add(App.getInstance().getString(R.string.home_tab_active));
                tabNames.add(App.getInstance().getString(R.string.home_tab_newer));
                tlCityTabLayout.addTab(tlCityTabLayout.newTab());
                tlCityTabLayout.addTab(tlCityTabLayout.newTab());
                tlCityTabLayout.addTab(tlCityTabLayout.newTab());
                CityVpFragment fragment0 = CityVpFragment.newInstance(7, 0, true);
                CityVpFragment fragment1 = CityVpFragment.newInstance(1, 1, false);
                CityVpFragment fragment2 = CityVpFragment.newInstance(6, 2, false);
                fragments.add(fragment0);
                fragments.add(fragment1);
                fragments.add(fragment2);
            } else {
                setupTabs(indexTabBean.getMan());
            }
        }
        // Attaches the pager after the lists are complete, then styles the headers as if page 0
        // were selected.
        vpCityContent.setAdapter(new CityVpUserlistAdapter(getChildFragmentManager(), tabNames, fragments));
        tlCityTabLayout.setupWithViewPager(vpCityContent);
        updateTabStyles(0);
    }

    /**
     * Page index of the tab of each list type, or -1 when the cached config has no such tab.
     * setupTabs sets them; updateTabStyles and scrollToSelectedTab read them.
     */
    public static int tabIndexType1;
    public static int tabIndexType10;
    public static int tabIndexType5;
    public static int tabIndexType6;
    public static int tabIndexType7;
    public static int tabIndexType4;

    /**
     * Resets every type index to -1, then walks the config in order. With genderMode 0 and types
     * [1, 10, 5], tabIndexType1 becomes 0, tabIndexType10 becomes 1 and tabIndexType5 becomes 2.
     * Extra header rows appear for a third and fourth entry. Requires fragments, tabNames and
     * menuPopup to exist.
     */
    public final void setupTabs(List<GlobalBean.IndexTabBean.IndexBean> beans) {
        tabIndexType1 = -1;
        tabIndexType6 = -1;
        tabIndexType10 = -1;
        tabIndexType7 = -1;
        tabIndexType5 = -1;
        tabIndexType4 = -1;
        if (beans.size() >= 3) {// 显示tab2
            mLlTab2.setVisibility(View.VISIBLE);
        }
        if (beans.size() >= 4) {// 显示tab3
            mLlTab3.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < beans.size(); i++) {
            GlobalBean.IndexTabBean.IndexBean indexBean = beans.get(i);
            // genderMode 1 records only types 7 and 6. genderMode 0 records types 1, 4, 5 and 10,
            // and selects the first popup item when one of them is at page 0.
            if (genderMode == 1) {
                if (indexBean.getType() == 7) {
                    tabIndexType7 = i;
                } else if (indexBean.getType() == 6) {
                    tabIndexType6 = i;
                }
            } else {
                if (indexBean.getType() == 1) {
                    tabIndexType1 = i;
                    if (i == 0) {
                        menuPopup.selectItem(i);
                    }
                } else if (indexBean.getType() == 4) {
                    tabIndexType4 = i;
                    if (i == 0) {
                        menuPopup.selectItem(i);
                    }
                } else if (indexBean.getType() == 5) {
                    tabIndexType5 = i;
                    if (i == 0) {
                        menuPopup.selectItem(i);
                    }
                } else if (indexBean.getType() == 10) {
                    tabIndexType10 = i;
                    if (i == 0) {
                        menuPopup.selectItem(i);
                    }
                }
            }
            // Each config entry, known type or not, adds a page and a name, keeping the two lists
            // the same length.
            tabNames.add(indexBean.getTabName());
            fragments.add(CityVpFragment.newInstance(indexBean.getType(), i, i == 0));
        }
    }

    public HomeMenuPopup menuPopup;// 菜单弹窗

    public final void initUserData() {
        KvStore.getInt("homeListType", 0);
        // The cached user is looked up by the stored uid. When none is found, genderMode keeps its
        // previous static value.
        long uid = KvStore.getLong("uid", 0);
        userInfo = UserManager.getInstance().getUserInfo(uid);
        if (userInfo != null) {
            Analytics.vipStatus = userInfo.getIsVip();
            if (userInfo.getGender() == 0) {
                genderMode = 1;
            } else {
                genderMode = 0;
            }
        }

        // Keeps pages up to four positions from the current one alive.
        vpCityContent.setOffscreenPageLimit(4);
        initTabs();
        tlCityTabLayout.getTabAt(0).select();

        // The search icon shows only when the stored "isShowSSearch" flag is non-zero.
        int showSearch = KvStore.getInt("isShowSSearch", 0);
        mIvSearch.setVisibility(showSearch == 0 ? View.GONE : View.VISIBLE);
    }

    public final void initBanner() {
        // The adapter starts on the empty homeTabs list; showBanner later supplies data through
        // setDatas.
        mBanner.setAdapter(new HomeTabImageAdapter(homeTabs));
        mBanner.setIndicator(new CircleIndicator(activity));
        // Banner pages advance every 3000 ms; a click goes to openBannerTab with the page
        // position.
        mBanner.setLoopTime(3000);
        mBanner.setOnBannerListener((data, position) -> openBannerTab(data, position));
    }

    public final void showFilterDialog() {
        // The dialog is built once, with the filter values current at that moment. Later calls
        // reuse it and refresh only the tab type and location label.
        if (activity != null && filterDialog == null) {
            filterDialog = new HomeFilterDialog(activity, genderMode, filterFlag3, filterFlag1, filterFlag0, filterFlag4, filterFlag5, filterFlag2, filterFlag6, ageRange);
            filterDialog.setFilterListener(this);
            filterDialog.setMapListener(this);
        }
        if (filterDialog != null) {
            String location = App.getInstance().getString(R.string.switch_location);
            // Falls back to the switch_location string when no city with a non-empty name has been
            // chosen or located.
            if (selectedCity != null && !TextUtils.isEmpty(selectedCity.getName())) {
                location = selectedCity.getName();
            }
            filterDialog.setFilterTypeAndLocation(selectedTabType, location);
            filterDialog.show();
        }
    }

    @Override
    public void onConfirm(int tabType, boolean woman, boolean male, boolean distance, boolean earth, boolean tour, boolean vip, boolean newer, String ageRange, String uid) {
        int oldListType = KvStore.getInt("homeListType", 0);
        if (oldListType != tabType) {
            // 点确定，切换tab
            for (BaseFragment fragment : fragments) {
                if (fragment instanceof CityVpFragment) {
                    ((CityVpFragment) fragment).switchListType(tabType);
                }
            }
            KvStore.putInt("homeListType", tabType);
        }
        filterFlag3 = woman;
        filterFlag1 = male;
        filterFlag0 = distance;
        filterFlag4 = earth;
        filterFlag5 = tour;
        filterFlag2 = vip;
        filterFlag6 = newer;
        // Qualified with the class name because the ageRange parameter hides the static field.
        CityFragment.ageRange = ageRange;// 点确定更新
        EventBus.getDefault().post("");
        // 距离设置变了则提交
        refreshIfDistanceChanged(uid);
    }

    /**
     * 距离设置与本地保存的不同时提交
     *
     * @param uid
     */
    public final void refreshIfDistanceChanged(String uid) {
        // uid must be non-null, since equals is called on it. It is compared with the stored
        // "user_setting_is_distance" value (default "0"), and only a different value is sent.
        String distance = KvStore.getStringOr("user_setting_is_distance", "0");
        if (!uid.equals(distance)) {
            fetchCityList(uid);
        }
    }

    /**
     * submitFeedback is called with 3 and the value. Errors are swallowed, and the stored value
     * changes only in DistanceSettingCallback after success, so a failed submit is retried on the
     * next differing confirm.
     */
    public final void fetchCityList(String uid) {
        Disposable disposable = ApiClient.getInstance().submitFeedback(3, uid).subscribe(new DistanceSettingCallback(this, uid), new ApiCallback("/x3/yetcpe/jfg-kjfo-jfgglvy") {
            @Override
            public void onError(ForestException e) {
            }
        });
        disposables.add(disposable);
    }

    // 以弱引用持有fragment的回调
    public static class DistanceSettingCallback implements Consumer<ResultObject> {
        public WeakReference<CityFragment> fragmentRef;
        public String settingKey;

        public DistanceSettingCallback(CityFragment fragment, String key) {
            fragmentRef = new WeakReference<>(fragment);
            settingKey = key;
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (resultObject.getRet() != 0 || fragmentRef == null || fragmentRef.get() == null) return;
            KvStore.putString("user_setting_is_distance", settingKey);
        }
    }

    @Override
    public void onOpenMap() {
        if (locationStatus == 0) {
            if (userInfo.getIsVip() == 1) {
                onMapAction();
            } else {
                onMapAction();
            }
        } else {
            showPermissionDialog();
        }
    }

    public final void showPermissionDialog() {
        // Built once and reused. The confirm branch reads locationStatus when pressed, not when
        // the dialog was built.
        if (permissionDialog == null) {
            permissionDialog = new MainDialog(activity);
            permissionDialog.setTitle(App.getInstance().getString(R.string.apply_permission));
            permissionDialog.setContent(App.getInstance().getString(R.string.apply_permission_tip));
            permissionDialog.setCallback(new ReminderDialogCallback() {
                @Override
                public void cancel() {
                }

                @Override
                public void onConfirm(int id) {
                    // -1 means permission is missing, so the permission request runs. Any other
                    // status here means GPS is off, so GPS settings open with request code 2.
                    if (locationStatus == -1) {
                        checkLocationPermission();
                    } else {
                        GpsHelper.openGpsSettings(CityFragment.this, 2);
                    }
                }
            });
        }
        permissionDialog.show();
    }

    /**
     * The permission request runs only when location permission is not yet held. The settings dialog
     * is created at most once for each request callback.
     */
    public final void checkLocationPermission() {
        if (!Permissions.hasPermissionsInFragment(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // A grant records an analytics event and runs onLocationPermissionResult. A denial
            // shows the settings dialog only when Permissions.anyDeniedListInActivity reports true
            // for the denied list.
            PermissionHelper.getInstance().requestPermissions(activity, CityFragment.class.getName(), new CrashLogger() {
                @Override
                public void onGranted(List<String> permissions, boolean allGranted) {
                    Analytics.trackEvent("同意设备定位权限", 1203);
                    onLocationPermissionResult();
                }

                public PermissionSettingDialog settingDialog = null;

                @Override
                public void onDenied(List<String> permissions, boolean allGranted) {
                    if (Permissions.anyDeniedListInActivity(activity, permissions)) {
                        if (settingDialog == null) {
                            settingDialog = new PermissionSettingDialog(activity);
                            settingDialog.setMessage(getString(R.string.permission_setting_location_tip));
                            settingDialog.setCallback(new ReminderDialogCallback() {
                                @Override
                                public void onConfirm(int id) {
                                    // Starts a settings request session on the activity with code
                                    // 1.
                                    Permissions.requestFromActivity(activity).createSettingRequest().createSession().start(1);
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                        }
                        settingDialog.show();
                    }
                }
            }, AppContextHolder.LOCATION);
        }
    }

    public final void onMapAction() {
        showMapDialog();
    }

    public final void showMapDialog() {
        // Created once; its city callback feeds onCitySelected. Each show passes the current
        // inviteUrl through setCity and uses the class simple name as the fragment tag.
        if (mapDialog == null) {
            mapDialog = new MapDialog();
            mapDialog.setFragment(this);
            mapDialog.setCallback(city -> onCitySelected(city));
        }
        mapDialog.setCity(inviteUrl);
        mapDialog.show(getFragmentManager(), CityFragment.class.getSimpleName());
    }

    public final void fetchInviteUrl() {
        // A failure is ignored, leaving inviteUrl at its last value, which starts as "".
        Disposable disposable = ApiClient.getInstance().getInviteUrl().subscribe(new InviteUrlCallback(this), new ApiCallback("/x3/kjfo/jupof-koe") {
            @Override
            public void onError(ForestException e) {
            }
        });
        disposables.add(disposable);
    }

    // 以弱引用持有fragment的回调
    public static class InviteUrlCallback implements Consumer<InviteUrlBean> {
        public WeakReference<CityFragment> fragmentRef;

        public InviteUrlCallback(CityFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(InviteUrlBean bean) {
            if (fragmentRef == null || fragmentRef.get() == null) return;
            if (bean.getType() == 1) {
                inviteUrl = bean.getUrl();
            }
        }
    }

    /**
     * Marks the location as manual, stores the city, asks for a status update and posts
     * LocationBean(true). For a user whose VIP flag is not 1 it then calls ApiClient.logout.
     */
    private void onCitySelected(Province.City city) {
        locationMode = "1";
        selectedCity = city;
        reloadSearchStatus();
        onStatusUpdate(CityFragment.locationMode);
        EventBus.getDefault().post(new LocationBean(true));
        if (userInfo.getIsVip() != 1) {
            ApiClient.getInstance().logout();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in the three-argument onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After request 32 returns OK, the cached user is reloaded so VIP and gender checks see
        // fresh data, and an existing map dialog is set to mode -1.
        if (requestCode == 32 && resultCode == Activity.RESULT_OK) {
            long uid = KvStore.getLong("uid", 0);
            userInfo = UserManager.getInstance().getUserInfo(uid);
            if (mapDialog != null) {
                mapDialog.setMode(-1);
            }
        }
    }

    /**
     * Written by checkLocationState and onLocationPermissionResult; read by every map entry point
     * and by the permission dialog.
     */
    public static int locationStatus = 0;// 0 已授权且GPS已开启  -1 未授予定位权限  -2 GPS未开启

    @OnClick({R.id.iv_search, R.id.iv_list, R.id.iv_map, R.id.iv_menu, R.id.tv_citiy_tab0, R.id.tv_citiy_tab1, R.id.ll_location_fail, R.id.tv_citiy_tab2, R.id.tv_citiy_tab3})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Repeated fast taps on the same view id are dropped before any action runs.
        if (FastClickGuard.isFastClick(id)) {
            return;
        }
        // Defaults to 0, so the list button toggles: a stored 0 becomes 1 with the grid icon, and
        // any other stored value becomes 0 with the linear icon.
        int listType = 0;
        switch (id) {
            case R.id.iv_search:
                // When VipState.isVipUser is true, the tip dialog opens instead of the search
                // screen.
                if (VipState.isVipUser) {
                    showOpenVipTip();
                    return;
                }
                startActivity(new Intent(activity, SearchActivity.class));
                break;
            case R.id.iv_list:
                int type = KvStore.getInt("homeListType", 0);
                if (type == 0) {
                    mIvList.setImageResource(R.mipmap.icon_home_grid);
                    listType = 1;
                } else {
                    mIvList.setImageResource(R.mipmap.icon_home_linear);
                }
                for (BaseFragment fragment : fragments) {
                    if (fragment instanceof CityVpFragment) {
                        ((CityVpFragment) fragment).switchListType(listType);
                    }
                }
                KvStore.putInt("homeListType", listType);
                break;
            case R.id.iv_map:
                if (locationStatus == 0) {
                    // Unlike the popup and dialog paths, this branch checks userInfo for null
                    // before reading the VIP flag.
                    if (userInfo != null && userInfo.getIsVip() == 1) {
                        onMapAction();
                    } else {
                        onMapAction();
                    }
                } else {
                    showPermissionDialog();
                }
                break;
            case R.id.iv_menu:
                showFilterDialog();
                break;
            case R.id.ll_location_fail:
                if (locationStatus == -1) {
                    checkLocationPermission();
                } else {
                    GpsHelper.openGpsSettings(CityFragment.this, 2);
                }
                break;
            case R.id.tv_citiy_tab0:
                String tvCitiyTab0 = this.tvCitiyTab0.getText().toString();
                // The analytics event depends on the current label text: a label equal to "新人"
                // logs event 2234, any other label logs 2202.
                if ("新人".equals(tvCitiyTab0)) {
                    Analytics.trackEvent("首页-新人", 2234);
                } else {
                    Analytics.trackEvent("首页-附近", 2202);
                }
                vpCityContent.setCurrentItem(0, true);
                break;
            case R.id.tv_citiy_tab1:
                String tvCitiyTab1 = this.tvCitiyTab1.getText().toString();
                if ("新人".equals(tvCitiyTab1)) {
                    Analytics.trackEvent("首页-新人", 2234);
                } else {
                    // For page 1 a non-matching label logs 2211 when genderMode is 1 and 2231
                    // otherwise.
                    if (genderMode == 1) {
                        Analytics.trackEvent("首页-认证", 2211);
                    } else {
                        Analytics.trackEvent("首页-会员", 2231);
                    }
                }
                vpCityContent.setCurrentItem(1, true);
                break;
            case R.id.tv_citiy_tab2:
                Analytics.trackEvent("首页-新人", 2234);
                vpCityContent.setCurrentItem(2, true);
                break;
            case R.id.tv_citiy_tab3:
                vpCityContent.setCurrentItem(3, true);
                break;
        }
    }

    public void showOpenVipTip() {
        // Created on first use and reused afterwards.
        if (vipTipDialog == null) {
            vipTipDialog = new VipTipDialog(activity, App.getInstance().getString(R.string.open_vip_tip));
        }
        vipTipDialog.show();
    }

    @Override
    public void loadBanner() {
        Disposable disposable = ApiClient.getInstance().getHomeBanner().subscribe(bean -> showBanner(bean), new ApiCallback("/x3/utaf/cpvvfo") {
            @Override
            public void onError(ForestException e) {
            }
        });
        disposables.add(disposable);
    }

    private void showBanner(HomeBannerBean bean) throws Exception {
        // A null response or an empty tab list hides the banner rather than showing empty pages.
        if (bean == null || bean.homeTab == null || bean.homeTab.size() <= 0) {
            mBanner.setVisibility(View.GONE);
            return;
        }
        // Replaces homeTabs so that openBannerTab indexes the same list the banner displays.
        homeTabs = bean.homeTab;
        mBanner.setVisibility(View.VISIBLE);
        mBanner.setDatas(homeTabs);
    }

    /**
     * Looks the item up by position in homeTabs and ignores the data argument. It builds a type-22
     * tab bean with both URLs, adds a param only when the banner carries a non-zero uid, and
     * requires the host activity to be a MainActivity.
     */
    private void openBannerTab(Object data, int position) {
        HomeBannerBean.HomeTabBean homeTab = homeTabs.get(position);
        CityForestObjectBean.HomeTabBean tabBean = new CityForestObjectBean.HomeTabBean();
        tabBean.setType(22);
        tabBean.setInternal_url(homeTab.internal_url);
        tabBean.setUrl(homeTab.url);
        if (homeTab.param != null && homeTab.param.uid != 0) {
            CityForestObjectBean.HomeIconBean.ParamBean paramBean = new CityForestObjectBean.HomeIconBean.ParamBean();
            paramBean.setUid(homeTab.param.uid);
            tabBean.setParam(paramBean);
        }
        ((MainActivity) activity).openInternalUrl(tabBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchStatus(SearchStatusBean bean) {
        // A menu status of -1 is ignored; any other value refreshes status for the current
        // locationMode.
        if (bean.getMenuStatus() == -1) {
            return;
        }
        onStatusUpdate(CityFragment.locationMode);
        reloadSearchStatus();
    }

    public final void onStatusUpdate(String locationMode) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchStatus(FreshLocationBean bean) {
        refreshLocation();
    }

    public final void refreshLocation() {
        // The LocationManager is created lazily with this fragment as listener, and startLocation
        // runs on every call; onDestroy releases it.
        if (locationHelper == null) {
            locationHelper = new LocationManager();
            locationHelper.setLocationListener(this);
        }
        locationHelper.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Each fix replaces selectedCity with a new city holding the address, city name and
        // coordinates converted to text by String.valueOf, then calls requestLocation.
        Province.City city = new Province.City();
        city.setAddress(aMapLocation.getAddress());
        city.setName(aMapLocation.getCity());
        city.setLatitude(String.valueOf(aMapLocation.getLatitude()));
        city.setLongitude(String.valueOf(aMapLocation.getLongitude()));
        selectedCity = city;
        requestLocation();
    }

    public final void requestLocation() {
        // Success leads to onLocationResult, which posts LocationBean(false) at its end; failure
        // posts the same event, so subscribers hear back on both paths.
        Disposable disposable = ApiClient.getInstance().getOnlineStatus().subscribe(b -> onLocationResult(b), new ApiCallback("/x3/kjfo/hufhd-etylv") {
            @Override
            public void onError(ForestException e) {
                EventBus.getDefault().post(new LocationBean(false));
            }
        });
        disposables.add(disposable);
    }

    private void onLocationResult(Boolean show) throws Exception {
        // Inside MainActivity the profile-completion dialog is always requested, and the
        // verification dialog only when the response is true.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showPerfectInfoDialog();
            if (show) {
                ((MainActivity) activity).showCheckVerifyDialog();
            }
        }
        EventBus.getDefault().post(new LocationBean(false));
    }

    /**
     * 记录是否已切换到过tab1
     */
    public boolean pageVisited;

    /**
     * Each page selection restyles the headers and syncs the popup selection. Unless the stored
     * "verifyStatus" is 3, the first visit to page 1 and the first visit to page 2 each call
     * showVerifyDialog once per instance, tracked by pageVisited and tabSwitched. For example,
     * going 0 → 1 → 0 → 1 calls it only on the first arrival at page 1.
     */
    public final void addPageChangeListener() {
        vpCityContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
                menuPopup.selectItem(position);
                if (KvStore.getInt("verifyStatus", 0) == 3) {
                    return;
                }
                if (position == 1) {
                    if (!pageVisited) {
                        pageVisited = true;
                        showVerifyDialog();
                    }
                } else if (position == 2) {
                    if (!tabSwitched) {
                        tabSwitched = true;
                        showVerifyDialog();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 检测认证提醒
     */
    public final void showVerifyDialog() {
        // Without a cached user nothing is shown. Otherwise the profile-completion check runs
        // first, and a new VerifyDialog is built on each qualifying call.
        if (userInfo == null) {
            return;
        }
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showPerfectInfoDialog();
        }
        if (userInfo.getGender() == 1 && userInfo.getVerifyStatus() != 2) {// gender为1且认证状态不为2时显示认证提醒弹框
            verifyDialog = new VerifyDialog(this, 0);
            verifyDialog.show();
        }
    }

    /**
     * 记录是否已切换到过tab2
     */
    public boolean tabSwitched;

    /**
     * 更新顶部tab样式
     *
     * @param position
     */
    public final void updateTabStyles(int position) {
        // Maps the page to selectedTabType, which the filter dialog receives. With genderMode 0
        // and config types [1, 10, 5], page 1 gives 3, page 2 gives 4 and page 0 gives 5. An index
        // of -1 never equals a page, so a missing type falls to the last branch.
        if (genderMode == 1) {
            if (position == tabIndexType7) {
                selectedTabType = 1;
            } else {
                selectedTabType = 2;
            }
        } else {
            if (position == tabIndexType10) {
                selectedTabType = 3;
            } else if (position == tabIndexType5) {
                selectedTabType = 4;
            } else {
                selectedTabType = 5;
            }
        }
        // Copies up to four names onto the fixed header TextViews; headers beyond the list size
        // keep their previous text.
        if (tabNames != null && !tabNames.isEmpty()) {
            tvCitiyTab0.setText(tabNames.get(0));// 显示tab名字
            if (tabNames.size() > 1) {
                tvCitiyTab1.setText(tabNames.get(1));
            }
            if (tabNames.size() > 2) {
                tvCitiyTab2.setText(tabNames.get(2));
            }
            if (tabNames.size() > 3) {
                tvCitiyTab3.setText(tabNames.get(3));
            }
        }
        // The selected header gets 18sp bold white text and a visible indicator; the others get
        // 15sp normal grey text with the indicator hidden. Positions above 3 leave every style
        // unchanged.
        switch (position) {
            case 0:
                tvCitiyTab0.setTextSize(18f);
                tvCitiyTab0.setTextColor(ContextCompat.getColor(activity, R.color.white));
                tvCitiyTab0.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                vCitiyTab0.setVisibility(View.VISIBLE);
                tvCitiyTab1.setTextSize(15f);
                tvCitiyTab1.setTextColor(ContextCompat.getColor(activity, R.color.color_706F76));
                tvCitiyTab1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vCitiyTab1.setVisibility(View.GONE);
                tvCitiyTab2.setTextSize(15f);
                tvCitiyTab2.setTextColor(ContextCompat.getColor(activity, R.color.color_706F76));
                tvCitiyTab2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vCitiyTab2.setVisibility(View.GONE);
                tvCitiyTab3.setTextSize(15f);
                tvCitiyTab3.setTextColor(ContextCompat.getColor(activity, R.color.color_706F76));
                tvCitiyTab3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vCitiyTab3.setVisibility(View.GONE);
                break;
            case 1:
                tvCitiyTab0.setTextSize(15f);
                tvCitiyTab0.setTextColor(ContextCompat.getColor(activity, R.color.color_706F76));
                tvCitiyTab0.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vCitiyTab0.setVisibility(View.GONE);
                tvCitiyTab1.setTextSize(18f);
                tvCitiyTab1.setTextColor(ContextCompat.getColor(activity, R.color.white));
                tvCitiyTab1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                vCitiyTab1.setVisibility(View.VISIBLE);
                tvCitiyTab2.setTextSize(15f);
                tvCitiyTab2.setTextColor(ContextCompat.getColor(activity, R.color.color_706F76));
                tvCitiyTab2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vCitiyTab2.setVisibility(View.GONE);
                tvCitiyTab3.setTextSize(15f);
                tvCitiyTab3.setTextColor(ContextCompat.getColor(activity, R.color.color_706F76));
                tvCitiyTab3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vCitiyTab3.setVisibility(View.GONE);
                break;
            case 2:
                tvCitiyTab0.setTextSize(15f);
                tvCitiyTab0.setTextColor(ContextCompat.getColor(activity, R.color.color_706F76));
                tvCitiyTab0.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vCitiyTab0.setVisibility(View.GONE);
                tvCitiyTab1.setTextSize(15f);
                tvCitiyTab1.setTextColor(ContextCompat.getColor(activity, R.color.color_706F76));
                tvCitiyTab1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vCitiyTab1.setVisibility(View.GONE);
                tvCitiyTab2.setTextSize(18f);
                tvCitiyTab2.setTextColor(ContextCompat.getColor(activity, R.color.white));
                tvCitiyTab2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                vCitiyTab2.setVisibility(View.VISIBLE);
                tvCitiyTab3.setTextSize(15f);
                tvCitiyTab3.setTextColor(ContextCompat.getColor(activity, R.color.color_706F76));
                tvCitiyTab3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vCitiyTab3.setVisibility(View.GONE);
                break;
            case 3:
                tvCitiyTab0.setTextSize(15f);
                tvCitiyTab0.setTextColor(ContextCompat.getColor(activity, R.color.color_706F76));
                tvCitiyTab0.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vCitiyTab0.setVisibility(View.GONE);
                tvCitiyTab1.setTextSize(15f);
                tvCitiyTab1.setTextColor(ContextCompat.getColor(activity, R.color.color_706F76));
                tvCitiyTab1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vCitiyTab1.setVisibility(View.GONE);
                tvCitiyTab2.setTextSize(15f);
                tvCitiyTab2.setTextColor(ContextCompat.getColor(activity, R.color.color_706F76));
                tvCitiyTab2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vCitiyTab2.setVisibility(View.GONE);
                tvCitiyTab3.setTextSize(18f);
                tvCitiyTab3.setTextColor(ContextCompat.getColor(activity, R.color.white));
                tvCitiyTab3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                vCitiyTab3.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onWindowFocusChanged(WindowFocusChangedBean bean) {
        if (bean.isCheckPermission) {
            permissionState = checkLocationState();
            refreshLocation();
        } else {
            if (!firstFocus) {
                int state = checkLocationState();
                if (permissionState != state) {
                    permissionState = state;
                    refreshLocation();// 定位状态变化后重新定位
                }
            }
            firstFocus = false;
        }
    }

    /**
     * Also updates locationStatus and the failure banner as side effects. It returns -3 only when
     * permission and GPS are both available, and -4 for both failure cases, so a switch between
     * the -1 and -2 statuses does not change the return value.
     */
    public final int checkLocationState() {
        if (Permissions.hasPermissionsInFragment(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (GpsHelper.isGpsEnabled(activity)) {
                locationStatus = 0;
                // View fields are null-checked because this can run when the views are not bound.
                if (mLlLocationFail != null) {
                    mLlLocationFail.setVisibility(View.GONE);
                }
                return -3;
            } else {
                locationStatus = -2;
                showLocationError(App.getInstance().getString(R.string.home_city_location_gps_fail));
            }
        } else {
            locationStatus = -1;
            showLocationError(App.getInstance().getString(R.string.home_city_location_fail));
        }
        return -4;
    }

    /**
     * While the location is automatic, the login city name becomes the "unknown" string; a
     * manually chosen city keeps its name. The message is parsed with Html.fromHtml, so it may
     * carry markup.
     */
    public final void showLocationError(String errorText) {
        if (locationMode.equals("0")) {
            ApiClient.loginCityName = App.getInstance().getString(R.string.unknown);
        }
        if (mTvLocationMsg != null) {
            mTvLocationMsg.setText(Html.fromHtml(errorText));
        }
        if (mLlLocationFail != null) {
            mLlLocationFail.setVisibility(View.VISIBLE);
        }
    }

    public final void onLocationPermissionResult() {
        // Called after permission is granted. With GPS on it relocates, marks status 0, requests
        // the status check and hides the failure row; with GPS off it shows the GPS message and
        // marks -2.
        if (GpsHelper.isGpsEnabled(activity)) {
            refreshLocation();
            locationStatus = 0;
            requestLocation();
            mLlLocationFail.setVisibility(View.GONE);
        } else {
            mTvLocationMsg.setText(Html.fromHtml(App.getInstance().getString(R.string.home_city_location_gps_fail)));
            locationStatus = -2;
            mLlLocationFail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the location client if one was created and unregisters from EventBus, balancing
        // the single registration made when the view was built.
        if (locationHelper != null) {
            locationHelper.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    public void scrollToSelectedTab() {
        // Does nothing before the pager and page list exist. genderMode 1 jumps to the type-6
        // page, any other mode to the type-5 page, and only when that index is below the page
        // count.
        if (vpCityContent == null || fragments == null) return;
        if (genderMode == 1) {
            if (tabIndexType6 < fragments.size()) {
                this.vpCityContent.setCurrentItem(tabIndexType6, true);
            }
        } else {
            if (tabIndexType5 < fragments.size()) {
                this.vpCityContent.setCurrentItem(tabIndexType5, true);
            }
        }
    }

}
