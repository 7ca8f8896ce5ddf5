/*
 * Shows a user's unlocked accounts and lets the viewer reply with their own. The constructor fills
 * in name and avatar, and setData picks which account rows show. Send and report close the dialog
 * before calling the Callback, which must not be null because it is called without a check.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbenia.belbenia.R;
import com.bumptech.glide.Glide;

import app.base.BaseDialog;
import app.util2.ImageOptions;

/**
 * A woman's social accounts once unlocked (type 1 WeChat, 2 QQ, 3 both, 4 none; a null value is
 * hidden), with a box to send one's own account to her and a report link.
 */
public class DisplayAccountDialog extends BaseDialog {
    public interface Callback {
        void onReport();

        void onSend(String inputContent);
    }

    public Callback callback;
    public TextView tvWechat;
    public TextView tvQq;
    public TextView tvTip;
    public EditText etInput;

    public DisplayAccountDialog(Activity context, Callback callback, String nickname, String avatar) {
        super(context);
        this.callback = callback;
        ((TextView) findViewById(R.id.tv_name)).setText(nickname);
        Glide.with(context).load(avatar).apply(ImageOptions.avatar()).into((ImageView) findViewById(R.id.iv_avatar));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_display_account;
    }

    @Override
    public void initView() {
        tvWechat = findViewById(R.id.tv_wechat);
        tvQq = findViewById(R.id.tv_qq);
        tvTip = findViewById(R.id.tv_tip);
        etInput = findViewById(R.id.et_input);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_report).setOnClickListener(v -> {
            dismiss();
            callback.onReport();
        });
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            String content = etInput.getText().toString().trim();
            // An empty reply shows an error on the input and keeps the dialog open.
            if (TextUtils.isEmpty(content)) {
                etInput.setError(mContext.getString(R.string.input_account_hint));
                return;
            }
            dismiss();
            callback.onSend(content);
        });
    }

    public void setData(int accountType, String wechat, String qq, String afterTip) {
        // Type 3 shows both rows; any type other than 1, 2 or 3 hides both.
        showAccount(tvWechat, accountType == 1 || accountType == 3, R.string.account_wechat, wechat);
        showAccount(tvQq, accountType == 2 || accountType == 3, R.string.account_qq, qq);
        tvTip.setText(afterTip);
    }

    public void showAccount(TextView view, boolean has, int label, String value) {
        view.setVisibility(has ? View.VISIBLE : View.GONE);
        // The label string is formatted with the value, or with the hided text when the value is
        // null; an empty string is shown as it is.
        view.setText(mContext.getString(label, value == null ? mContext.getString(R.string.hided) : value));
    }
}
