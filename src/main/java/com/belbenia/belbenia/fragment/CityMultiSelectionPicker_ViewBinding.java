/*
 * Connects CityMultiSelectionPicker to its layout. The constructor looks up the toolbar, both
 * RecyclerViews and the selected-tag layout by id into the picker's fields, and sends clicks on
 * the back and confirm views to onViewClicked. unbind reverses this, may run only once per
 * binding, and leaves the picker's view fields null.
 */
package com.belbenia.belbenia.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class CityMultiSelectionPicker_ViewBinding implements Unbinder {
    public CityMultiSelectionPicker target;

    /**
     * The back and confirm views are kept here only so unbind can detach their listeners.
     */
    public View mIvBackView;

    public View mConfirmView;

    @UiThread
    public CityMultiSelectionPicker_ViewBinding(CityMultiSelectionPicker target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field when source has no view with
        // that id, so the layout must contain every bound view.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerProvince = Utils.findRequiredViewAsType(source, R.id.recycler_province, "field 'mRecyclerProvince'", RecyclerView.class);
        target.mRecyclerCity = Utils.findRequiredViewAsType(source, R.id.recycler_city, "field 'mRecyclerCity'", RecyclerView.class);
        target.mLayoutSelected = Utils.findRequiredViewAsType(source, R.id.layout_selected, "field 'mLayoutSelected'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        mIvBackView = view;
        // Debounced listener: a second click that arrives before the first click's reset has run
        // is ignored, which damps double taps on back or confirm.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        mConfirmView = view;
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
        CityMultiSelectionPicker target = this.target;
        // A second call to unbind fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerProvince = null;
        target.mRecyclerCity = null;
        target.mLayoutSelected = null;

        mIvBackView.setOnClickListener(null);
        mIvBackView = null;
        mConfirmView.setOnClickListener(null);
        mConfirmView = null;
    }
}
