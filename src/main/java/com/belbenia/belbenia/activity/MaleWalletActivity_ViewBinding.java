/*
 * Binds MaleWalletActivity's header. txt_title goes to mTvTitle, btn_right goes to mTvRight with a
 * click listener, and iv_image gets only a click listener. Both listeners pass the clicked view to
 * onViewClicked, which switches on its id. unbind nulls the two fields, removes both listeners and
 * throws if called twice.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class MaleWalletActivity_ViewBinding implements Unbinder {

    public MaleWalletActivity target;

    public View btnRightView;
    public View backView;

    @UiThread
    public MaleWalletActivity_ViewBinding(final MaleWalletActivity target, View source) {
        this.target = target;

        View view;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTvTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.btn_right, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = Utils.castView(view, R.id.btn_right, "field 'mTvRight'", TextView.class);
        btnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // iv_image has no activity field, so backView is the only reference unbind can use to
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MaleWalletActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw at the check above.
        this.target = null;

        target.mTvTitle = null;
        target.mTvRight = null;

        btnRightView.setOnClickListener(null);
        btnRightView = null;
        backView.setOnClickListener(null);
        backView = null;
    }

}
