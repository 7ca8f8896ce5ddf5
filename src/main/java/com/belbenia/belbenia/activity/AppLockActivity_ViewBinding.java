/*
 * Looks up the lock screen's views in the given root, stores them in AppLockActivity's fields and
 * sends clicks on the header image and the cancel text to the activity's onViewClicked; unbind
 * reverses both. The constructor must run on the UI thread after the layout is inflated, and
 * unbind may run only once.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.LockPatternView;

/**
 * Connects AppLockActivity's fields and its two click targets (back, cancel) to the layout.
 */
public class AppLockActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first by unbind, so a second unbind finds it null and
   * throws.
   */
  public AppLockActivity target;

  /**
   * Kept apart from the activity's field so unbind can still remove the listener after it has
   * nulled iv_image.
   */
  public View viewImage;

  public View viewCancel;

  @UiThread
  public AppLockActivity_ViewBinding(final AppLockActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException carrying this description if the layout has
    // no such id, so a renamed id fails when binding rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'iv_image' and method 'onViewClicked'");
    target.iv_image = Utils.castView(view, R.id.iv_image, "field 'iv_image'", ImageView.class);
    viewImage = view;
    // Both click targets share one onViewClicked, which tells them apart by the view passed in;
    // the debouncing listener drops a second click that arrives before the main thread has run its
    // reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTvTitle'", TextView.class);
    target.mWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'mWarning'", TextView.class);
    target.mLockPatternView = Utils.findRequiredViewAsType(source, R.id.lock_pattern_view, "field 'mLockPatternView'", LockPatternView.class);
    target.mLlSuccess = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'mLlSuccess'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", TextView.class);
    viewCancel = view;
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
    AppLockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;
    target.mTvTitle = null;
    target.mWarning = null;
    target.mLockPatternView = null;
    target.mLlSuccess = null;
    target.toolbar = null;
    target.mBtnCancel = null;

    viewImage.setOnClickListener(null);
    viewImage = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
