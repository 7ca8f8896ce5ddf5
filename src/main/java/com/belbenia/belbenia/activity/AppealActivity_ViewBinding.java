/*
 * Finds AppealActivity's header, appraisal texts, reason field and submit button in the given root
 * and stores them in its fields; the header image and the submit button both report clicks to
 * onViewClicked, and unbind clears fields and listeners once.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

/**
 * Binds the views of AppealActivity and routes the back image and the submit button to
 * onViewClicked.
 */
public class AppealActivity_ViewBinding implements Unbinder {
    public AppealActivity target;

    /**
     * The two clickable views are kept here because unbind nulls the activity fields before it
     * removes their listeners.
     */
    public View backView;
    public View submitView;

    @UiThread
    public AppealActivity_ViewBinding(final AppealActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks the id, naming the field and method in the message, so a
        // layout change that drops a view fails at bind time.
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
        submitView = view;
        // The debouncing listener lets one click through per main-thread cycle, so a quick double
        // tap on submit reaches onViewClicked once.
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
        AppealActivity target = this.target;
        // A second unbind finds target already null and throws instead of touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImage = null;
        target.mTxtTitle = null;
        target.tvName = null;
        target.tvContent = null;
        target.tvStatus = null;
        target.etReason = null;
        target.btnSubmit = null;

        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
