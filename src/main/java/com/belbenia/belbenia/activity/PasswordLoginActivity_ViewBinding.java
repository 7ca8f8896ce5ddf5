/*
 * Connects PasswordLoginActivity's layout to its view fields and its click handler. The
 * constructor looks up each required view by id and stores it in the activity's fields. It routes
 * clicks from the six clickable views to target.onClick through debouncing listeners, and keeps
 * those views so unbind can detach them. unbind clears every field and listener once and refuses a
 * second call.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.ProtocolLayout;

public class PasswordLoginActivity_ViewBinding implements Unbinder {
  public PasswordLoginActivity target;

  /**
   * These views are kept only so unbind can remove their listeners.
   */
  public View eyesView;
  public View backView;
  public View loginView;
  public View clearView;
  public View codeLoginView;
  public View weChatView;

  @UiThread
  public PasswordLoginActivity_ViewBinding(PasswordLoginActivity target, View source) {
    this.target = target;

    View view;
    // When an id is missing from the layout, the lookup fails with an error that uses the
    // description string to name the field or method.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    // iv_eyes is both a field and a click target, so a single lookup serves both.
    view = Utils.findRequiredView(source, R.id.iv_eyes, "field 'mIvEyes' and method 'onClick'");
    target.mIvEyes = Utils.castView(view, R.id.iv_eyes, "field 'mIvEyes'", ImageView.class);
    eyesView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLoginProtocol = Utils.findRequiredViewAsType(source, R.id.layout_loginProtocol, "field 'mLoginProtocol'", ProtocolLayout.class);
    view = Utils.findRequiredView(source, R.id.backImv, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_codeLogin, "method 'onClick'");
    codeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weChat, "method 'onClick'");
    weChatView = view;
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
    PasswordLoginActivity target = this.target;
    // target is nulled right after this check, so a second call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.mPassword = null;
    target.mIvEyes = null;
    target.mTvTitle = null;
    target.mLoginProtocol = null;

    // Removing the listeners means these views no longer reference the activity.
    eyesView.setOnClickListener(null);
    eyesView = null;
    backView.setOnClickListener(null);
    backView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    codeLoginView.setOnClickListener(null);
    codeLoginView = null;
    weChatView.setOnClickListener(null);
    weChatView = null;
  }
}
