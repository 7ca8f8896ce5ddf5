/*
 * Connects VerifyResultFragment to its inflated layout. The constructor fills the icon, title,
 * content and button fields and gives bt_button a debounced listener that calls the fragment's
 * no-argument onClick. unbind nulls those fields and removes the listener, and throws if it is
 * called a second time.
 */
package com.belbenia.belbenia.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class VerifyResultFragment_ViewBinding implements Unbinder {
  public VerifyResultFragment target;

  public View viewButton;

  @UiThread
  public VerifyResultFragment_ViewBinding(final VerifyResultFragment target, View source) {
    this.target = target;

    View view;
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // A single lookup serves both the mBtButton field and the click listener. castView then checks
    // that the view is a Button.
    view = Utils.findRequiredView(source, R.id.bt_button, "field 'mBtButton' and method 'onClick'");
    target.mBtButton = Utils.castView(view, R.id.bt_button, "field 'mBtButton'", Button.class);
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyResultFragment target = this.target;
    // Clearing the target first makes any repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mBtButton = null;

    // viewButton is kept only so the listener can be removed here once the fields are cleared.
    viewButton.setOnClickListener(null);
    viewButton = null;
  }
}
