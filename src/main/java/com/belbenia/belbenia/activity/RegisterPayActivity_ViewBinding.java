/*
 * Connects RegisterPayActivity's fields to its layout views and sends clicks on the VIP and why
 * views to its onClick through debouncing listeners. unbind clears the fields and detaches both
 * listeners, and a second call throws.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class RegisterPayActivity_ViewBinding implements Unbinder {
  private RegisterPayActivity target;

  private View viewTvVip;

  private View viewTvWhy;

  @UiThread
  public RegisterPayActivity_ViewBinding(final RegisterPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.mRvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'mRvBanner'", RecyclerView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_vip, "method 'onClick'");
    // The view is kept here so unbind can detach its listener later.
    viewTvVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_why, "method 'onClick'");
    viewTvWhy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterPayActivity target = this.target;
    // The target is nulled before clearing, so any repeated unbind fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvBanner = null;
    target.mRvList = null;
    target.mTvNumber = null;

    viewTvVip.setOnClickListener(null);
    viewTvVip = null;
    viewTvWhy.setOnClickListener(null);
    viewTvWhy = null;
  }
}
