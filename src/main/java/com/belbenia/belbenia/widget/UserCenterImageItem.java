package com.belbenia.belbenia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A row of the "Me" tab: the label row (UserCenterItem) with its icon (android:src) in front, and
 * on the right the text given with setTag(String) (e.g. the album's photo count).
 */
public class UserCenterImageItem extends UserCenterItem {
    public ImageView mIvIcon;

    public UserCenterImageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        mIvIcon = new ImageView(context);
        mIvIcon.setImageDrawable(a.getDrawable(0));
        a.recycle();
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        LayoutParams iconParams = new LayoutParams(size, size);
        iconParams.setMarginEnd(size / 2);
        addView(mIvIcon, 0, iconParams);
    }

    public void setTag(String content) {
        super.setTag(content);
        setContent(content);
    }
}
