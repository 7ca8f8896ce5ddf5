/*
 * Cancel only closes the dialog. Confirm closes it, logs an analytics event tagged with the
 * eventCode given at construction, and starts FaceAuthenticationActivity.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.FaceAuthenticationActivity;

import app.analytics.Analytics;
import app.base.BaseDialog;

/**
 * "Verify yourself first": confirm opens the real-person verification (request 17).
 */
public class VerifyDialog extends BaseDialog {
    /**
     * eventCode is passed unchanged to Analytics.onEvent when confirm is tapped.
     */
    public int eventCode;

    public VerifyDialog(Activity context, int eventCode) {
        super(context);
        this.eventCode = eventCode;
    }

    public VerifyDialog(Fragment fragment, int eventCode) {
        // The fragment form hands the fragment's activity to the activity constructor.
        this(fragment.getActivity(), eventCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_verify;
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            Analytics.onEvent("去认证", eventCode);
            FaceAuthenticationActivity.start(mContext);
        });
    }
}
