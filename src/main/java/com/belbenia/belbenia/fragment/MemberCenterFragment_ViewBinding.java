/*
 * Connects MemberCenterFragment to its inflated layout with ButterKnife. The constructor looks up
 * twenty-four required views by id, casts each to its field's type and stores it in the fragment.
 * It then attaches debounced click listeners to three of them, all of which call onViewClicked.
 * unbind nulls those same fields and removes the listeners, and it can run only once per binding
 * because it clears target first.
 */
package com.belbenia.belbenia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

/**
 * Binds MemberCenterFragment's views and click handlers; unbind may be called only once.
 */
public class MemberCenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to reject a second call.
   */
  public MemberCenterFragment target;

  /**
   * Sized for the three ids in the constructor. A size mismatch would either overflow in the loop
   * or leave null slots that unbind dereferences.
   */
  public View[] clickViews = new View[3];

  @UiThread
  public MemberCenterFragment_ViewBinding(final MemberCenterFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class, so
    // the layout must contain all twenty-four views.
    target.mLlMaleMemberPrivilege = Utils.findRequiredViewAsType(source, R.id.male_member_privilege, "field 'mLlMaleMemberPrivilege'", LinearLayout.class);
    target.mLlFemaleMemberPrivilege = Utils.findRequiredViewAsType(source, R.id.female_member_privilege, "field 'mLlFemaleMemberPrivilege'", LinearLayout.class);
    target.mTtPayNow = Utils.findRequiredViewAsType(source, R.id.tv_pay_now, "field 'mTtPayNow'", TextView.class);
    target.mTtPayNowTwo = Utils.findRequiredViewAsType(source, R.id.tv_pay_now_two, "field 'mTtPayNowTwo'", TextView.class);
    target.rvPrice = Utils.findRequiredViewAsType(source, R.id.rv_price, "field 'rvPrice'", RecyclerView.class);
    target.tvVipContent = Utils.findRequiredViewAsType(source, R.id.tv_vip_content, "field 'tvVipContent'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mFlBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'mFlBottom'", RelativeLayout.class);
    // tvVipContent and mTvVipContent are two different fields bound to two different ids,
    // tv_vip_content and tv_vipContent.
    target.mTvVipContent = Utils.findRequiredViewAsType(source, R.id.tv_vipContent, "field 'mTvVipContent'", TextView.class);
    target.mTvVipContentBottom = Utils.findRequiredViewAsType(source, R.id.tv_vipContentBottom, "field 'mTvVipContentBottom'", TextView.class);
    target.mIvGlint = Utils.findRequiredViewAsType(source, R.id.iv_glint, "field 'mIvGlint'", ImageView.class);
    target.mIvGlint2 = Utils.findRequiredViewAsType(source, R.id.iv_glint2, "field 'mIvGlint2'", ImageView.class);
    target.mTvHelpConfig = Utils.findRequiredViewAsType(source, R.id.tv_helpConfig, "field 'mTvHelpConfig'", TextView.class);
    target.mTvActivtiyContent = Utils.findRequiredViewAsType(source, R.id.tv_activtiyContent, "field 'mTvActivtiyContent'", TextView.class);
    target.mTvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'mTvHour'", TextView.class);
    target.mTvMinutes = Utils.findRequiredViewAsType(source, R.id.tv_minutes, "field 'mTvMinutes'", TextView.class);
    target.mTvSeconds = Utils.findRequiredViewAsType(source, R.id.tv_seconds, "field 'mTvSeconds'", TextView.class);
    target.rvPower = Utils.findRequiredViewAsType(source, R.id.rv_power, "field 'rvPower'", RecyclerView.class);
    target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
    target.mLlTimes = Utils.findRequiredViewAsType(source, R.id.ll_times, "field 'mLlTimes'", LinearLayout.class);
    target.mTvMaleBurn = Utils.findRequiredViewAsType(source, R.id.tv_male_burn, "field 'mTvMaleBurn'", TextView.class);
    target.mTvMaleBurnHint = Utils.findRequiredViewAsType(source, R.id.tv_male_burn_hint, "field 'mTvMaleBurnHint'", TextView.class);
    target.mTvFemaleBurn = Utils.findRequiredViewAsType(source, R.id.tv_female_burn, "field 'mTvFemaleBurn'", TextView.class);
    target.mTvFemaleBurnHint = Utils.findRequiredViewAsType(source, R.id.tv_female_burn_hint, "field 'mTvFemaleBurnHint'", TextView.class);
    // These three views are also held in fields above; the listener is added on the same view
    // instance.
    int[] ids = {R.id.tv_pay_now, R.id.tv_pay_now_two, R.id.tv_helpConfig};
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      // Each tap goes through ButterKnife's debounce before onViewClicked, which receives the
      // tapped view so it can branch on its id.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberCenterFragment target = this.target;
    // A second call fails here because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fields in the constructor's order so every field bound there is released; a new
    // field has to be added in both places.
    target.mLlMaleMemberPrivilege = null;
    target.mLlFemaleMemberPrivilege = null;
    target.mTtPayNow = null;
    target.mTtPayNowTwo = null;
    target.rvPrice = null;
    target.tvVipContent = null;
    target.mScrollView = null;
    target.mFlBottom = null;
    target.mTvVipContent = null;
    target.mTvVipContentBottom = null;
    target.mIvGlint = null;
    target.mIvGlint2 = null;
    target.mTvHelpConfig = null;
    target.mTvActivtiyContent = null;
    target.mTvHour = null;
    target.mTvMinutes = null;
    target.mTvSeconds = null;
    target.rvPower = null;
    target.mLlTime = null;
    target.mLlTimes = null;
    target.mTvMaleBurn = null;
    target.mTvMaleBurnHint = null;
    target.mTvFemaleBurn = null;
    target.mTvFemaleBurnHint = null;

    // Removing the listeners stops the views from calling into the fragment after unbind.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
