/*
 * Collects the city and the channel for an invitation-code request. show() may fill the city from
 * a one-off location fix. commit() checks both fields before closing and handing them to the
 * listener.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.amap.api.location.AMapLocation;
import com.belbenia.belbenia.R;

import app.base.BaseDialog;
import app.login.LocationManager;
import app.util2.ToastUtils2;

/**
 * Application for a free invitation code: the user's city (filled in from the location when
 * there is one) and the channel through which they came to the app.
 */
public class ApplyInvitaionCodeDialog extends BaseDialog {
    public EditText etCity;
    public RadioGroup rgChannel;
    public OnApplyListener listener;

    public ApplyInvitaionCodeDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_apply_invitation_code;
    }

    @Override
    public void initView() {
        etCity = findViewById(R.id.et_city);
        rgChannel = findViewById(R.id.rg_channel);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_commit).setOnClickListener(v -> commit());
    }

    @Override
    public void show() {
        super.show();
        // Location is looked up only while the city is still empty, so a city kept from an earlier
        // show is not replaced.
        if (TextUtils.isEmpty(etCity.getText())) {
            LocationManager locationManager = new LocationManager();
            locationManager.setLocationListener(location -> {
                // The manager is destroyed on its first result, whether or not the fix succeeded.
                locationManager.destroy();
                // Emptiness is checked again because the user may have typed a city while the fix
                // was pending; typed text wins.
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS && TextUtils.isEmpty(etCity.getText())) {
                    etCity.setText(location.getCity());
                }
            });
            locationManager.startLocation();
        }
    }

    public void commit() {
        String city = etCity.getText().toString().trim();
        if (city.isEmpty()) {
            ToastUtils2.showRes(mContext, R.string.apply_code_enter_city);
            return;
        }
        // With no button checked, getCheckedRadioButtonId() returns -1, findViewById finds
        // nothing, and the null branch below shows the hint.
        RadioButton channel = findViewById(rgChannel.getCheckedRadioButtonId());
        if (channel == null) {
            ToastUtils2.showRes(mContext, R.string.apply_code_choose_channel);
            return;
        }
        dismiss();
        if (listener != null) {
            // The channel is passed as the checked button's visible text, not as its id.
            listener.onApply(city, channel.getText().toString());
        }
    }

    public void setOnApplyListener(OnApplyListener listener) {
        this.listener = listener;
    }

    public interface OnApplyListener {
        void onApply(String city, String channel);
    }
}
