/*
 * Connects VerifyWeChatFragment to its inflated layout: the constructor finds the account field
 * and QR image by id, stores them in the fragment's fields and sends clicks on the QR image and
 * next button to onViewClicked. unbind reverses this and may run only once.
 */
package com.belbenia.belbenia.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class VerifyWeChatFragment_ViewBinding implements Unbinder {
  public VerifyWeChatFragment fragment;

  public View ivWxQcodeView;

  public View nextView;

  @UiThread
  public VerifyWeChatFragment_ViewBinding(final VerifyWeChatFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    // The required lookups throw if the id is missing from the layout; the text names the field or
    // method for that message.
    fragment.mEtWechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'mEtWechat'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_wx_qcode, "field 'ivWxQcode' and method 'onViewClicked'");
    fragment.ivWxQcode = Utils.castView(view, R.id.iv_wx_qcode, "field 'ivWxQcode'", ImageView.class);
    ivWxQcodeView = view;
    // The debouncing listener filters rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyWeChatFragment fragment = this.fragment;
    // A cleared fragment reference marks an earlier unbind, so a second call fails instead of
    // touching nulled views.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    // Clearing the fields and listeners stops the fragment and the views from keeping references
    // to each other after unbinding.
    fragment.mEtWechat = null;
    fragment.ivWxQcode = null;

    ivWxQcodeView.setOnClickListener(null);
    ivWxQcodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
