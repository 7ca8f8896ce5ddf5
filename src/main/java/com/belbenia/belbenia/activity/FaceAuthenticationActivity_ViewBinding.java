/*
 * Binds the activity's five view fields from the layout and routes iv_back clicks to onViewClicked
 * through a debouncing listener. unbind reverses this: it clears the fields, detaches the
 * listener, and throws if the bindings were already cleared.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class FaceAuthenticationActivity_ViewBinding implements Unbinder {
    public FaceAuthenticationActivity target;

    public View backView;

    @UiThread
    public FaceAuthenticationActivity_ViewBinding(final FaceAuthenticationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when a view is missing or has the wrong type; the quoted
        // field name appears in that error message.
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mLlNext = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'mLlNext'", LinearLayout.class);
        target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
        target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
        target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // ButterKnife's debouncing listener drops clicks that arrive before its posted reset runs,
        // so a quick double tap calls onViewClicked only once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceAuthenticationActivity target = this.target;
        // target is set to null before the fields are cleared, so a second unbind call hits this
        // check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;
        target.mLlNext = null;
        target.mTvTwo = null;
        target.mTvThree = null;
        target.mTvFour = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
