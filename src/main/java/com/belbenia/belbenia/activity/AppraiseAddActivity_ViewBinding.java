/*
 * Resolves the appraisal screen's views out of a root view, stores seventeen of them in
 * AppraiseAddActivity's fields, then hangs one shared click handler on four views; unbind undoes
 * both, fields first and listeners after. The one-argument constructor searches the whole window,
 * the two-argument one any root the caller passes, and either must run on the UI thread after the
 * layout is inflated.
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
import com.belbenia.belbenia.widget.RoundAngleImageView;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Wires AppraiseAddActivity's header, label areas and counters, and forwards the back, custom
 * label, appraise and report clicks to onViewClicked. unbind clears them again.
 */
public class AppraiseAddActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it as the once-only guard.
     */
    public AppraiseAddActivity target;

    /**
     * The four clickable views are kept here; for btn_left and btn_appraise this is the only
     * reference, since the activity has no field for them.
     */
    public View viewBtnLeft;

    public View viewTvAddCustomAppraise;

    public View viewBtnAppraise;

    public View viewTvReport;

    @UiThread
    public AppraiseAddActivity_ViewBinding(AppraiseAddActivity target) {
        // The decor view is the window's top view, so every id in the content layout is found from
        // it; the activity must have set its content first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppraiseAddActivity_ViewBinding(final AppraiseAddActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both looks up and casts; a view of another class at this id
        // throws an IllegalStateException naming ivAvatar rather than a ClassCastException later.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundAngleImageView.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        // tv_report is needed both as a field and as a click source, so it is found untyped first,
        // cast for the field, and the same object kept for the listener.
        view = Utils.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'onViewClicked'");
        target.tvReport = Utils.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
        viewTvReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
        // receiveTab and selectedTab each have an empty-state text bound next to them;
        // availableTab has none.
        target.availableTab = Utils.findRequiredViewAsType(source, R.id.available_tab, "field 'availableTab'", FlexboxLayout.class);
        target.receiveTab = Utils.findRequiredViewAsType(source, R.id.receive_tab, "field 'receiveTab'", FlexboxLayout.class);
        target.tvEmptyReceiveTab = Utils.findRequiredViewAsType(source, R.id.tv_empty_receive_tab, "field 'tvEmptyReceiveTab'", TextView.class);
        target.mTvAppraise = Utils.findRequiredViewAsType(source, R.id.tv_appraise, "field 'mTvAppraise'", TextView.class);
        target.selectedTab = Utils.findRequiredViewAsType(source, R.id.selected_tab, "field 'selectedTab'", FlexboxLayout.class);
        target.tvEmptySelectedTab = Utils.findRequiredViewAsType(source, R.id.tv_empty_selected_tab, "field 'tvEmptySelectedTab'", TextView.class);
        target.tvSelectedNum = Utils.findRequiredViewAsType(source, R.id.tv_selected_num, "field 'tvSelectedNum'", TextView.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_custom_appraise, "field 'tvAddCustomAppraise' and method 'onViewClicked'");
        target.tvAddCustomAppraise = Utils.castView(view, R.id.tv_add_custom_appraise, "field 'tvAddCustomAppraise'", TextView.class);
        viewTvAddCustomAppraise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only a method is bound here, so the description used in the error message names just
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_left, "method 'onViewClicked'");
        viewBtnLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_appraise, "method 'onViewClicked'");
        viewBtnAppraise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Fields are nulled before listeners are removed; this order works because the listeners are
     * reached through this binding's own view fields, not the activity's.
     */
    @Override
    @CallSuper
    public void unbind() {
        AppraiseAddActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.ivStatus = null;
        target.tvName = null;
        target.mIvSex = null;
        target.tvInfo = null;
        target.tvReport = null;
        target.mTvLabel = null;
        target.availableTab = null;
        target.receiveTab = null;
        target.tvEmptyReceiveTab = null;
        target.mTvAppraise = null;
        target.selectedTab = null;
        target.tvEmptySelectedTab = null;
        target.tvSelectedNum = null;
        target.btnRight = null;
        target.txtTitle = null;
        target.tvAddCustomAppraise = null;

        // Removing the listeners drops the anonymous classes that captured the activity, so the
        // views no longer keep it reachable.
        viewTvReport.setOnClickListener(null);
        viewTvReport = null;
        viewTvAddCustomAppraise.setOnClickListener(null);
        viewTvAddCustomAppraise = null;
        viewBtnLeft.setOnClickListener(null);
        viewBtnLeft = null;
        viewBtnAppraise.setOnClickListener(null);
        viewBtnAppraise = null;
    }
}
