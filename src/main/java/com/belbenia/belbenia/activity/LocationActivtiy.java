/*
 * Lets the user pick a province and then a city from two lists, and returns the choice to the
 * caller as an activity result. initViews loads the provinces from the region.json asset into the
 * lazily created provinces list, with a leading placeholder entry chosen by cityType. It then
 * wires a province adapter whose clicks refill the city adapter. The city adapter's locate
 * callback runs a permission and GPS check and then a location request, whose city name overwrites
 * the first city of the first province. Confirm returns the selected city and province name, and
 * onDestroy destroys the location client.
 */
package com.belbenia.belbenia.activity;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.util2.GpsUtil;
import app.permission.PermissionUtil;
import app.util2.ToastUtils2;

import app.login.LocationManager;

import okio.Okio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.adapter.DialogCityAdapter;
import com.belbenia.belbenia.adapter.DialogProvinceAdapter;
import com.belbenia.belbenia.bean.Province;
import com.belbenia.belbenia.fragment.CityFragment;
import com.belbenia.belbenia.widget.LineDecoration;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import com.amap.api.location.AMapLocationListener;

import kotlin.jvm.internal.Intrinsics;

import app.analytics.EventReporter;

import app.guard.ActionGuard;

import com.yanzhenjie.permission.Action;
import app.permission.Permissions;

import common.util.Globals;

public final class LocationActivtiy extends BaseActivity implements View.OnClickListener {
    /**
     * Cache of views keyed by resource id for findViewCached, created on the first lookup.
     */
    public HashMap viewCache;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        // initViews must follow setContentView because findViewCached looks views up in the
        // inflated layout; bindClickListeners then routes back and confirm taps to onClick.
        initViews();
        bindClickListeners();

    }


    /**
     * Chooses the placeholder province that loadProvinces puts first: 0 for the current-location
     * entry, 1 for the any-region entry, and any other value for none. onCreate reads it through
     * initViews, so it must be set before then.
     */
    public int cityType;
    /**
     * Created lazily by startLocating or applyLocatedCity and destroyed in onDestroy.
     */
    public LocationManager locationHelper;
    /** 当前选中的省份名称. */
    public String selectedProvinceName = "";
    /**
     * Set by city clicks and cleared when a different province is picked; confirm will not finish
     * while it is null.
     */
    public Province.City selectedCity;
    /**
     * Created in initViews after the province adapter, so the province click callback reads it
     * only at click time.
     */
    public DialogCityAdapter cityAdapter;

    /**
     * Backing list for getProvinces(). ProvinceListSupplier provides it as an
     * empty ArrayList, and initViews fills it from loadProvinces().
     */
    public final Lazy provinces = LazyKt.lazy(ProvinceListSupplier.INSTANCE);


    public final void initViews() {
        List<Province> list = loadProvinces();
        if (!list.isEmpty()) {
            getProvinces().addAll(list);
        }
        RecyclerView recyclerProvince = (RecyclerView) findViewCached(R.id.recycler_province);
        Intrinsics.checkNotNullExpressionValue(recyclerProvince, "recycler_province");
        recyclerProvince.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerView recyclerCity = (RecyclerView) findViewCached(R.id.recycler_city);
        Intrinsics.checkNotNullExpressionValue(recyclerCity, "recycler_city");
        recyclerCity.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ((RecyclerView) findViewCached(R.id.recycler_province)).addItemDecoration(new LineDecoration());
        ((RecyclerView) findViewCached(R.id.recycler_city)).addItemDecoration(new LineDecoration());
        DialogProvinceAdapter dialogProvinceAdapter = new DialogProvinceAdapter(this, getProvinces(), new DialogProvinceAdapter.OnProvinceClickListener() {
            @Override
            public final void onProvinceClick(Province oldProvince, Province curProvince) {
                LocationActivtiy.this.selectedProvinceName = curProvince.getName();
                DialogCityAdapter cityAdapter = LocationActivtiy.this.cityAdapter;
                if (cityAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCityAdapter");
                    throw null;
                }
                // The city is dropped only when a different province is picked, so tapping the
                // same province again keeps the picked city; either way the province name is
                // recorded and the city list is replaced.
                if (oldProvince != curProvince) {
                    LocationActivtiy.this.selectedCity = null;
                    cityAdapter.pickedCity = null;
                }
                cityAdapter.setData(curProvince.getCities());
            }
        });

        // Starts with no data; the last step of initViews fills it with the first province's
        // cities.
        cityAdapter = new DialogCityAdapter(LocationActivtiy.this, null, new DialogCityAdapter.OnCityClickListener() {
            @Override

            public void onCityClick(Province.City city, boolean isSelected) {
                // The picked city is stored even when it is null or unnamed; only a non-empty name
                // is reported, under the select_city key.
                Province.City myCity = LocationActivtiy.this.selectedCity = city;
                String name = myCity != null ? myCity.getName() : null;
                if (!(name == null || name.length() == 0)) {
                    TreeMap<String, Object> map = new TreeMap<String, Object>();
                    Province.City myCity1 = LocationActivtiy.this.selectedCity;
                    String name1 = myCity1 != null ? myCity1.getName() : null;
                    Intrinsics.checkNotNull(name1);
                    map.put("select_city", name1);
                    EventReporter.reportEventWithParams("首页-选择城市-点击城市", 2242, map);
                }
            }

            @Override
            public void onLocateClick() {
                // The locate item goes through the permission and GPS check rather than starting
                // location directly.
                LocationActivtiy.this.checkLocationPermission();
            }
        });
        RecyclerView recyclerProvince1 = (RecyclerView) findViewCached(R.id.recycler_province);
        Intrinsics.checkNotNullExpressionValue(recyclerProvince1, "recycler_province");
        recyclerProvince1.setAdapter(dialogProvinceAdapter);
        RecyclerView recyclerCity1 = (RecyclerView) findViewCached(R.id.recycler_city);
        Intrinsics.checkNotNullExpressionValue(recyclerCity1, "recycler_city");
        DialogCityAdapter dialogCityAdapter = LocationActivtiy.this.cityAdapter;
        if (dialogCityAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCityAdapter");
            throw null;
        }
        recyclerCity1.setAdapter(dialogCityAdapter);
        DialogCityAdapter dialogCityAdapter1 = LocationActivtiy.this.cityAdapter;
        if (dialogCityAdapter1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCityAdapter");
            throw null;
        }
        // Shows the first province's cities before any province is clicked, so at least one
        // province must have loaded; with cityType 0 this is the current-location placeholder.
        // selectedProvinceName stays empty until a province is clicked, so confirming a city from
        // this first list returns an empty province name.
        dialogCityAdapter1.setData(getProvinces().get(0).getCities());
    }

    /**
     * Builds the location client and its listener only on the first call and reuses them later,
     * then starts locating on every call.
     */
    public final void startLocating() {
        if (locationHelper == null) {
            LocationManager helper = new LocationManager();
            locationHelper = helper;
            if (helper != null) {
                helper.setLocationListener(new AMapLocationListener() {
                    @Override
                    public final void onLocationChanged(AMapLocation aMapLocation) {
                        Intrinsics.checkNotNullParameter(aMapLocation, "amapLocation");
                        // Results with a non-zero error code are ignored. A fix with a city name
                        // renames provinces[0].cities[0], the current-location entry when cityType
                        // is 0, and redraws the city list. A fix without a city name falls back to
                        // the client's last known location.
                        if (aMapLocation.getErrorCode() == 0) {
                            if (!TextUtils.isEmpty(aMapLocation.getCity())) {
                                Province.City city = LocationActivtiy.this.getProvinces().get(0).getCities().get(0);
                                Intrinsics.checkNotNullExpressionValue(city, "provinces[0].cities[0]");
                                city.setName(aMapLocation.getCity());
                                cityAdapter.setData(LocationActivtiy.this.getProvinces().get(0).getCities());
                            } else {
                                LocationActivtiy.this.applyLocatedCity();
                            }
                        }
                    }
                });
            }
        }
        LocationManager helper = locationHelper;
        if (helper != null) {
            helper.startLocation();
        }
    }

    /**
     * Asks for fine and coarse location unless ActionGuard.shouldSkip says to skip. Once granted,
     * locating starts.
     */
    public final void requestLocationPermission() {
        if (!ActionGuard.shouldSkip(this)) {
            PermissionUtil.request(this, LocationActivtiy.class.getName(), new Action<List<String>>() {
                @Override
                public final void onAction(List<String> list) {
                    LocationActivtiy.this.startLocating();
                }
            }, new Action<List<String>>() {
                @Override
                public final void onAction(List<String> list) {

                    // The denied callback opens the settings request with code 101 only when
                    // Permissions.anyDeniedListInActivity returns true for the denied list.
                    if (Permissions.anyDeniedListInActivity(LocationActivtiy.this, list)) {
                        Permissions.requestFromActivity(LocationActivtiy.this).createSettingRequest().createSession().start(101);
                    }
                }
            }, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        }
    }

    /**
     * Copies the city of the client's last known location into provinces[0].cities[0] and redraws
     * the city list, and does nothing when there is no last location or it has no city. If no
     * client exists yet it creates one, without a listener.
     */
    public final void applyLocatedCity() {
        if (locationHelper == null) {
            locationHelper = new LocationManager();
        }
        LocationManager helper = locationHelper;
        AMapLocation location = helper != null ? helper.getLastLocation() : null;
        if (location == null || TextUtils.isEmpty(location.getCity())) {
            return;
        }
        Province.City city = getProvinces().get(0).getCities().get(0);
        Intrinsics.checkNotNullExpressionValue(city, "provinces[0].cities[0]");
        city.setName(location.getCity());
        DialogCityAdapter dialogCityAdapter = LocationActivtiy.this.cityAdapter;
        if (dialogCityAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCityAdapter");
            throw null;
        }
        dialogCityAdapter.setData(getProvinces().get(0).getCities());
    }


    /**
     * The first call creates the list through ProvinceListSupplier; later calls return the same
     * instance.
     */
    public final ArrayList<Province> getProvinces() {
        return (ArrayList) provinces.getValue();
    }

    @Override
    public void onClick(View view) {
        // Views are matched against the cached back and confirm views.
        if (Intrinsics.areEqual(view, (ImageView) findViewCached(R.id.iv_back))) {
            finish();
        } else if (Intrinsics.areEqual(view, (TextView) findViewCached(R.id.tv_confirm))) {
            if (selectedCity == null) {
                ToastUtils2.show(this, "请选择城市！");
                return;
            }
            EventReporter.reportEvent("首页-选择城市-确定", 2243);
            Intent intent = new Intent();
            // The result carries the City object under "data" and the province name under
            // "province", with RESULT_OK.
            intent.putExtra("data", selectedCity);
            intent.putExtra("province", selectedProvinceName);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public final void bindClickListeners() {
        ((ImageView) findViewCached(R.id.iv_back)).setOnClickListener(this);
        ((TextView) findViewCached(R.id.tv_confirm)).setOnClickListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocationManager helper = locationHelper;
        if (helper != null) {
            helper.destroy();
        }
    }

    /**
     * With both permissions granted and GPS on, this calls requestLocationPermission, whose
     * granted callback starts locating. With permissions granted but GPS off, it opens the GPS
     * settings with request code 100 instead. Missing permissions are requested.
     */
    public final void checkLocationPermission() {
        if (Permissions.hasPermissions(LocationActivtiy.this, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
            if (GpsUtil.isGpsOpen(this)) {
                requestLocationPermission();
            } else {
                GpsUtil.openGpsSettings(this, 100);
            }
        } else {
            requestLocationPermission();
        }
    }

    /**
     * Ids are boxed as Integer keys. A lookup that finds no view stores null, so the next call for
     * that id runs findViewById again.
     */
    public View findViewCached(int resId) {
        HashMap map;
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(resId);
        if (view == null) {
            map = this.viewCache;
            view = findViewById(resId);
            map.put(resId, view);
        }
        return view;
    }

    /**
     * Reads region.json as UTF-8 through Okio, puts the cityType placeholder province first, then
     * appends the provinces Gson parses using ProvinceListType. On an IOException it returns a new
     * empty list, with no placeholder.
     */
    public final List<Province> loadProvinces() {
        InputStream inputStream = null;
        List<Province> list = null;
        okio.BufferedSource buffer = null;
        try {
            inputStream = this.getAssets().open("region.json");
            Intrinsics.checkNotNullExpressionValue(inputStream, "assets.open(\"region.json\")");
            buffer = Okio.buffer(Okio.source(inputStream));
            String string = buffer.readByteString().utf8();
            Type type = new ProvinceListType().getType();
            list = new ArrayList();
            if (cityType == 0) {
                Province locatedProvince = new Province();
                locatedProvince.setName("当前位置");
                Province.City locatedCity = new Province.City();
                locatedCity.setName("未知");
                // The placeholder city shows Globals.locatedCity only when that value is non-empty
                // and CityFragment.locationMode is "0"; otherwise it keeps 未知.
                if (!TextUtils.isEmpty(Globals.locatedCity) &&
                        "0".equals(CityFragment.locationMode)) {
                    locatedCity.setName(Globals.locatedCity);
                }
                // Placeholder cities get code "0" in both branches.
                locatedCity.setCode("0");
                ArrayList<Province.City> cities = new ArrayList(1);
                cities.add(locatedCity);
                locatedProvince.setCities(cities);
                list.add(locatedProvince);
            } else if (cityType == 1) {
                Province anyProvince = new Province();
                anyProvince.setName("不限地区");
                Province.City anyCity = new Province.City();
                anyCity.setName("不限地区");
                anyCity.setCode("0");
                ArrayList<Province.City> module = new ArrayList(1);
                module.add(anyCity);
                anyProvince.setCities(module);
                list.add(anyProvince);
            }
            List temp = (List) new com.google.gson.Gson().fromJson(string, type);
            Intrinsics.checkNotNullExpressionValue(temp, "fromJson");
            list.addAll(temp);
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        } finally {
            // Closing the buffered source also closes the asset stream it wraps; a failed close is
            // only logged.
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return list;
    }
}
