/*
 * Connects CodeLoginActivity to its inflated layout. The constructor looks up each annotated view
 * by id, writes it into the activity's fields, and routes clicks on the login and back views to
 * the activity's onClick. unbind reverses this by clearing the fields and removing the listeners.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.verification.VerificationCodeView;

public class CodeLoginActivity_ViewBinding implements Unbinder {
  public CodeLoginActivity target;

  public View loginView;

  public View backView;

  @UiThread
  public CodeLoginActivity_ViewBinding(final CodeLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type, so a layout mismatch surfaces at bind time.
    target.mVerificationCode = Utils.findRequiredViewAsType(source, R.id.verificationCode, "field 'mVerificationCode'", VerificationCodeView.class);
    target.mTvFetchCode = Utils.findRequiredViewAsType(source, R.id.tv_fetchCode, "field 'mTvFetchCode'", TextView.class);
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phoneNumber, "field 'mTvPhoneNumber'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'mBtLogin' and method 'onClick'");
    target.mBtLogin = Utils.castView(view, R.id.bt_login, "field 'mBtLogin'", Button.class);
    loginView = view;
    // The debouncing listener drops rapid repeated clicks before calling onClick, which limits
    // duplicate login requests from the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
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
    CodeLoginActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVerificationCode = null;
    target.mTvFetchCode = null;
    target.mTvPhoneNumber = null;
    target.mTvTitle = null;
    target.mBtLogin = null;

    // Listeners are removed so the views no longer point back at the activity after unbinding.
    loginView.setOnClickListener(null);
    loginView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
