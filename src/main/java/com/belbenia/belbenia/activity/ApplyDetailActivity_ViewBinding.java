/*
 * Binds the views of ApplyDetailActivity's layout to its public fields and routes clicks on the
 * back image through a debounced listener to onViewClicked. unbind reverses all of this once and
 * refuses a second call.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class ApplyDetailActivity_ViewBinding implements Unbinder {
    public ApplyDetailActivity target;
    /**
     * Holds the back image so unbind can remove its click listener after the target is cleared.
     */
    public View clickView;

    @UiThread
    public ApplyDetailActivity_ViewBinding(final ApplyDetailActivity target, View source) {
        this.target = target;

        View view2131296784;
        target.llAppointmentNodatas = Utils.findRequiredViewAsType(source, R.id.ll_appointment_nodatas, "field 'llAppointmentNodatas'", LinearLayout.class);
        target.prlApplyList = Utils.findRequiredViewAsType(source,
                R.id.prl_apply_list, "field 'prlApplyList'", RecyclerView.class);
        target.llAppointmentList = Utils.findRequiredViewAsType(source, R.id.ll_appointment_list, "field 'llAppointmentList'", LinearLayout.class);
        // The iv_image view is looked up once, then cast into ivImage and given a click listener,
        // because it serves as both a bound field and a click target.
        view2131296784 = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
        target.ivImage = Utils.castView(view2131296784, R.id.iv_image, "field 'ivImage'", ImageView.class);
        this.clickView = view2131296784;
        view2131296784.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.ic_toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyDetailActivity target = this.target;
        // Throws when called twice, since the first call nulls target before clearing fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.llAppointmentNodatas = null;
            target.prlApplyList = null;
            target.llAppointmentList = null;
            target.ivImage = null;
            target.txtTitle = null;
            target.toolbar = null;
            // Removing the listener drops the anonymous class's hold on the activity through the
            // captured target.
            this.clickView.setOnClickListener(null);
            this.clickView = null;
        }
    }
}
