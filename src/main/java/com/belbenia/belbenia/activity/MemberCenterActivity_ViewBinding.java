/*
 * Binds MemberCenterActivity's views from the source view into the activity's fields and routes
 * clicks on iv_image, ll_recharge and ll_member to onViewClicked through debouncing listeners.
 * Every lookup is a required one, so a missing view or a wrong type fails in the constructor. The
 * three clickable views are kept here so that unbind can detach their listeners. unbind nulls
 * every field it set, and a second call throws.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.ViewPagerFixed;

public class MemberCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  public MemberCenterActivity target;

  /**
   * This field and the two that follow exist only so that unbind can remove the click listeners.
   */
  public View imageClickView;

  public View rechargeClickView;

  public View memberClickView;

  @UiThread
  public MemberCenterActivity_ViewBinding(final MemberCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // iv_image is both a bound field and a click target, so the view is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    imageClickView = view;
    // A debounced listener ignores taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvVipBg = Utils.findRequiredViewAsType(source, R.id.iv_vipBg, "field 'mIvVipBg'", ImageView.class);
    target.mIvVipLogo = Utils.findRequiredViewAsType(source, R.id.iv_vipLogo, "field 'mIvVipLogo'", ImageView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'mTvRecharge'", TextView.class);
    target.mVRecharge = Utils.findRequiredView(source, R.id.v_recharge, "field 'mVRecharge'");
    target.mTvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'mTvMember'", TextView.class);
    target.mVMember = Utils.findRequiredView(source, R.id.v_member, "field 'mVMember'");
    target.mViewPager = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.viewPager, "field 'mViewPager'", ViewPagerFixed.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    target.mTvTimeContent = Utils.findRequiredViewAsType(source, R.id.tv_timeContent, "field 'mTvTimeContent'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    // ll_recharge and ll_member have no field in the activity; the views are kept only in this
    // binding.
    view = Utils.findRequiredView(source, R.id.ll_recharge, "method 'onViewClicked'");
    rechargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_member, "method 'onViewClicked'");
    memberClickView = view;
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
    MemberCenterActivity target = this.target;
    // Guards against a double unbind, because the view fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mIvImage = null;
    target.mIvVipBg = null;
    target.mIvVipLogo = null;
    target.mIvHead = null;
    target.mTvRecharge = null;
    target.mVRecharge = null;
    target.mTvMember = null;
    target.mVMember = null;
    target.mViewPager = null;
    target.mIvVip = null;
    target.mTvTimeContent = null;
    target.mAppBarLayout = null;

    // Detaching the listeners drops their references to the activity, so it can be released after
    // destruction.
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    rechargeClickView.setOnClickListener(null);
    rechargeClickView = null;
    memberClickView.setOnClickListener(null);
    memberClickView = null;
  }
}
