package com.belbenia.belbenia.activity;

import O8OO08O8.u3007O8_2;
import O8OO08O8.u3007o0u3007o0;

import util.GpsUtil;
import util.PermissionUtil;
import util.ToastUtil;

import location.LocationHelper;

import Ou3007ooou300700.o0o8u3007_2;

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

import listener.LocationListener;

import ooOooo8O.u3007O;

import stats.EventReporter;

import guard.RequestGuard;

import u3007O00.O8u3007oO8u300788;

import common.Globals;

/**
 * Screen for picking a province and a city. Confirm returns the chosen city under "data" and the
 * province name under "province".
 */
public final class LocationActivtiy extends BaseActivity implements View.OnClickListener {
    public HashMap _$_findViewCache;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        initViews();
        bindClickListeners();

    }


    public int cityType;
    public LocationHelper locationHelper;
    /** 当前选中的省份名称. */
    public String selectedProvinceName = "";
    public Province.City selectedCity;
    public DialogCityAdapter cityAdapter;

    /**
     * Backing list for getProvinces(). LocationActivtiy$ProvinceListSupplier provides it as an
     * empty ArrayList, and initViews fills it from loadProvinces().
     */
    public final u3007O8_2 provinces = u3007o0u3007o0.O8〇oO8〇88(LocationActivtiy$ProvinceListSupplier.INSTANCE);


    public final void initViews() {
        List<Province> list = loadProvinces();
        // On an IOException loadProvinces() returns an empty list, so nothing is added here.
        if (!list.isEmpty()) {
            getProvinces().addAll(list);
        }
        RecyclerView recyclerProvince = (RecyclerView) findViewCached(R.id.recycler_province);
        u3007O.〇o0〇o0(recyclerProvince, "recycler_province");
        recyclerProvince.setLayoutManager((RecyclerView.LayoutManager) new LinearLayoutManager((Context) this, LinearLayoutManager.VERTICAL, false));
        RecyclerView recyclerCity = (RecyclerView) findViewCached(R.id.recycler_city);
        u3007O.〇o0〇o0(recyclerCity, "recycler_city");
        recyclerCity.setLayoutManager((RecyclerView.LayoutManager) new LinearLayoutManager((Context) this, LinearLayoutManager.VERTICAL, false));
        ((RecyclerView) findViewCached(R.id.recycler_province)).addItemDecoration((RecyclerView.ItemDecoration) new LineDecoration());
        ((RecyclerView) findViewCached(R.id.recycler_city)).addItemDecoration((RecyclerView.ItemDecoration) new LineDecoration());
        DialogProvinceAdapter dialogProvinceAdapter = new DialogProvinceAdapter(this, getProvinces(), new DialogProvinceAdapter.OnProvinceClickListener() {
            @Override
            public final void onProvinceClick(Province oldProvince, Province curProvince) {
                LocationActivtiy.this.selectedProvinceName = curProvince.getName();
                DialogCityAdapter cityAdapter = LocationActivtiy.this.cityAdapter;
                if (cityAdapter == null) {
                    u3007O.〇oO00O("mCityAdapter");
                    throw null;
                }
                cityAdapter.setData(curProvince.getCities());
            }
        });

        // The province listener reads cityAdapter only when a province is tapped, so assigning it
        // after the province adapter is built still works.
        cityAdapter = new DialogCityAdapter(LocationActivtiy.this, null, new DialogCityAdapter.OnCityClickListener() {
            @Override

            public void onCityClick(Province.City city, boolean isSelected) {
                // The tapped city is recorded even if it is null or has no name. The event is
                // reported only for a non-empty name.
                Province.City myCity = LocationActivtiy.this.selectedCity = city;
                String name = myCity != null ? myCity.getName() : null;
                if (!(name == null || name.length() == 0)) {
                    TreeMap<String, Object> map = new TreeMap<String, Object>();
                    Province.City myCity1 = LocationActivtiy.this.selectedCity;
                    String name1 = myCity1 != null ? myCity1.getName() : null;
                    u3007O.〇O8(name1);
                    map.put("select_city", name1);
                    EventReporter.reportEventWithParams("首页-选择城市-点击城市", 2242, map);
                }
            }

            @Override
            public void onLocateClick() {
                // Locating goes through the permission and GPS checks first.
                LocationActivtiy.this.checkLocationPermission();
            }
        });
        RecyclerView recyclerProvince1 = (RecyclerView) findViewCached(R.id.recycler_province);
        u3007O.〇o0〇o0(recyclerProvince1, "recycler_province");
        recyclerProvince1.setAdapter((RecyclerView.Adapter<?>) dialogProvinceAdapter);
        RecyclerView recyclerCity1 = (RecyclerView) findViewCached(R.id.recycler_city);
        u3007O.〇o0〇o0(recyclerCity1, "recycler_city");
        DialogCityAdapter dialogCityAdapter = LocationActivtiy.this.cityAdapter;
        if (dialogCityAdapter == null) {
            u3007O.〇oO00O("mCityAdapter");
            throw null;
        }
        recyclerCity1.setAdapter((RecyclerView.Adapter<?>) dialogCityAdapter);
        DialogCityAdapter dialogCityAdapter1 = LocationActivtiy.this.cityAdapter;
        if (dialogCityAdapter1 == null) {
            u3007O.〇oO00O("mCityAdapter");
            throw null;
        }
        // Before any province is tapped, the city list shows the cities of the first province, the
        // entry loadProvinces() puts at index 0.
        dialogCityAdapter1.setData(getProvinces().get(0).getCities());
    }

    /**
     * The helper and its listener are created on the first call only. Later calls just start
     * location again on the same helper.
     */
    public final void startLocating() {
        if (locationHelper == null) {
            LocationHelper helper = new LocationHelper();
            locationHelper = helper;
            if (helper != null) {
                helper.setLocationListener(new LocationListener() {
                    @Override
                    public final void onLocationChanged(AMapLocation aMapLocation) {
                        u3007O.〇oO(aMapLocation, "amapLocation");
                        // AMap reports a successful fix with error code 0. Other codes are
                        // ignored.
                        if (aMapLocation.getErrorCode() == 0) {
                            if (!TextUtils.isEmpty(aMapLocation.getCity())) {
                                // The first city of the first province is renamed in place to the
                                // located city, and the list is pushed to the adapter again so the
                                // new name shows.
                                Province.City city = LocationActivtiy.this.getProvinces().get(0).getCities().get(0);
                                u3007O.〇o0〇o0(city, "provinces[0].cities[0]");
                                city.setName(aMapLocation.getCity());
                                cityAdapter.setData(LocationActivtiy.this.getProvinces().get(0).getCities());
                            } else {
                                // If the fix has no city name, the helper's last known location is
                                // tried instead.
                                LocationActivtiy.this.applyLocatedCity();
                            }
                        }
                    }
                });
            }
        }
        LocationHelper helper2 = locationHelper;
        if (helper2 != null) {
            helper2.startLocation();
        }
    }

    /**
     * Asks for fine and coarse location unless RequestGuard.shouldSkip says to skip. Once granted,
     * locating starts.
     */
    public final void requestLocationPermission() {
        if (!RequestGuard.shouldSkip(this)) {
            PermissionUtil.request(this, LocationActivtiy.class.getName(), new O8u3007oO8u300788<List<String>>() {
                @Override
                public final void O8〇oO8〇88(List<String> list) {
                    LocationActivtiy.this.startLocating();
                }
            }, new O8u3007oO8u300788<List<String>>() {
                @Override
                public final void O8〇oO8〇88(List<String> list) {

                    if (u3007O00.u3007Ooo.〇O8(LocationActivtiy.this, list)) {
                        u3007O00.u3007Ooo.〇o〇0O〇0O(LocationActivtiy.this).〇Ooo().〇Ooo().O8〇oO8〇88(101);
                    }
                }
            }, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        }
    }

    /**
     * Uses the helper's last location. If there is no location or it has no city, nothing changes.
     */
    public final void applyLocatedCity() {
        if (locationHelper == null) {
            locationHelper = new LocationHelper();
        }
        LocationHelper helper = locationHelper;
        AMapLocation location = helper != null ? helper.getLastLocation() : null;
        if (location == null || TextUtils.isEmpty(location.getCity())) {
            return;
        }
        Province.City city = getProvinces().get(0).getCities().get(0);
        u3007O.〇o0〇o0(city, "provinces[0].cities[0]");
        city.setName(location.getCity());
        DialogCityAdapter dialogCityAdapter = LocationActivtiy.this.cityAdapter;
        if (dialogCityAdapter == null) {
            u3007O.〇oO00O("mCityAdapter");
            throw null;
        }
        dialogCityAdapter.setData(getProvinces().get(0).getCities());
    }


    public final ArrayList<Province> getProvinces() {
        return (ArrayList) provinces.getValue();
    }

    @Override
    public void onClick(View view) {
        if (u3007O.O8〇oO8〇88(view, (ImageView) findViewCached(R.id.iv_back))) {
            finish();
        } else if (u3007O.O8〇oO8〇88(view, (TextView) findViewCached(R.id.tv_confirm))) {
            // Confirm needs a tapped city. Otherwise a toast is shown and the screen stays open.
            if (selectedCity == null) {
                ToastUtil.show(this, "请选择城市！");
                return;
            }
            EventReporter.reportEvent("首页-选择城市-确定", 2243);
            Intent intent = new Intent();
            intent.putExtra("data", selectedCity);
            // selectedProvinceName is still "" if a city was picked without tapping a province
            // first.
            intent.putExtra("province", selectedProvinceName);
            // -1 is Activity.RESULT_OK.
            setResult(-1, intent);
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
        // The helper exists only if location was used, so it is destroyed only in that case.
        LocationHelper helper = locationHelper;
        if (helper != null) {
            helper.destroy();
        }
    }

    /**
     * If the location permissions are already held, GPS must also be on before locating. When it
     * is off, the GPS settings screen is opened with request code 100 and locating is not started
     * here.
     */
    public final void checkLocationPermission() {
        if (u3007O00.u3007Ooo.Oo0(LocationActivtiy.this, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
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
     * Caches view lookups by id. A missing view is stored as null, and a null reads as absent, so
     * it is looked up again on every call.
     */
    public View findViewCached(int resId) {
        HashMap map;
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(resId);
        if (view == null) {
            map = this._$_findViewCache;
            view = findViewById(resId);
            map.put(resId, view);
        }
        return view;
    }

    /**
     * Builds the province list. First comes a leading entry chosen by cityType: 0 gives "当前位置"
     * with one city, code "0". 1 gives "不限地区", code "0". Any other value adds no leading entry.
     * The provinces parsed from assets/region.json follow.
     */
    public final List<Province> loadProvinces() {
        InputStream inputStream = null;
        List<Province> list = null;
        Ou3007ooou300700.u3007O buffer = null;
        try {
            inputStream = this.getAssets().open("region.json");
            u3007O.〇o0〇o0(inputStream, "assets.open(\"region.json\")");
            buffer = o0o8u3007_2.〇Ooo(o0o8u3007_2.〇00oOOo(inputStream));
            String string = buffer.readByteString().o〇0〇8o〇();
            Type type = new LocationActivtiy$ProvinceListType().〇oO();
            list = new ArrayList();
            int mN = cityType
                    ;
            if (mN == 0) {
                Province temp1 = new Province();
                temp1.setName("当前位置");
                Province.City temp2 = new Province.City();
                temp2.setName("未知");
                // The city found earlier is used only when CityFragment.selectMode is 0. Otherwise
                // the name stays "未知".
                if (!TextUtils.isEmpty(Globals.locatedCity) &&
                        CityFragment.selectMode == 0) {
                    temp2.setName(Globals.locatedCity);
                }
                temp2.setCode("0");
                ArrayList<Province.City> cities = new ArrayList(1);
                cities.add(temp2);
                temp1.setCities(cities);
                list.add(temp1);
            } else if (mN == 1) {
                Province temp3 = new Province();
                temp3.setName("不限地区");
                Province.City temp4 = new Province.City();
                temp4.setName("不限地区");
                temp4.setCode("0");
                ArrayList<Province.City> module = new ArrayList(1);
                module.add(temp4);
                temp3.setCities(module);
                list.add(temp3);
            }
            List temp = (List) new o80u3007008.u3007oO().〇00oOOo(string, type);
            u3007O.〇o0〇o0(temp, "fromJson");
            list.addAll(temp);
        } catch (IOException e) {
            e.printStackTrace();
            // The finally block still runs and closes the buffer before this empty list is
            // returned.
            return new ArrayList<>();
        } finally {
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
