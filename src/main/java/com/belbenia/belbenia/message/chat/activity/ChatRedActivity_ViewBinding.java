/*
 * Connects ChatRedActivity's layout to its view fields and its click handler. The constructor
 * looks up each required view, fills the five view fields, and attaches debounced listeners to
 * btn_right, bt_complete and iv_image, each forwarding to target.onClick. It keeps those three
 * clickable views so unbind can remove their listeners, then clears target and the fields.
 */
package com.belbenia.belbenia.message.chat.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belbenia.belbenia.R;

public class ChatRedActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as the already-cleared marker.
     */
    public ChatRedActivity target;

    /**
     * These three views are held only so unbind can detach their listeners.
     */
    public View btnRightView;
    public View completeView;
    public View backView;

    @UiThread
    public ChatRedActivity_ViewBinding(final ChatRedActivity target, View source) {

        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        View view;
        // The description string is used only in the exception findRequiredView throws when the id
        // is missing from the layout.
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtRight' and method 'onClick'");
        target.mBtRight = Utils.castView(view, R.id.btn_right, "field 'mBtRight'", TextView.class);
        btnRightView = view;
        // DebouncingOnClickListener drops rapid repeat clicks. This matters for bt_complete,
        // because each accepted click starts a network request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_complete, "method 'onClick'");
        completeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_image, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRedActivity target = this.target;
        // A second call throws, because the first call already set target to null.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mBtRight = null;
        target.mIvAvatar = null;
        target.mTvName = null;
        target.mTvCoin = null;

        // Removing the listeners drops the views' references to target through the anonymous
        // listeners.
        btnRightView.setOnClickListener(null);
        btnRightView = null;
        completeView.setOnClickListener(null);
        completeView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
