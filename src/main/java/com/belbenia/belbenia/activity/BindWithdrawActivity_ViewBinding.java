/*
 * Binds the title and the three input fields of the withdraw-account screen to the activity. It
 * also sends taps on the back image and the confirm button to the activity's onViewClicked method.
 * unbind clears those fields and listeners.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class BindWithdrawActivity_ViewBinding implements Unbinder {
    public BindWithdrawActivity target;

    public View backView;

    public View confirmView;

    @UiThread
    public BindWithdrawActivity_ViewBinding(final BindWithdrawActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, so a layout
        // that lacks one of these views fails at bind time.
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etCardId = Utils.findRequiredViewAsType(source, R.id.et_card_id, "field 'etCardId'", EditText.class);
        View view;
        // Only a listener is attached here. The view is kept in backView solely so that unbind can
        // remove that listener.
        view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_bind_confirm, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindWithdrawActivity target = this.target;
        // A second unbind throws here. Removing the listeners afterwards drops the anonymous
        // listeners that hold the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;
        target.etAccount = null;
        target.etName = null;
        target.etCardId = null;

        backView.setOnClickListener(null);
        backView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
