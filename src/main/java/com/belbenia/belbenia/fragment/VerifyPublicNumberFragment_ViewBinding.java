/*
 * Connects VerifyPublicNumberFragment to its inflated layout. The constructor stores iv_icon in
 * mIvIcon and gives bt_verify and bt_save debounced click listeners, which both call the
 * fragment's onClick with the tapped view. Both button views are kept in fields so unbind can
 * remove those listeners later.
 */
package com.belbenia.belbenia.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class VerifyPublicNumberFragment_ViewBinding implements Unbinder {
  public VerifyPublicNumberFragment target;

  public View viewVerify;

  public View viewSave;

  @UiThread
  public VerifyPublicNumberFragment_ViewBinding(final VerifyPublicNumberFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the view and checks its type, naming the field in the error
    // it raises for a missing or mismatched view.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_verify, "method 'onClick'");
    viewVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'onClick'");
    viewSave = view;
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
    VerifyPublicNumberFragment target = this.target;
    // The target is cleared first, so a second call to unbind throws instead of detaching views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;

    // Removing the listeners stops the button views from calling back into the fragment after
    // unbinding.
    viewVerify.setOnClickListener(null);
    viewVerify = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
