/*
 * Wires HelpRechargeDialog's layout to the dialog. Three views are looked up by id into its
 * fields, and four clickable views send every click to target.onClick, which switches on the view
 * id. Each clickable view is also kept here so unbind can detach its listener. unbind nulls the
 * dialog's fields and throws if called a second time.
 */
package com.belbenia.belbenia.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class HelpRechargeDialog_ViewBinding implements Unbinder {
  public HelpRechargeDialog target;

  public View viewConfirm;

  public View viewCheck;

  public View viewInvite;

  public View viewCancel;

  @UiThread
  public HelpRechargeDialog_ViewBinding(final HelpRechargeDialog target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    // bt_confirm is both a field and a click source, so it is found once and then cast. The
    // description names both uses, so an error message for a missing id names both.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'mBtConfirm' and method 'onClick'");
    target.mBtConfirm = Utils.castView(view, R.id.bt_confirm, "field 'mBtConfirm'", Button.class);
    viewConfirm = view;
    // Butter Knife's debouncing listener ignores a click that arrives while an earlier one is
    // still being handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_check is bound only for its click; the dialog has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'onClick'");
    viewCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_invite, "method 'onClick'");
    viewInvite = view;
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
    HelpRechargeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mTvInfo = null;
    target.mBtConfirm = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // captures the dialog.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCheck.setOnClickListener(null);
    viewCheck = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
