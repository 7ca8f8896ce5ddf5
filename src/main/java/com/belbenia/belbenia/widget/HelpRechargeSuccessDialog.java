/*
 * A notice dialog built from dialog_help_recharge_success. Both of its clickable views just
 * dismiss it, and initView has nothing to set up.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.belbenia.belbenia.R;

import app.base.BaseDialog;

public class HelpRechargeSuccessDialog extends BaseDialog {

    public HelpRechargeSuccessDialog(@NonNull Activity context) {
        super(context);
    }

    @OnClick({R.id.bt_confirm, R.id.iv_cancel})
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void initView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_help_recharge_success;
    }
}
