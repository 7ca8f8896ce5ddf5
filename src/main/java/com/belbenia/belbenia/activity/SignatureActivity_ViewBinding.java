/*
 * Connects SignatureActivity to its layout. The constructor fills the activity's title, confirm
 * button, input and counter fields, and wires btn_right and btn_back through debouncing listeners
 * to the activity's onClick. unbind clears those fields and detaches both listeners. It may run
 * only once; a second call throws.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class SignatureActivity_ViewBinding implements Unbinder {
  public SignatureActivity target;

  public View rightView;

  public View backView;

  @UiThread
  public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTvTitle'", TextView.class);
    // btn_right is looked up once and serves two roles: it becomes the mTvRight field after
    // castView checks that it is a TextView, and it is also a click source. A missing id or a
    // wrong type therefore fails binding with the quoted description.
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = Utils.castView(view, R.id.btn_right, "field 'mTvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtSignature = Utils.findRequiredViewAsType(source, R.id.et_signature, "field 'mEtSignature'", EditText.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvSignature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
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
    SignatureActivity target = this.target;
    // Because target is nulled right after this check, the check catches any repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mEtSignature = null;
    target.mTvSignature = null;

    // Each anonymous listener holds the captured activity, so detaching it releases that reference
    // from views that may outlive the binding.
    rightView.setOnClickListener(null);
    rightView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
