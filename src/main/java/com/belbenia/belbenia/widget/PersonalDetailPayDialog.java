/*
 * Unlock dialog for another user's profile with up to two actions. Every button dismisses first:
 * the confirm button reports code 0, the pay button code 1, and close reports cancel. Each show
 * helper fills the avatar, message, button text and tip through setContent, then chooses with
 * setButtons which buttons appear. None of the helpers calls show(), so the caller still shows the
 * dialog.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belbenia.belbenia.R;

import app.base.BaseDialog;
import app.dialog.ReminderDialogCallback;
import app.util2.ImageOptions;

/**
 * Upsell dialog with the other user's avatar, a message, a button and a tip line: the button
 * calls {@code onConfirm(0)}, close calls {@code cancel()}.
 */
public class PersonalDetailPayDialog extends BaseDialog {
    public ImageView ivAvatar;
    public TextView tvContent;
    public TextView tvConfirm;
    public TextView tvTip;
    /** Second button of the profile unlock: pays at once, {@code onConfirm(1)}. */
    public TextView tvPay;
    /**
     * Optional; without it, every button only dismisses.
     */
    public ReminderDialogCallback callback;

    public PersonalDetailPayDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_personal_detail_pay;
    }

    @Override
    public void initView() {
        ivAvatar = findViewById(R.id.iv_avatar);
        tvContent = findViewById(R.id.tv_content);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvTip = findViewById(R.id.tv_tip);
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onConfirm(0);
            }
        });
        tvPay = findViewById(R.id.tv_pay);
        tvPay.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onConfirm(1);
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.cancel();
            }
        });
    }

    public void setContent(String avatar, String content, String button, String tip) {
        Glide.with(mContext).load(avatar).apply(ImageOptions.avatar()).into(ivAvatar);
        tvContent.setText(content);
        tvConfirm.setText(button);
        tvTip.setText(tip);
    }

    /** VIP button (code 0) with vipTip under it, and the pay button (code 1). */
    public void showWithVip(String avatar, String content, String vipTip, String vipButton, String payButton) {
        setContent(avatar, content, vipButton, vipTip);
        setButtons(true, payButton);
    }

    /** Only the pay button (code 1). */
    public void showPay(String avatar, String content, String payButton, String tip) {
        setContent(avatar, content, payButton, tip);
        // setContent put payButton on the confirm button, but that button is hidden here; the same
        // text goes on the pay button, so a tap reports code 1, not 0.
        setButtons(false, payButton);
    }

    /** Only the verify button (code 0). */
    public void showVerify(String avatar, String content, String button, String tip) {
        setContent(avatar, content, button, tip);
        // A null payButton is what hides the pay button here.
        setButtons(true, null);
    }

    /**
     * confirm toggles the code-0 button. A null payButton hides the code-1 button and any other
     * text shows it, so the pay button appears whenever text is given.
     */
    public void setButtons(boolean confirm, String payButton) {
        tvConfirm.setVisibility(confirm ? View.VISIBLE : View.GONE);
        tvPay.setText(payButton);
        tvPay.setVisibility(payButton == null ? View.GONE : View.VISIBLE);
    }

    public void setCallback(ReminderDialogCallback callback) {
        this.callback = callback;
    }
}
