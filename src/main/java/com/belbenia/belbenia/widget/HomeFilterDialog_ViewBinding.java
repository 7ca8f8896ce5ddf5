/*
 * Fills HomeFilterDialog's view fields from its layout and routes clicks on five views to its
 * single onClick. Close, confirm, list mode and card mode are each both a field and a click
 * target. They are looked up once, cast, stored in the dialog and kept here, while ll_open_map is
 * a click target only. The other lookups are typed bindings for switch rows, range seek bars,
 * labels and containers. unbind reverses all of this, and a missing id or wrong type makes
 * construction fail with the description naming the field.
 */
package com.belbenia.belbenia.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.rangeseek.RangeSeekBar;

public class HomeFilterDialog_ViewBinding implements Unbinder {
  public HomeFilterDialog target;

  public View viewClose;

  public View viewConfirm;

  public View viewListMode;

  public View viewCardMode;

  public View viewOpenMap;

  @UiThread
  public HomeFilterDialog_ViewBinding(final HomeFilterDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    // castView checks the already-found view against ImageView and fails with the field
    // description if the type does not match.
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list and card mode rows are clickable containers. Their icon and label children are
    // bound separately, right after each row.
    view = Utils.findRequiredView(source, R.id.ll_list_mode, "field 'llListMode' and method 'onClick'");
    target.llListMode = Utils.castView(view, R.id.ll_list_mode, "field 'llListMode'", LinearLayout.class);
    viewListMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivListMode = Utils.findRequiredViewAsType(source, R.id.iv_list_mode, "field 'ivListMode'", ImageView.class);
    target.tvListMode = Utils.findRequiredViewAsType(source, R.id.tv_list_mode, "field 'tvListMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_card_mode, "field 'llCardMode' and method 'onClick'");
    target.llCardMode = Utils.castView(view, R.id.ll_card_mode, "field 'llCardMode'", LinearLayout.class);
    viewCardMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCardMode = Utils.findRequiredViewAsType(source, R.id.iv_card_mode, "field 'ivCardMode'", ImageView.class);
    target.tvCardMode = Utils.findRequiredViewAsType(source, R.id.tv_card_mode, "field 'tvCardMode'", TextView.class);
    // Fields are assigned exactly as spelled in HomeFilterDialog. Renaming a field there means
    // changing the matching assignment and unbind line here.
    target.llCommenFilter = Utils.findRequiredViewAsType(source, R.id.ll_commen_filter, "field 'llCommenFilter'", LinearLayout.class);
    // SwitchItem1 is used without an import, so it resolves to a class in this same widget
    // package.
    target.swiManVerify = Utils.findRequiredViewAsType(source, R.id.swi_man_verify, "field 'swiManVerify'", SwitchItem1.class);
    target.swiWomanOnline = Utils.findRequiredViewAsType(source, R.id.swi_woman_online, "field 'swiWomanOnline'", SwitchItem1.class);
    target.swiWomanActive = Utils.findRequiredViewAsType(source, R.id.swi_woman_active, "field 'swiWomanActive'", SwitchItem1.class);
    target.llVipFilter = Utils.findRequiredViewAsType(source, R.id.ll_vip_filter, "field 'llVipFilter'", LinearLayout.class);
    target.swiManOnline = Utils.findRequiredViewAsType(source, R.id.swi_man_online, "field 'swiManOnline'", SwitchItem1.class);
    target.swiManDiatance = Utils.findRequiredViewAsType(source, R.id.swi_man_diatance, "field 'swiManDiatance'", SwitchItem1.class);
    target.swiManActive = Utils.findRequiredViewAsType(source, R.id.swi_man_active, "field 'swiManActive'", SwitchItem1.class);
    target.swiWomanVip = Utils.findRequiredViewAsType(source, R.id.swi_woman_vip, "field 'swiWomanVip'", SwitchItem1.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", FrameLayout.class);
    target.tvAgeLimit = Utils.findRequiredViewAsType(source, R.id.tv_age_limit, "field 'tvAgeLimit'", TextView.class);
    // RangeSeekBar comes from the widget.rangeseek package imported above. The age and
    // hide-distance bars are each bound next to their label.
    target.rsbManAge = Utils.findRequiredViewAsType(source, R.id.rsb_man_age, "field 'rsbManAge'", RangeSeekBar.class);
    target.swiManHideDistance = Utils.findRequiredViewAsType(source, R.id.swi_man_hide_distance, "field 'swiManHideDistance'", SwitchItem1.class);
    target.llHideDistance = Utils.findRequiredViewAsType(source, R.id.ll_hide_distance, "field 'llHideDistance'", LinearLayout.class);
    target.tvDistanceLimit = Utils.findRequiredViewAsType(source, R.id.tv_distance_limit, "field 'tvDistanceLimit'", TextView.class);
    target.rsbManHideDistance = Utils.findRequiredViewAsType(source, R.id.rsb_man_hide_distance, "field 'rsbManHideDistance'", RangeSeekBar.class);
    // ll_open_map has only a click handler, so there is no dialog field to assign or clear for it.
    view = Utils.findRequiredView(source, R.id.ll_open_map, "method 'onClick'");
    viewOpenMap = view;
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
    // The local copy keeps the dialog reachable for the nulling below after this.target has been
    // cleared.
    HomeFilterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field means the dialog no longer holds these views once they are
    // unbound.
    target.ivClose = null;
    target.tvConfirm = null;
    target.llListMode = null;
    target.ivListMode = null;
    target.tvListMode = null;
    target.llCardMode = null;
    target.ivCardMode = null;
    target.tvCardMode = null;
    target.llCommenFilter = null;
    target.swiManVerify = null;
    target.swiWomanOnline = null;
    target.swiWomanActive = null;
    target.llVipFilter = null;
    target.swiManOnline = null;
    target.swiManDiatance = null;
    target.swiManActive = null;
    target.swiWomanVip = null;
    target.llLocation = null;
    target.tvLocation = null;
    target.llRoot = null;
    target.tvAgeLimit = null;
    target.rsbManAge = null;
    target.swiManHideDistance = null;
    target.llHideDistance = null;
    target.tvDistanceLimit = null;
    target.rsbManHideDistance = null;

    // Each kept view drops its listener, since every listener captured the dialog through target.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewListMode.setOnClickListener(null);
    viewListMode = null;
    viewCardMode.setOnClickListener(null);
    viewCardMode = null;
    viewOpenMap.setOnClickListener(null);
    viewOpenMap = null;
  }
}
