/*
 * Asks for coins before a video can be watched. setData loads the avatar with Glide, puts the coin
 * fee into a string resource and wires the pay button. Close only dismisses, so only the pay
 * button reaches the caller.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbenia.belbenia.R;
import com.bumptech.glide.Glide;

import app.base.BaseDialog;
import app.util2.ImageOptions;

/**
 * Asks to pay coins to watch a goddess video; the pay button goes to the given listener.
 */
public class PayVideoDialog extends BaseDialog {
    public ImageView ivAvatar;
    public TextView tvContent;
    public TextView tvPay;

    public PayVideoDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pay_video;
    }

    @Override
    public void initView() {
        ivAvatar = findViewById(R.id.iv_avatar);
        tvContent = findViewById(R.id.tv_content);
        tvPay = findViewById(R.id.tv_pay);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    public void setData(String avatar, int coinFee, View.OnClickListener payListener) {
        Glide.with(mContext).load(avatar).apply(ImageOptions.avatar()).into(ivAvatar);
        tvContent.setText(mContext.getString(R.string.pay_video_content, coinFee));
        // Each setData call replaces the pay listener, and the dialog closes before the listener
        // runs.
        tvPay.setOnClickListener(v -> {
            dismiss();
            payListener.onClick(v);
        });
    }
}
