/*
 * Binds VerifyActivity's views: the constructor looks up required views by id, stores them in the
 * activity's fields, and attaches debouncing listeners that forward to onViewClicked. unbind
 * clears the fields and listeners.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class VerifyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  public VerifyActivity target;

  public View realView;
  public View goddessView;
  public View backView;

  @UiThread
  public VerifyActivity_ViewBinding(final VerifyActivity target, View source) {
    this.target = target;

    View view;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);

    // One lookup serves both the field and the click target; the description string appears in the
    // error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_real, "field 'mTvReal' and method 'onViewClicked'");
    target.mTvReal = Utils.castView(view, R.id.tv_real, "field 'mTvReal'", TextView.class);
    realView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_goddess, "field 'mTvGoddess' and method 'onViewClicked'");
    target.mTvGoddess = Utils.castView(view, R.id.tv_goddess, "field 'mTvGoddess'", TextView.class);
    goddessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // Back gets only a listener, with no field.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTxtTitle = null;
    target.mTvReal = null;
    target.mTvGoddess = null;

    // Removing the listeners drops the anonymous classes that reference the activity.
    realView.setOnClickListener(null);
    realView = null;
    goddessView.setOnClickListener(null);
    goddessView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
