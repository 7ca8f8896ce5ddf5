/*
 * Connects GradeActivity to its layout by filling the activity's tab layout, pager, two header
 * texts and two indicator views. Clicks on both headers, the back image and the rule text all go
 * to the activity's onViewClicked(View). The four clickable views are kept in fields only so
 * unbind() can detach their listeners. unbind() also nulls the six activity fields and may run
 * only once.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.ViewPagerFixed;

public class GradeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; unbind() nulls it, so a second call fails on the null check.
   */
  public GradeActivity target;

  public View tvCitiyTab1View;

  public View tvCitiyTab0View;

  public View backView;

  public View ruleView;

  @UiThread
  public GradeActivity_ViewBinding(final GradeActivity target, View source) {
    this.target = target;

    View view;
    target.tlCityTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_city_tabLayout, "field 'tlCityTabLayout'", TabLayout.class);
    target.vpCityContent = Utils.findRequiredViewAsType(source, R.id.vp_city_content, "field 'vpCityContent'", ViewPagerFixed.class);
    // The header text views are both fields and click targets, so each is looked up untyped, cast
    // into the activity field and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_citiy_tab1, "field 'tvCitiyTab1' and method 'onViewClicked'");
    target.tvCitiyTab1 = Utils.castView(view, R.id.tv_citiy_tab1, "field 'tvCitiyTab1'", TextView.class);
    tvCitiyTab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The indicator views are bound as plain Views, which fits updateTabStyle, since it only
    // toggles their visibility.
    target.vCitiyTab1 = Utils.findRequiredView(source, R.id.v_citiy_tab1, "field 'vCitiyTab1'");
    target.vCitiyTab0 = Utils.findRequiredView(source, R.id.v_citiy_tab0, "field 'vCitiyTab0'");
    view = Utils.findRequiredView(source, R.id.tv_citiy_tab0, "field 'tvCitiyTab0' and method 'onViewClicked'");
    target.tvCitiyTab0 = Utils.castView(view, R.id.tv_citiy_tab0, "field 'tvCitiyTab0'", TextView.class);
    tvCitiyTab0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back image and rule text have no activity field; their ids are the ones GradeActivity's
    // onViewClicked switches on, so a click here reaches the matching case.
    view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
    ruleView = view;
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
    GradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlCityTabLayout = null;
    target.vpCityContent = null;
    target.tvCitiyTab1 = null;
    target.vCitiyTab1 = null;
    target.vCitiyTab0 = null;
    target.tvCitiyTab0 = null;

    // Listeners are removed from the four stored views so those views no longer hold the activity.
    tvCitiyTab1View.setOnClickListener(null);
    tvCitiyTab1View = null;
    tvCitiyTab0View.setOnClickListener(null);
    tvCitiyTab0View = null;
    backView.setOnClickListener(null);
    backView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
  }
}
