/*
 * Connects VerifyFragment to its inflated layout: it looks up the photo and next image views and
 * the hint text, assigns them to the fragment's fields, and routes clicks on both images to
 * onViewClicked through debouncing listeners. unbind undoes all of it once.
 */
package com.belbenia.belbenia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class VerifyFragment_ViewBinding implements Unbinder {
  public VerifyFragment target;

  public View viewIvPhoto;

  public View viewIvNext;

  @UiThread
  public VerifyFragment_ViewBinding(final VerifyFragment target, View source) {
    this.target = target;

  	View view;
    // findRequiredView fails when the id is missing from the layout, and the description names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto' and method 'onViewClicked'");
    target.mIvPhoto = Utils.castView(view, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    viewIvPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'mIvNext' and method 'onViewClicked'");
    target.mIvNext = Utils.castView(view, R.id.iv_next, "field 'mIvNext'", ImageView.class);
    viewIvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoto = null;
    target.mIvNext = null;
    target.mTvHint = null;

    // Listeners are removed so the retained views no longer reference the fragment.
    viewIvPhoto.setOnClickListener(null);
    viewIvPhoto = null;
    viewIvNext.setOnClickListener(null);
    viewIvNext = null;
  }
}
