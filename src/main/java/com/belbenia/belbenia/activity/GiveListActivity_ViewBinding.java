/*
 * Binds the give-list screen's back image, title text and list view from a root view onto the
 * target activity, and routes back-image clicks to its onViewClicked. unbind reverses every
 * binding and may run only once.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class GiveListActivity_ViewBinding implements Unbinder {
  public GiveListActivity target;

  public View ivImageView;

  @UiThread
  public GiveListActivity_ViewBinding(final GiveListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onViewClicked'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    // Kept separately so unbind can still detach the click listener after the target's field has
    // been nulled.
    ivImageView = view;
    // The debouncing wrapper forwards a click to the target's no-argument onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.rlGiveList = Utils.findRequiredViewAsType(source, R.id.rl_give_list, "field 'rlGiveList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveListActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.txtTitle = null;
    target.rlGiveList = null;

    ivImageView.setOnClickListener(null);
    ivImageView = null;
  }
}
