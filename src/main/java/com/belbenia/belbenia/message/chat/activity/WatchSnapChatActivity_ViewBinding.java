/*
 * Binds WatchSnapChatActivity's views. The constructor looks up each required view by id, assigns
 * it to the activity's fields, and routes clicks on iv_back and tv_vip to onViewClicked; unbind
 * clears all of it again.
 */
package com.belbenia.belbenia.message.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.CircleTextProgressbar;

public class WatchSnapChatActivity_ViewBinding implements Unbinder {
  public WatchSnapChatActivity target;

  /**
   * The back and VIP views are kept here so unbind can detach their click listeners.
   */
  public View ivBackView;

  public View tvVipView;

  @UiThread
  public WatchSnapChatActivity_ViewBinding(final WatchSnapChatActivity target, View source) {
    this.target = target;

    View view;
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    target.mLayoutMask = Utils.findRequiredView(source, R.id.layout_mask, "field 'mLayoutMask'");
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    // findRequiredView throws if the layout lacks the id, and the message names both the field and
    // the method bound to it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores clicks that come in rapid succession, so one tap cannot open
    // the upgrade screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_vip, "field 'tvVip' and method 'onViewClicked'");
    target.tvVip = Utils.castView(view, R.id.tv_vip, "field 'tvVip'", TextView.class);
    tvVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", CircleTextProgressbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchSnapChatActivity target = this.target;
    // Clearing target first makes a second unbind fail instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.mLayoutMask = null;
    target.progress = null;
    target.ivBack = null;
    target.ivType = null;
    target.tvType = null;
    target.tvTip = null;
    target.tvVip = null;
    target.mProgressbar = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvVipView.setOnClickListener(null);
    tvVipView = null;
  }
}
