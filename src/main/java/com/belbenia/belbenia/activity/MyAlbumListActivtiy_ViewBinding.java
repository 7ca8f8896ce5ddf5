/*
 * Connects MyAlbumListActivtiy's title and recycler fields and its back-button click to views
 * under the given source view, and undoes this in unbind. The Utils lookups throw when an id is
 * missing, and the click goes through ButterKnife's debouncing listener to target.onClick.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class MyAlbumListActivtiy_ViewBinding implements Unbinder {
  public MyAlbumListActivtiy target;

  /**
   * Kept so unbind can detach the click listener.
   */
  public View clickView;

  @UiThread
  public MyAlbumListActivtiy_ViewBinding(final MyAlbumListActivtiy target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_mine_dressing_up_title, "field 'mTvTitle'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'mRecycler'", RecyclerView.class);
    clickView = Utils.findRequiredView(source, R.id.finish_act_mine_dressing_up, "method 'onClick'");
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAlbumListActivtiy target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecycler = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
