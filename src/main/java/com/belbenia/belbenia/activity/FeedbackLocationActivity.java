/*
 * Lets the user report a location problem. On open it checks location permission and, if granted,
 * starts a location request. The callback for that request stores the raw fix, its error code and
 * the converted coordinates in fields. When the user taps feedback with a non-empty city name,
 * those fields and the home coordinates held by ApiClient go out as one sorted parameter map.
 * Success closes the screen and failure shows the error and leaves it open. The fields are read
 * only at submit time, so a tap made before the first callback sends the defaults.
 */
package com.belbenia.belbenia.activity;

import app.api.ApiClient;
import com.amap.api.location.AMapLocationListener;
import app.login.LocationManager;
import app.permission.Permissions;
import app.util2.CoordinateConverter;
import app.util2.ToastUtils2;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import app.net.ApiCallback;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.TreeMap;

public class FeedbackLocationActivity extends BaseActivity implements AMapLocationListener {
	
	@BindView(R.id.et_city)
	public EditText etCity;
	@BindView(R.id.toolbar)
	public Toolbar mToolbar;
	@BindView(R.id.txt_title)
	public TextView mTxtTitle;
	
	/**
	 * 1 when the permission check in onCreate passed, else 0; sent as havaLocationPermission.
	 */
	public int locationPermissionGranted = 0;
	/**
	 * 1 if the most recent callback had error code 0, else 0; stays 0 when no callback has
	 * arrived.
	 */
	public int locationStatus = 0;
	/**
	 * Decimal text of the converted coordinate from the last successful fix, like the longitude
	 * below; both keep "0" until one arrives and are not reset by later failed fixes.
	 */
	public String currentLatitude = "0";
	public String currentLongitude = "0";
	/**
	 * Error code of the most recent callback, or -1 if locating never reported, e.g. when
	 * permission was missing.
	 */
	public int auMapLocationStatus = -1;
	/**
	 * The toString() of the latest fix, sent unchanged; empty until a callback arrives.
	 */
	public String currentLocationData = "";
	
	public LocationManager presenter;
	
	/**
	 * Success handler that is static and holds only a WeakReference, so the pending request does
	 * not keep the activity reachable; if the activity is already collected, the result is dropped
	 * without hiding progress or showing a toast.
	 */
	public static class SubmitResultConsumer implements Consumer<ResultObject> {
		public WeakReference<FeedbackLocationActivity> activityRef;
		
		public SubmitResultConsumer(FeedbackLocationActivity activity) {
			activityRef = new WeakReference<>(activity);
		}
		
		@Override
		public void accept(ResultObject o) {
			if(activityRef == null || activityRef.get() == null) {
				return;
			}
			FeedbackLocationActivity activity = activityRef.get();
			activity.hideProgress();
			activity.finish();
			ToastUtils2.showToast(App.getAppContext(), "提交成功");
		}
	}
	
	public final void uploadLocation(String cityName) {
		showProgress("");
		//按键的字典序排序
		TreeMap<String, Object> param = new TreeMap<>(String::compareTo);
		// The map orders its keys by String.compareTo, so the request carries currentCityName,
		// currentLatitude, currentLocationData, currentLongitude, havaLocationPermission,
		// homeLatitude, homeLongitude, locationStatus, mapLocationStatus in that order; e.g.
		// currentLocationData comes before currentLongitude because 'c' sorts before 'n'.
		param.put("havaLocationPermission", locationPermissionGranted);
		param.put("locationStatus", locationStatus);
		param.put("mapLocationStatus", auMapLocationStatus);
		param.put("currentCityName", cityName);
		param.put("currentLatitude", currentLatitude);
		param.put("currentLongitude", currentLongitude);
		param.put("homeLatitude", ApiClient.latitude);
		param.put("homeLongitude", ApiClient.longitude);
		param.put("currentLocationData", currentLocationData);
		
		// Sent through reportRequestError with type 1 and tag location-debug; the progress shown
		// above is hidden both in the success consumer and in onError, so neither path leaves it
		// on screen.
		@SuppressWarnings("unchecked") Disposable disposable = ApiClient.getInstance().reportRequestError(1, "location-debug", param)
				.subscribe(new SubmitResultConsumer(this),
						new ApiCallback("/x3/cfupxlto/ety") {
							@Override
							public void onError(ForestException e) {
								hideProgress();
								ToastUtils2.showError(App.getAppContext(), e.getMessage());
							}
						});
		RequestScheduler.add(disposable);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Trace calls bracket the lifecycle work, true before it and false after; the other
		// lifecycle overrides repeat this pattern.
		ActivityAgent.onTrace("com.belbenia.belbenia.activity.FeedbackLocationActivity", "onCreate", true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_location);
		ButterKnife.bind(this);
		
		mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
		mTxtTitle.setText("反馈定位异常");
		// Without the permission no location request is made, so an upload then sends
		// locationStatus 0, mapLocationStatus -1 and coordinates "0".
		if(Permissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
			locationPermissionGranted = 1;
			startLocating();
		} else {
			locationPermissionGranted = 0;
		}
		ActivityAgent.onTrace("com.belbenia.belbenia.activity.FeedbackLocationActivity", "onCreate", false);
	}
	
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// Raw data and error code are stored before the success check, so failed fixes are
		// reported too.
		currentLocationData = aMapLocation.toString();
		auMapLocationStatus = aMapLocation.getErrorCode();
		
		// Error code 0 counts as success; only then are coordinates converted, each conversion
		// taking both latitude and longitude.
		if(aMapLocation.getErrorCode() == 0) {
			locationStatus = 1;
			// 获取纬度
			currentLatitude = String.valueOf(CoordinateConverter.convertLatitude(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
			// 获取经度
			currentLongitude = String.valueOf(CoordinateConverter.convertLongitude(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
		} else {
			locationStatus = 0;
		}
	}
	
	@OnClick({R.id.iv_image, R.id.tv_feedback})
	public void onViewClicked(View view) {
		switch(view.getId()) {
			case R.id.iv_image:
				onBackPressed();
				break;
			case R.id.tv_feedback:
				// The trimmed name must be non-empty; an all-space entry gets the error toast and
				// no request is sent.
				String cityName = etCity.getText().toString().trim();
				if(TextUtils.isEmpty(cityName)) {
					ToastUtils2.showError(this, "请输入您当前所在城市名称");
					return;
				}
				uploadLocation(cityName);
				break;
			default:
				
				break;
		}
	}
	
	public final void startLocating() {
		// Creates the manager and registers this activity as its listener only once; later calls
		// reuse it and just start locating again.
		if(presenter == null) {
			presenter = new LocationManager();
			presenter.setLocationListener(this);
		}
		presenter.startLocation();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onRestart() {
		ActivityAgent.onTrace("com.belbenia.belbenia.activity.FeedbackLocationActivity", "onRestart", true);
		super.onRestart();
		ActivityAgent.onTrace("com.belbenia.belbenia.activity.FeedbackLocationActivity", "onRestart", false);
	}
	
	@Override
	public void onResume() {
		ActivityAgent.onTrace("com.belbenia.belbenia.activity.FeedbackLocationActivity", "onResume", true);
		super.onResume();
		ActivityAgent.onTrace("com.belbenia.belbenia.activity.FeedbackLocationActivity", "onResume", false);
	}
	
	@Override
	public void onStart() {
		ActivityAgent.onTrace("com.belbenia.belbenia.activity.FeedbackLocationActivity", "onStart", true);
		super.onStart();
		ActivityAgent.onTrace("com.belbenia.belbenia.activity.FeedbackLocationActivity", "onStart", false);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		ActivityAgent.onTrace("com.belbenia.belbenia.activity.FeedbackLocationActivity", "onWindowFocusChanged", true);
		super.onWindowFocusChanged(hasFocus);
	}
}
