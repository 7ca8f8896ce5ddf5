/*
 * Connects PublishPlayMoneyActivity's annotated fields to views in the given source view and
 * routes clicks on the back, send and select views to its onClick. The constructor does all the
 * binding, and unbind reverses it once: it clears the fields, detaches the listeners and drops the
 * target.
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

public class PublishPlayMoneyActivity_ViewBinding implements Unbinder {
  public PublishPlayMoneyActivity target;

  /**
   * These fields are kept only so unbind can detach the click listeners it installed.
   */
  public View view2131296428;

  public View view2131296784;

  public View view2131297020;

  @UiThread
  public PublishPlayMoneyActivity_ViewBinding(final PublishPlayMoneyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the view is missing from the layout or has the wrong type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296784 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_send, "method 'onClick'");
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select, "method 'onClick'");
    view2131297020 = view;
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
    PublishPlayMoneyActivity target = this.target;
    // Clearing target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvAvatar = null;
    target.mTvMoney = null;
    target.mTvContent = null;

    // Removing the listeners stops the views from holding a reference to the activity.
    view2131296784.setOnClickListener(null);
    view2131296784 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131297020.setOnClickListener(null);
    view2131297020 = null;
  }
}
