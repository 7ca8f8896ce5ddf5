package com.belbenia.belbenia.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.belbenia.belbenia.R;

import app.base.BaseDialog;
import app.util2.ImageOptions;

/**
 * "Open VIP to see more" upsell: a picture, a message, the VIP button (id confirm) and an optional
 * share button (id tv_share, shown once its text is set). Both buttons go to one click listener.
 */
public class VisitorDialog extends BaseDialog {
    public int type;
    public ImageView ivImage;
    public TextView tvContent;
    public TextView tvConfirm;
    public TextView tvShare;

    public VisitorDialog(Activity context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_visitor;
    }

    @Override
    public void initView() {
        ivImage = findViewById(R.id.iv_image);
        tvContent = findViewById(R.id.tv_content);
        tvConfirm = findViewById(R.id.confirm);
        tvShare = findViewById(R.id.tv_share);
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        tvConfirm.setOnClickListener(listener);
        tvShare.setOnClickListener(listener);
    }

    public void setShareButtonText(String text) {
        tvShare.setText(text);
        tvShare.setVisibility(View.VISIBLE);
    }

    public void setShareButtonStyle(int backgroundRes, int textColor) {
        tvShare.setBackgroundResource(backgroundRes);
        tvShare.setTextColor(textColor);
    }

    /**
     * image is a user's avatar url (shown blurred) or "filter" for the filter picture.
     */
    public void setContent(String image, String content, String button) {
        if ("filter".equals(image)) {
            ivImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_visitor_filter));
        } else {
            Glide.with(mContext).load(image).apply(ImageOptions.blurOptions()).into(ivImage);
        }
        tvContent.setText(content);
        tvConfirm.setText(button);
    }
}
