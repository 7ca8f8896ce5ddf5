/*
 * Connects WatchImage2Activity to its layout. The photo view and the back icon are found, cast
 * into the activity's fields and given debouncing click listeners that call onViewClicked. The
 * progress bar is then bound without a listener. The two clickable views are also kept here so
 * unbind, which may run once, can remove their listeners after clearing the three fields.
 */
package com.belbenia.belbenia.message.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.belbenia.belbenia.R;

/**
 * Binds WatchImage2Activity's photo view, back icon and spinner; a tap on the photo or the back
 * icon goes to onViewClicked.
 */
public class WatchImage2Activity_ViewBinding implements Unbinder {
  public WatchImage2Activity target;

  public View photoViewView;

  public View ivBackView;

  @UiThread
  public WatchImage2Activity_ViewBinding(final WatchImage2Activity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; castView throws if the view is not a
    // PhotoView, and the description names the field.
    view = Utils.findRequiredView(source, R.id.photo_view, "field 'photoView' and method 'onViewClicked'");
    target.photoView = Utils.castView(view, R.id.photo_view, "field 'photoView'", PhotoView.class);
    photoViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The progress bar gets no click handler, so unbind only clears its field.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchImage2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.ivBack = null;
    target.progress = null;

    photoViewView.setOnClickListener(null);
    photoViewView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
