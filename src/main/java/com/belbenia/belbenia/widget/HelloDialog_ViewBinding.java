/*
 * Binds four views from an inflated layout onto a HelloDialog's fields and clears them again. The
 * constructor looks each one up by resource id and fails at once if an id is missing or has the
 * wrong type; unbind nulls the same fields and may run only once per binding.
 */
package com.belbenia.belbenia.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class HelloDialog_ViewBinding implements Unbinder {
  public HelloDialog target;

  @UiThread
  public HelloDialog_ViewBinding(HelloDialog target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.imgs_rv, "field 'mRecycler'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", Button.class);
    // findRequiredView does no type cast, so mCancel is assigned as a plain View rather than a
    // Button.
    target.mCancel = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HelloDialog target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was already set to
    // null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mTvTitle = null;
    target.mConfirm = null;
    target.mCancel = null;
  }
}
