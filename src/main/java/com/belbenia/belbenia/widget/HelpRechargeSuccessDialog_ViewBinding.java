/*
 * Hooks the confirm and cancel views of HelpRechargeSuccessDialog to its onClick through debounced
 * listeners. It keeps both views so unbind can remove the listeners again. No view fields of the
 * dialog are assigned, so unbind has only listeners to clear.
 */
package com.belbenia.belbenia.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class HelpRechargeSuccessDialog_ViewBinding implements Unbinder {
  public HelpRechargeSuccessDialog target;

  public View viewConfirm;

  public View viewCancel;

  @UiThread
  public HelpRechargeSuccessDialog_ViewBinding(final HelpRechargeSuccessDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onClick'");
    viewCancel = view;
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
    // With no dialog fields to null, the check and clear work on the field directly instead of
    // through a local copy. A second call still throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
