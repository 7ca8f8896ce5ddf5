/*
 * Connects ShareFuncActivity to its layout. It binds the title view, which throws if missing, and
 * forwards debounced back-button clicks to onViewClicked. unbind clears both and throws if called
 * a second time.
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

public class ShareFuncActivity_ViewBinding implements Unbinder {
    public ShareFuncActivity target;

    /**
     * Kept so unbind can detach the click listener it installed.
     */
    public View backView;

    @UiThread
    public ShareFuncActivity_ViewBinding(final ShareFuncActivity target, View source) {
        this.target = target;

        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        backView = Utils.findRequiredView(source, R.id.ll_left, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareFuncActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
