/*
 * Binds MalePlayFragment's two tab labels. For each one it finds the required view, casts it into
 * the fragment's field, and attaches a debounced listener that forwards clicks to the fragment's
 * single onClick. The views are kept so that unbind can detach the listeners again.
 */
package com.belbenia.belbenia.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class MalePlayFragment_ViewBinding implements Unbinder {
  public MalePlayFragment target;

  public View viewPublish;

  public View viewCompleted;

  @UiThread
  public MalePlayFragment_ViewBinding(final MalePlayFragment target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method that need this view, and it is
    // used in the error raised when the view is not in the layout.
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'mTvPublish' and method 'onClick'");
    target.mTvPublish = Utils.castView(view, R.id.tv_publish, "field 'mTvPublish'", TextView.class);
    viewPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_completed, "field 'mTvCompleted' and method 'onClick'");
    target.mTvCompleted = Utils.castView(view, R.id.tv_completed, "field 'mTvCompleted'", TextView.class);
    viewCompleted = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MalePlayFragment target = this.target;
    // unbind works only once; a second call throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPublish = null;
    target.mTvCompleted = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment.
    viewPublish.setOnClickListener(null);
    viewPublish = null;
    viewCompleted.setOnClickListener(null);
    viewCompleted = null;
  }
}
