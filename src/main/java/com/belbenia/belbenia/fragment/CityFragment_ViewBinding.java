/*
 * Fills nineteen view fields of CityFragment in the constructor and sets listeners on the
 * clickable ones, all of which call onViewClicked with the clicked view. Each lookup is required
 * and typed, so a missing id or a changed view class in the layout throws while the fragment
 * binds. unbind nulls the same fields, then detaches every listener, and throws if called a second
 * time.
 */
package com.belbenia.belbenia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.ViewPagerFixed;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;

/**
 * Wires CityFragment's header, tab labels, location bar, banner and pager; nine of the views also
 * forward clicks to onViewClicked. unbind clears them again.
 */
public class CityFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses a null value to detect a repeated call.
     */
    public CityFragment target;

    /**
     * Each view* field duplicates a fragment field. unbind clears the fragment's copies first, so
     * these are the references left for removing the listeners.
     */
    public View viewIvSearch;

    public View viewIvList;

    public View viewIvMap;

    public View viewIvMenu;

    /**
     * Tab labels 0 to 3 are clickable. Their matching vCitiyTab views are bound without listeners.
     */
    public View viewTvCitiyTab0;

    public View viewTvCitiyTab1;

    /**
     * The location failure row is clickable as a whole, so its id reaches the same onViewClicked
     * as the icons and tabs.
     */
    public View viewLlLocationFail;

    public View viewTvCitiyTab2;

    public View viewTvCitiyTab3;

    @UiThread
    public CityFragment_ViewBinding(final CityFragment target, View source) {
        this.target = target;

        // One local is reused for every clickable view: it is found, cast into the fragment field,
        // kept in a binder field, then given a listener.
        View view;
        // These three are bound by type only. Banner, ViewPagerFixed and TabLayout must match the
        // layout's classes or the cast fails.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.vpCityContent = Utils.findRequiredViewAsType(source, R.id.vp_city_content, "field 'vpCityContent'", ViewPagerFixed.class);
        target.tlCityTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_city_tabLayout, "field 'tlCityTabLayout'", TabLayout.class);
        // The description names both the field and the handler, so an error message shows both
        // uses of this view.
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onViewClicked'");
        target.mIvSearch = Utils.castView(view, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
        viewIvSearch = view;
        // Debouncing filters rapid repeat taps, so a double tap on an icon calls onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards the view, and onViewClicked tells the nine apart by id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_list, "field 'mIvList' and method 'onViewClicked'");
        target.mIvList = Utils.castView(view, R.id.iv_list, "field 'mIvList'", ImageView.class);
        viewIvList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_map, "field 'mIvMap' and method 'onViewClicked'");
        target.mIvMap = Utils.castView(view, R.id.iv_map, "field 'mIvMap'", ImageView.class);
        viewIvMap = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_menu, "field 'mIvMenu' and method 'onViewClicked'");
        target.mIvMenu = Utils.castView(view, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
        viewIvMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound with no listener, so this text is only written to, never clicked through this
        // binder.
        target.mTvLocationMsg = Utils.findRequiredViewAsType(source, R.id.tv_locationMsg, "field 'mTvLocationMsg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_location_fail, "field 'mLlLocationFail' and method 'onViewClicked'");
        target.mLlLocationFail = Utils.castView(view, R.id.ll_location_fail, "field 'mLlLocationFail'", LinearLayout.class);
        viewLlLocationFail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mLlTab2 and mLlTab3 are typed as plain View, so any view class in the layout is accepted
        // for these ids.
        target.mLlTab2 = Utils.findRequiredViewAsType(source, R.id.ll_tab2, "field 'mLlTab2'", View.class);
        target.mLlTab3 = Utils.findRequiredViewAsType(source, R.id.ll_tab3, "field 'mLlTab3'", View.class);
        // Tabs 0 and 1 are bound before their vCitiyTab views. Each lookup is independent, so the
        // order of these blocks does not affect the result.
        view = Utils.findRequiredView(source, R.id.tv_citiy_tab0, "field 'tvCitiyTab0' and method 'onViewClicked'");
        target.tvCitiyTab0 = Utils.castView(view, R.id.tv_citiy_tab0, "field 'tvCitiyTab0'", TextView.class);
        viewTvCitiyTab0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_citiy_tab1, "field 'tvCitiyTab1' and method 'onViewClicked'");
        target.tvCitiyTab1 = Utils.castView(view, R.id.tv_citiy_tab1, "field 'tvCitiyTab1'", TextView.class);
        viewTvCitiyTab1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.vCitiyTab0 = Utils.findRequiredViewAsType(source, R.id.v_citiy_tab0, "field 'vCitiyTab0'", View.class);
        target.vCitiyTab1 = Utils.findRequiredViewAsType(source, R.id.v_citiy_tab1, "field 'vCitiyTab1'", View.class);
        // Tab 3 is bound before tab 2. Binding order has no effect because nothing reads one field
        // while another is bound.
        view = Utils.findRequiredView(source, R.id.tv_citiy_tab3, "field 'tvCitiyTab3' and method 'onViewClicked'");
        target.tvCitiyTab3 = Utils.castView(view, R.id.tv_citiy_tab3, "field 'tvCitiyTab3'", TextView.class);
        viewTvCitiyTab3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_citiy_tab2, "field 'tvCitiyTab2' and method 'onViewClicked'");
        target.tvCitiyTab2 = Utils.castView(view, R.id.tv_citiy_tab2, "field 'tvCitiyTab2'", TextView.class);
        viewTvCitiyTab2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views close the constructor without listeners, which makes the clickable count
        // nine: four icons, the failure row and four tab labels.
        target.vCitiyTab2 = Utils.findRequiredViewAsType(source, R.id.v_citiy_tab2, "field 'vCitiyTab2'", View.class);
        target.vCitiyTab3 = Utils.findRequiredViewAsType(source, R.id.v_citiy_tab3, "field 'vCitiyTab3'", View.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before this.target is nulled, so the fragment can still be reached
        // below.
        CityFragment target = this.target;
        // A second unbind fails here before it touches any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All nineteen fragment fields are nulled, the clickable ones included, so the fragment
        // keeps no reference to the unbound views.
        target.mBanner = null;
        target.vpCityContent = null;
        target.tlCityTabLayout = null;
        target.mIvSearch = null;
        target.mIvList = null;
        target.mIvMap = null;
        target.mIvMenu = null;
        target.mTvLocationMsg = null;
        target.mLlLocationFail = null;
        target.mLlTab2 = null;
        target.mLlTab3 = null;
        target.tvCitiyTab0 = null;
        target.tvCitiyTab1 = null;
        target.vCitiyTab0 = null;
        target.vCitiyTab1 = null;
        target.tvCitiyTab3 = null;
        target.tvCitiyTab2 = null;
        target.vCitiyTab2 = null;
        target.vCitiyTab3 = null;

        // The listeners are anonymous classes that hold the fragment, so removing them stops the
        // views from keeping it reachable.
        viewIvSearch.setOnClickListener(null);
        viewIvSearch = null;
        viewIvList.setOnClickListener(null);
        viewIvList = null;
        viewIvMap.setOnClickListener(null);
        viewIvMap = null;
        viewIvMenu.setOnClickListener(null);
        viewIvMenu = null;
        // The four tab labels are cleared in a different order from the constructor. Order does
        // not matter, since each field is independent.
        viewTvCitiyTab0.setOnClickListener(null);
        viewTvCitiyTab0 = null;
        viewTvCitiyTab1.setOnClickListener(null);
        viewTvCitiyTab1 = null;
        // The failure row's listener is removed like the icons', even though it is a LinearLayout.
        viewLlLocationFail.setOnClickListener(null);
        viewLlLocationFail = null;
        viewTvCitiyTab2.setOnClickListener(null);
        viewTvCitiyTab2 = null;
        viewTvCitiyTab3.setOnClickListener(null);
        viewTvCitiyTab3 = null;
    }
}
