/*
 * Shows a woman's avatar, nickname and badge text, and closes when its confirm button is tapped.
 * setData writes into the three views that initView looks up, so it must be called only after
 * initView has run.
 */
package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbenia.belbenia.R;
import com.bumptech.glide.Glide;

import app.base.BaseDialog;
import app.util2.ImageOptions;

/**
 * Badge info of a woman's profile: real-person verified, or goddess (goddessStatus 1).
 */
public class FemaleStatusDialog extends BaseDialog {
    public ImageView ivAvatar;
    public TextView tvName;
    public TextView tvStatus;

    public FemaleStatusDialog(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_female_status;
    }

    @Override
    public void initView() {
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvStatus = findViewById(R.id.tv_status);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }

    public void setData(String avatar, String nickname, int goddessStatus) {
        Glide.with(mContext).load(avatar).apply(ImageOptions.avatar()).into(ivAvatar);
        tvName.setText(nickname);
        // Any goddessStatus other than 1, such as 0 or an unknown value, shows the verified text.
        tvStatus.setText(goddessStatus == 1 ? R.string.female_status_goddess : R.string.female_status_verified);
    }
}
