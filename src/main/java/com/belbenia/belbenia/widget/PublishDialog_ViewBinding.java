/*
 * Looks up the dialog's two views by id in the source view and stores them in the target's fields.
 * unbind clears both fields and forgets the target.
 */
package com.belbenia.belbenia.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class PublishDialog_ViewBinding implements Unbinder {
  public PublishDialog target;

  @UiThread
  public PublishDialog_ViewBinding(PublishDialog target, View source) {
    this.target = target;

    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mCancel = Utils.findRequiredView(source, R.id.iv_cancel, "field 'mCancel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishDialog target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContent = null;
    target.mCancel = null;
  }
}
