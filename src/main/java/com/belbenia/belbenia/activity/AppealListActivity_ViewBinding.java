/*
 * Binds the views of AppealListActivity's layout to its public fields and wires the back image's
 * click to onViewClicked. It keeps that image view so unbind can detach the listener and clear
 * every bound field.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class AppealListActivity_ViewBinding implements Unbinder {
    public AppealListActivity target;

    /**
     * Kept only so unbind can remove the click listener that the constructor installs.
     */
    public View view2131296784;

    @UiThread
    public AppealListActivity_ViewBinding(final AppealListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the inflated layout or has
        // another type, so a layout edit that drops one of these ids fails at bind time.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mPlmRecycler = Utils.findRequiredViewAsType(source, R.id.plm_recycler, "field 'mPlmRecycler'", PullLoadMoreRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        view2131296784 = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap triggers onViewClicked, and so onBackPressed, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.llAppointmentNodatas = Utils.findRequiredViewAsType(source, R.id.ll_appointment_nodatas, "field 'llAppointmentNodatas'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppealListActivity target = this.target;
        // A second unbind call throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTxtTitle = null;
        target.mPlmRecycler = null;
        target.mIvImage = null;
        target.llAppointmentNodatas = null;

        view2131296784.setOnClickListener(null);
        view2131296784 = null;
    }
}
