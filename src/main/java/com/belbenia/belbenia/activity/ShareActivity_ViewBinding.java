/*
 * Connects ShareActivity to its layout. Six views are looked up by id, cast into the activity's
 * fields, and the lookups throw if a view is missing. Clicks on the back button and the timeline
 * button are debounced and forwarded to onViewClicked. unbind clears the fields, detaches both
 * listeners, and can run only once.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class ShareActivity_ViewBinding implements Unbinder {
    public ShareActivity target;

    /**
     * Both clickable views are kept here so unbind can remove their listeners after the activity
     * fields are cleared.
     */
    public View friendCircleView;
    public View backView;

    @UiThread
    public ShareActivity_ViewBinding(final ShareActivity target, View source) {
        this.target = target;

        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mIvShareCode = Utils.findRequiredViewAsType(source, R.id.iv_shareCode, "field 'mIvShareCode'", ImageView.class);
        target.wmIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'wmIvBg'", ImageView.class);
        target.wmIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'wmIvLogo'", ImageView.class);
        target.wmTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'wmTvName'", TextView.class);
        target.wmTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'wmTvCode'", TextView.class);
        backView = Utils.findRequiredView(source, R.id.ll_left, "method 'onViewClicked'");
        // The debouncing listener drops rapid repeat taps, so a double tap does not send two
        // shares or two back presses.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        friendCircleView = Utils.findRequiredView(source, R.id.ll_friend_circle, "method 'onViewClicked'");
        friendCircleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareActivity target = this.target;
        // A second unbind call throws because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;
        target.mIvShareCode = null;
        target.wmIvBg = null;
        target.wmIvLogo = null;
        target.wmTvName = null;
        target.wmTvCode = null;

        backView.setOnClickListener(null);
        backView = null;
        friendCircleView.setOnClickListener(null);
        friendCircleView = null;
    }
}
