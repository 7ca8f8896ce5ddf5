package com.belbenia.belbenia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belbenia.belbenia.R;

/**
 * A row of the "Me" tab: its icon (android:src) and title (android:text), and on the right the
 * text given with setTag(String) (e.g. the album's photo count).
 */
public class UserCenterImageItem extends LinearLayout {
    public ImageView mIvIcon;
    public TextView mTvTitle;
    public TextView mTvContent;

    public UserCenterImageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        mIvIcon = new ImageView(context);
        mIvIcon.setImageDrawable(a.getDrawable(0));
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        LayoutParams iconParams = new LayoutParams(size, size);
        iconParams.setMarginEnd(size / 2);
        addView(mIvIcon, iconParams);
        mTvTitle = new TextView(context);
        mTvTitle.setText(a.getText(1));
        mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.black_222222));
        mTvTitle.setTextSize(15);
        addView(mTvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTvContent = new TextView(context);
        mTvContent.setTextColor(ContextCompat.getColor(context, R.color.black_80222222));
        mTvContent.setTextSize(13);
        addView(mTvContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        a.recycle();
    }

    public void setTag(String content) {
        super.setTag(content);
        mTvContent.setText(content);
    }
}
