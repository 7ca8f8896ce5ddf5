/*
 * Lets the user pick a location on a bottom-anchored AMap dialog and hand it back through
 * CitySelectCallback. initView centres the camera, and every finished camera move runs
 * reverseGeocode, which updates the latitude, longitude, city and address fields that everything
 * later reads. Typing in the search box queries input tips after a 500 ms pause, and picking a tip
 * moves the camera. Confirming calls requestFavorite, whose server reply sets count,
 * distanceLimit, content, coinUnlock and unlockPrice before checkDistanceAndCost either returns
 * the location at once or opens the VIP, trial or coin payment dialog. A successful payment also
 * returns the location.
 */
package com.belbenia.belbenia.widget;

import app.api.ApiClient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.MemberCenterActivity;
import com.belbenia.belbenia.activity.NewShareActivity;
import com.belbenia.belbenia.activity.WebActivity;
import com.belbenia.belbenia.adapter.MapSearchAdapter;
import com.belbenia.belbenia.bean.FavoriteBean;
import com.belbenia.belbenia.bean.Province;
import com.belbenia.belbenia.bean.RequestOrder;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.fragment.BaseDialogFragment;
import com.belbenia.belbenia.fragment.BaseFragment;
import com.belbenia.belbenia.fragment.CityFragment;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ReminderDialogCallback;
import app.util.SimpleTextWatcher;

import app.util2.DimenUtil;
import app.util2.ToastUtils2;
import app.util2.KvStore;
import app.util2.DistanceUtil;

import app.login.LocationManager;
import app.pay.PayManager;
import app.user.UserManager;
import app.analytics.Analytics;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import app.net.ApiCallback;

public class MapDialog extends BaseDialogFragment implements AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, Inputtips.InputtipsListener {

    @BindView(R.id.map)
    public TextureMapView mMapView;
    /**
     * Obtained from mMapView in initView; every camera move and listener goes through this
     * instance.
     */
    public AMap aMap;
    @BindView(R.id.et_search)
    public EditText mEtSearch;
    @BindView(R.id.rv_content)
    public RecyclerView mRvContent;
    @BindView(R.id.tv_address)
    public TextView mTvAddress;
    /**
     * Created on first call to locateCurrent and reused by later calls, so the listener is
     * attached only once.
     */
    public LocationManager locationHelper;
    /**
     * Stays null if its constructor throws AMapException in initView; reverseGeocode then skips
     * the lookup and the address is never updated.
     */
    public GeocodeSearch geocodeSearch;
    /**
     * Set only in reverseGeocode from the camera target, not in moveTo, so these follow the map
     * centre once a camera move finishes.
     */
    public double longitude;
    public double latitude;
    /**
     * Filled from the last location, a location fix or reverse geocoding; a "市" suffix is appended
     * to it just before the location is returned.
     */
    public String city = "";
    public String address = "";
    public Handler handler = new Handler();
    /**
     * Default limit, replaced by the server value in requestFavorite before checkDistanceAndCost
     * compares against it.
     */
    public int distanceLimit = 20000;
    public String content = "";
    public UserInfo userInfo;
    /**
     * A value of 1 adds the coin unlock button, priced at unlockPrice, to the trial and VIP
     * dialogs.
     */
    public int coinUnlock = 0;
    public int unlockPrice = 990;
    /**
     * Debounced through handler; reposting it replaces any pending run, so only the last edit
     * within 500 ms triggers a search.
     */
    public Runnable searchRunnable = () -> searchCurrentText();
    public MapSearchAdapter searchAdapter;
    /**
     * Set by setMode and then overwritten by the server reply; checkDistanceAndCost treats 0 as
     * its own case and any other value as permission to return the location.
     */
    public int count;
    public MainThreeDialog vipDialog;
    public String shareUrl;
    public PayDialog payDialog;
    /**
     * Holds the request and payment subscriptions; onDestroyView clears it so responses no longer
     * reach a destroyed view.
     */
    public CompositeDisposable apiClient;
    public MainTwoDialog trialDialog;
    public CitySelectCallback callback;
    public BaseFragment fragment;

    public void setCallback(CitySelectCallback callback) {
        this.callback = callback;
    }

    public interface CitySelectCallback {
        void onCitySelected(Province.City city);
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_map;
    }

    /**
     * Runs when PayDialog reports a result; any code other than success is ignored and the dialog
     * stays open. On success it builds the same City as returnSelectedCity (address, city with
     * "市", coordinates) and dismisses.
     */
    private void onPayResult(int id, int code, String tips) {
        if (code == PayManager.resultSuccess) {
            if (callback != null) {
                Province.City city = new Province.City();
                city.setAddress(address);
                // Appends the suffix only when missing: "北京" becomes "北京市", "上海市" stays as is, and
                // an empty city is left empty. The field itself is changed, so later calls do not
                // append it twice.
                if(!TextUtils.isEmpty(this.city) && !this.city.endsWith("市")){
                    this.city = this.city + "市";
                }
                city.setName(this.city);
                city.setLatitude(String.valueOf(latitude));
                city.setLongitude(String.valueOf(longitude));
                callback.onCitySelected(city);
            }
            dismiss();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The map view needs onCreate with the saved state before getMap returns a usable map.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        // 设置地图的展示模式
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // Registers this dialog so onCameraChangeFinish can start reverse geocoding whenever the
        // map stops moving.
        aMap.setOnCameraChangeListener(this);
        // 设置地图的默认缩放按钮是否显示
        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);
        settings.setRotateGesturesEnabled(false);
        try {
            geocodeSearch = new GeocodeSearch(activity);
            geocodeSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(true);
        if (window != null) {
            window.setWindowAnimations(R.style.main_menu_anim_style);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams param = window.getAttributes();
            param.width = WindowManager.LayoutParams.MATCH_PARENT;
            param.height = DimenUtil.getScreenHeight() - DimenUtil.dpToPx(70);
        }
        // Start position: the city chosen in CityFragment when locationMode is "1", otherwise the
        // last cached location, otherwise a fresh fix. The chosen city's coordinates are strings
        // and parseDouble throws if they are not numeric.
        if ("1".equals(CityFragment.locationMode) && CityFragment.selectedCity != null) {
            moveTo(Double.parseDouble(CityFragment.selectedCity.getLatitude()), Double.parseDouble(CityFragment.selectedCity.getLongitude()));
        } else {

            AMapLocation lastLocation = new LocationManager().getLastLocation();
            if (lastLocation == null) {
                // Nothing is cached yet, so the camera waits for onLocated to move it.
                locateCurrent();
            } else {
                if (!TextUtils.isEmpty(lastLocation.getCity())) {
                    city = lastLocation.getCity();
                }
                moveTo(lastLocation.getLatitude(), lastLocation.getLongitude());
            }
        }
        apiClient = new CompositeDisposable();
        // Loads the profile whose getIsVip decides between the trial and VIP dialogs in
        // checkDistanceAndCost.
        userInfo = UserManager.getInstance().loadUserInfo(KvStore.getLong("uid", 0));
        mRvContent.setLayoutManager(new LinearLayoutManager(activity));
        searchAdapter = new MapSearchAdapter();
        mRvContent.setAdapter(searchAdapter);
    }

    public final void locateCurrent() {
        if (locationHelper == null) {
            locationHelper = new LocationManager();
            locationHelper.setLocationListener(location -> onLocated(location));
        }
        locationHelper.startLocation();
    }

    /**
     * A fix with a non-zero error code is dropped, leaving the camera and city unchanged.
     */
    private void onLocated(AMapLocation aMapLocation) {
        if (aMapLocation.getErrorCode() == 0) {
            moveTo(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            city = aMapLocation.getCity();
        }
    }

    @Override
    public void initListeners() {
        mEtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Leading and trailing spaces are trimmed only for the emptiness check;
                // searchCurrentText later sends the raw text.
                String key = s.toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    handler.removeCallbacks(searchRunnable);
                    handler.postDelayed(searchRunnable, 500);
                } else {
                    // Clearing the box hides the results list. A search that is already queued
                    // still runs, but onGetInputtips drops its results while the box is empty.
                    setResultVisible(true);
                }
            }
        });
        searchAdapter.setOnItemClickListener((adapter, view, position) -> onSearchItemClick(adapter, view, position));
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    /**
     * Pressing the keyboard search key searches at once without the delay, and the keyboard closes
     * even when the text is blank. Returning true consumes only the search action.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchKey = mEtSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(searchKey)) {
                searchTips(searchKey);
            }
            hideKeyboard(mEtSearch);
            return true;
        }
        return false;
    }

    private void onSearchItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Safe to dereference the point because onGetInputtips filters out tips that have none.
        Tip tip = searchAdapter.getData().get(position);
        moveTo(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
        setResultVisible(true);
        hideKeyboard(mEtSearch);
    }


    @OnClick({R.id.iv_close, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Confirm never returns the location directly; it goes through the server request
                // and checkDistanceAndCost first.
                requestFavorite();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            // Stops a pending search from touching views after they are torn down.
            handler.removeCallbacks(searchRunnable);
        }
        if (apiClient != null) {
            apiClient.clear();
        }
        // The map is destroyed before super.onDestroyView so it is released while its view still
        // exists.
        mMapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        reverseGeocode(cameraPosition);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int errCode) {
        // If the user cleared the box while the request was in flight, the late results are
        // dropped so the list stays hidden.
        String key = mEtSearch.getText().toString();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // errCode is not checked here; a failed request that returns no tips just hides the list.
        if (tipList == null || tipList.isEmpty()) {
            setResultVisible(true);
            return;
        }
        List<Tip> result = new ArrayList<>();
        for (Tip tip : tipList) {
            // Tips without coordinates cannot be moved to, so they are left out of the list.
            if (tip.getPoint() != null) {
                result.add(tip);
            }
        }
        searchAdapter.setNewData(result);
        setResultVisible(false);
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int code) {
        // Updates only on success with a non-empty formatted address. On failure the address label
        // is hidden but the address field keeps its last good value, so confirming can pair an old
        // address with new coordinates.
        if (code == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                && !TextUtils.isEmpty(regeocodeResult.getRegeocodeAddress().getFormatAddress())) {
            RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
            // An empty city in the result keeps the previous city rather than clearing it.
            if (!TextUtils.isEmpty(regeocodeAddress.getCity())) {
                city = regeocodeAddress.getCity();
            }
            mTvAddress.setText(regeocodeAddress.getFormatAddress());
            address = regeocodeAddress.getFormatAddress();
            mTvAddress.setVisibility(View.VISIBLE);
        } else {
            mTvAddress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    /**
     * Jumps without animation to a fixed zoom of 17 with no tilt or rotation.
     */
    public final void moveTo(double lat, double lng) {
        CameraUpdate position = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, lng), 17, 0, 0));
        aMap.moveCamera(position);
    }

    /**
     * Stores the argument as shareUrl, which showVipDialog uses to decide on its share button and
     * to open WebActivity.
     */
    public void setCity(String url) {
        this.shareUrl = url;
    }

    /**
     * 体验次数过多
     * 不可以继续体验
     */
    public final void showTrialFinishedDialog() {
        // Built only once, so title, content and button setup reflect content, coinUnlock and
        // unlockPrice from the first call; later server values do not change an existing dialog.
        if (trialDialog == null) {
            trialDialog = new MainTwoDialog(activity);
            trialDialog.setTitle("体验次数已用完");
            // An empty server message falls back to the map_search_tip string.
            trialDialog.setContent(TextUtils.isEmpty(content) ? activity.getString(R.string.map_search_tip) : content);
            if (coinUnlock == 1) {
                trialDialog.setFirstButtonText("直接切换（" + unlockPrice + "金币）");
                trialDialog.setFirstButtonBackground(R.drawable.selector_btn_ripple_orange_round);
                trialDialog.setFirstButtonTextColor(R.color.black);
                trialDialog.setSecondButtonBackground(R.drawable.shape_share_bt_bg);
                trialDialog.setSecondButtonTextColor(R.color.color_CEAA61);
            }
            trialDialog.setSecondButtonText("关闭");
            trialDialog.setCallback(new ReminderDialogCallback() {
                @Override
                public void onConfirm(int btnIndex) {
                    // Button 0 is the coin unlock button and opens the payment dialog; any other
                    // index just closes this dialog.
                    if (btnIndex == 0) {
                        showPayDialog();
                    } else {
                        if (trialDialog != null) {
                            trialDialog.dismiss();
                        }
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }
        trialDialog.show();
    }

    /**
     * 把选中的位置回传给调用方并关闭
     */
    public final void returnSelectedCity() {
        if (callback != null) {
            Province.City city = new Province.City();
            city.setAddress(address);
            if(!TextUtils.isEmpty(this.city) && !this.city.endsWith("市")){
                this.city = this.city + "市";
            }
            city.setName(this.city);
            city.setLatitude(String.valueOf(latitude));
            city.setLongitude(String.valueOf(longitude));
            callback.onCitySelected(city);
        }
        dismiss();
    }

    /**
     * Called from onCameraChangeFinish. It copies the camera target into latitude and longitude
     * before the asynchronous lookup, so the coordinates are current even if geocoding later
     * fails.
     */
    public final void reverseGeocode(CameraPosition cameraPosition) {
        LatLng latLng = cameraPosition.target;
        latitude = latLng.latitude;
        longitude = latLng.longitude;
        // 位置被改变了,逆地理编码，获取该位置的大致位置
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 100, GeocodeSearch.AMAP);
        if (geocodeSearch != null) {
            geocodeSearch.getFromLocationAsyn(regeocodeQuery);
        }
    }


    // 根据与当前定位的距离、剩余次数和会员状态决定弹窗或直接回传位置
    public final void checkDistanceAndCost() {
        // Distance from the last known position (ApiClient's longitude/latitude strings) to the
        // map centre, compared against distanceLimit. A non-numeric or null coordinate string
        // throws here.
        double distance = DistanceUtil.distance(Double.parseDouble(ApiClient.longitude), Double.parseDouble(ApiClient.latitude), longitude, latitude);
        // Worked cases with the default limit of 20000: a distance of 25000 with count 0 opens the
        // trial dialog for a VIP (getIsVip 1) and the VIP dialog otherwise. A distance of 5000
        // with count 0 lets a VIP through and sets count to -1. Any non-zero count returns the
        // location directly, whatever the distance.
        if (distance > distanceLimit) {
            if (count == 0) {
                if (userInfo.getIsVip() == 1) {
                    showTrialFinishedDialog();
                } else {
                    showVipDialog();
                }
            } else {
                returnSelectedCity();
            }
        } else {
            if (count == 0) {
                if (userInfo.getIsVip() == 1) {
                    // Setting count to -1 makes later calls in this dialog take the direct return
                    // path until requestFavorite overwrites count again.
                    count = -1;
                    returnSelectedCity();
                } else {
                    showVipDialog();
                }
            } else {
                returnSelectedCity();
            }
        }

    }

    public final void requestFavorite() {
        // Sends the current city. The reply replaces every limit field before checkDistanceAndCost
        // runs, so that check always sees fresh server values. A failed request only shows a toast
        // and leaves the dialog open.
        Disposable requestDisposable = ApiClient.getInstance()
                .setSearchCity(city)
                .subscribe(new Consumer<FavoriteBean>() {
                    @Override
                    public void accept(FavoriteBean favoriteBean) throws Exception {
                        MapDialog.this.count = favoriteBean.count;
                        MapDialog.this.distanceLimit = favoriteBean.distance;
                        MapDialog.this.content = favoriteBean.content;
                        MapDialog.this.coinUnlock = favoriteBean.coinUnlock;
                        MapDialog.this.unlockPrice = favoriteBean.unlockPrice;
                        checkDistanceAndCost();
                    }
                }, new ApiCallback("/x3/utaf/yfg-ethpgltv-jfpohu-ztbfo") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtils2.show(activity, "请求错误，请重试！");
                    }
                });
        // Registered so onDestroyView can clear it and drop a late response.
        apiClient.add(requestDisposable);
    }

    /**
     * 金币解锁的支付弹窗
     */
    public final void showPayDialog() {
        if (payDialog == null) {
            // Reused across calls and given apiClient, so its requests are cleared together with
            // this dialog's.
            payDialog = new PayDialog(activity, apiClient);
        }
        // Rebuilt on every call so the amount and key follow the current unlockPrice and city; the
        // result goes to onPayResult.
        RequestOrder order = new RequestOrder();
        order.setType(17);
        order.setTitle("地图找人");
        order.setBuid(0);
        order.setAmount(unlockPrice);
        order.setKey(city);
        payDialog.setOrder(order, (id, code, tips) -> onPayResult(id, code, tips));
        payDialog.prepare();
        payDialog.show();
    }

    /**
     * 引导开通会员的弹窗
     */
    public final void showVipDialog() {
        // Built only once; the share button, its styling and the coin button depend on shareType,
        // stored flags, shareUrl and coinUnlock as they were at first display.
        if (vipDialog == null) {
            vipDialog = new MainThreeDialog(activity);
            vipDialog.setTitle(App.getInstance().getString(R.string.test_count_over));
            vipDialog.setContent(App.getInstance().getString(R.string.vip_not_limit));
            vipDialog.setSecondButtonText(App.getInstance().getString(R.string.open_vip_right_now));
            vipDialog.setupButtons();
            // The friend-circle share takes priority; the shareUrl share button is set up only
            // when that stored flag is off.
            if (CityFragment.shareType == 0 && KvStore.getBooleanOr("is_need_share_friend_circle", false)) {
                vipDialog.setFirstButtonText(KvStore.getStringOr("share_friend_circle_txt", activity.getString(R.string.share_circle_get_vip)));
                vipDialog.setFirstButtonBackground(R.drawable.selector_btn_ripple_orange_round);
                vipDialog.setFirstButtonTextColor(R.color.black);
                vipDialog.setSecondButtonBackground(R.drawable.shape_share_bt_bg);
                vipDialog.setSecondButtonTextColor(R.color.color_CEAA61);
            } else if (CityFragment.shareType == 0 && !TextUtils.isEmpty(shareUrl)) {
                vipDialog.setFirstButtonText(App.getInstance().getString(R.string.share_get_vip));
                vipDialog.setFirstButtonBackground(R.drawable.selector_btn_ripple_orange_round);
                vipDialog.setFirstButtonTextColor(R.color.black);
                vipDialog.setSecondButtonBackground(R.drawable.shape_share_bt_bg);
                vipDialog.setSecondButtonTextColor(R.color.color_E4CCAA);
            }
            if (coinUnlock == 1) {
                vipDialog.setThirdButtonText("直接切换（" + unlockPrice + "金币）");
            }
            vipDialog.setCallback(new ReminderDialogCallback() {
                @Override
                public void onConfirm(int btnIndex) {
                    // Index 1 opens the member centre via the fragment with request code 32, so
                    // the result goes to that fragment, and nothing happens when no fragment was
                    // set. Index 0 shares, checking the same two conditions in the same order as
                    // the button setup. Index 2 is the coin unlock button.
                    if (btnIndex == 1) {
                        if (fragment != null) {
                            Analytics.trackEvent("地图找人-立即开通", 80002);
                            Analytics.trackView(activity, "map_pay_view_open");
                            Intent intent = new Intent(fragment.activity, MemberCenterActivity.class);
                            intent.putExtra("eventCode", 50);
                            fragment.startActivityForResult(intent, 32);
                        }
                    } else if (btnIndex == 0) {
                        if (CityFragment.shareType == 0 && KvStore.getBooleanOr("is_need_share_friend_circle", false)) {
                            startActivity(new Intent(activity, NewShareActivity.class));
                        } else if (!TextUtils.isEmpty(shareUrl)){
                            WebActivity.openPage(activity, shareUrl);
                        }
                    } else if (btnIndex == 2) {
                        showPayDialog();
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }
        // Both analytics calls run on every display, not only when the dialog is first built.
        Analytics.trackEvent("地图找人-引导付费弹窗", 80001);
        Analytics.trackView(activity, "map_pay_view");
        vipDialog.show();
    }

    /**
     * The parameter is inverted: true hides the results list and restores the plain search
     * background, false shows the list with the attached-results background.
     */
    public final void setResultVisible(boolean hide) {
        if (hide) {
            mRvContent.setVisibility(View.GONE);
            mEtSearch.setBackgroundResource(R.drawable.shape_map_search_bg);
        } else {
            mRvContent.setVisibility(View.VISIBLE);
            mEtSearch.setBackgroundResource(R.drawable.shape_map_search_result_bg);
        }
    }

    /**
     * Seeds count before any server reply; requestFavorite replaces it.
     */
    public void setMode(int mode) {
        this.count = mode;
    }

    public void searchTips(String keyword) {
        // Limits suggestions to the current city. The reply arrives asynchronously in
        // onGetInputtips.
        InputtipsQuery inputtipsQuery = new InputtipsQuery(keyword, city);
        Inputtips inputTips = new Inputtips(activity, inputtipsQuery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    public final void hideKeyboard(EditText view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The flag 0 hides the keyboard however it was opened.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void searchCurrentText() {
        String key = mEtSearch.getText().toString();
        searchTips(key);
    }
}
