/*
 * Binds WatchSnapChatOutActivity to its layout: the constructor finds the required photo view and
 * back button in source, stores the photo view on the target, and sends back-button taps to
 * onViewClicked through a listener that debounces repeated taps. unbind clears both and may run
 * only once.
 */
package com.belbenia.belbenia.message.chat.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.belbenia.belbenia.R;

public class WatchSnapChatOutActivity_ViewBinding implements Unbinder {
  public WatchSnapChatOutActivity target;

  public View viewIvBack;

  @UiThread
  public WatchSnapChatOutActivity_ViewBinding(final WatchSnapChatOutActivity target,
      View source) {
    this.target = target;
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    View view;
    // findRequiredView throws if the id is absent, and the description string names the binding in
    // that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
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
    WatchSnapChatOutActivity target = this.target;
    // target is nulled below, so a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
