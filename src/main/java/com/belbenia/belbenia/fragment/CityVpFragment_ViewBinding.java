/*
 * Binds CityVpFragment's pull-to-load list, location frame and text, and banner animation view
 * from a layout, and sends clicks on the banner and the delete-location view to the fragment's
 * onClick. unbind nulls those fields, removes both listeners, and can be called only once.
 */
package com.belbenia.belbenia.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class CityVpFragment_ViewBinding implements Unbinder {
    public CityVpFragment target;

    /**
     * Plain view references kept so unbind can clear their listeners; the banner view is also cast
     * into the fragment's mIvBanner.
     */
    public View mIvBannerView;

    public View mIvDeleteLocationView;

    @UiThread
    public CityVpFragment_ViewBinding(CityVpFragment target, View source) {
        this.target = target;

        target.prlList = Utils.findRequiredViewAsType(source, R.id.prl_list, "field 'prlList'", PullLoadMoreRecyclerView.class);
        target.mFlLocation = Utils.findRequiredViewAsType(source, R.id.fl_location, "field 'mFlLocation'", FrameLayout.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        View view;
        // The banner is both a field and a click target. It is found once as a View, cast to
        // LottieAnimationView for the field, and the same view gets the listener; a view of
        // another type under that id throws IllegalStateException.
        view = Utils.findRequiredView(source, R.id.iv_banner, "field 'mIvBanner' and method 'onClick'");
        target.mIvBanner = Utils.castView(view, R.id.iv_banner, "field 'mIvBanner'", LottieAnimationView.class);
        mIvBannerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The delete-location view has no field on the fragment; only this binding holds it,
        // through mIvDeleteLocationView.
        view = Utils.findRequiredView(source, R.id.iv_deleteLocation, "method 'onClick'");
        mIvDeleteLocationView = view;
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
        CityVpFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.prlList = null;
        target.mFlLocation = null;
        target.mTvLocation = null;
        target.mIvBanner = null;

        // Listeners are removed through the views held by this binding, which still reach the
        // delete-location view after the fragment fields are nulled.
        mIvBannerView.setOnClickListener(null);
        mIvBannerView = null;
        mIvDeleteLocationView.setOnClickListener(null);
        mIvDeleteLocationView = null;
    }
}
