/*
 * Wires MyPlayActivity's tv_title into txtTitle and routes back-image clicks to onViewClicked;
 * unbind clears the field and removes that listener.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class MyPlayActivity_ViewBinding implements Unbinder {
  public MyPlayActivity target;

  public View backView;

  @UiThread
  public MyPlayActivity_ViewBinding(MyPlayActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // Kept here because the activity has no field for iv_back, and unbind needs it to detach the
    // listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPlayActivity target = this.target;
    // A null target means unbind already ran; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
