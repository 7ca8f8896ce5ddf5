/*
 * initView binds the picture and the button and makes the button close the dialog.
 * setImageResource and setButtonText write into those views, so they need initView to have run
 * first.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbenia.belbenia.R;

import app.base.BaseDialog;

/**
 * VIP promotion: a picture and one button that closes it.
 */
public class VipDialog extends BaseDialog {
    public ImageView ivImage;
    public TextView tvConfirm;

    public VipDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_vip;
    }

    @Override
    public void initView() {
        ivImage = findViewById(R.id.iv_image);
        tvConfirm = findViewById(R.id.tv_confirm);
        // The button has no action of its own beyond closing the dialog.
        tvConfirm.setOnClickListener(v -> dismiss());
    }

    public void setImageResource(int resId) {
        ivImage.setImageResource(resId);
    }

    public void setButtonText(String text) {
        tvConfirm.setText(text);
    }
}
