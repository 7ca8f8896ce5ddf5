/*
 * Connects IncomeActivity to its inflated layout. The constructor looks up each required view by
 * id, stores six view fields on the activity and routes clicks on five views to onViewClicked. It
 * keeps its own references to the clicked views so that unbind can detach their listeners later.
 * unbind may run once per binding; afterwards both the activity's view fields and the stored views
 * are null.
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

public class IncomeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  public IncomeActivity target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  public View serviceView;
  public View backView;
  public View aliAccountView;
  public View withdrawView;
  public View rightView;

  @UiThread
  public IncomeActivity_ViewBinding(final IncomeActivity activity, View source) {
    this.target = activity;

    // Each lookup fails, with the quoted description in its message, when the id is absent from
    // the layout, so a layout change shows up as an error at bind time.
    View view;
    activity.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTvTitle'", TextView.class);
    activity.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    activity.mTvAvailableCoin = Utils.findRequiredViewAsType(source, R.id.tv_availableCoin, "field 'mTvAvailableCoin'", TextView.class);
    activity.mTvAliAccount = Utils.findRequiredViewAsType(source, R.id.tv_aliAccount, "field 'mTvAliAccount'", TextView.class);
    activity.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    // The service view is both a field and a click target, so it is found once, cast to TextView
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'mTvService' and method 'onViewClicked'");
    activity.mTvService = Utils.castView(view, R.id.tv_service, "field 'mTvService'", TextView.class);
    serviceView = view;
    // Every listener forwards the clicked view to the same handler, which branches on the view id;
    // the debouncing base class filters out rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_aliAccount, "method 'onViewClicked'");
    aliAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cash, "method 'onViewClicked'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onViewClicked'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeActivity target = this.target;
    // A second call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvCoin = null;
    target.mTvAvailableCoin = null;
    target.mTvAliAccount = null;
    target.mRvContent = null;
    target.mTvService = null;

    // The listeners are removed so the views no longer hold references back to the activity.
    serviceView.setOnClickListener(null);
    serviceView = null;
    backView.setOnClickListener(null);
    backView = null;
    aliAccountView.setOnClickListener(null);
    aliAccountView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
