/*
 * Binds and clears PlayFragment's list view for ButterKnife. The constructor finds rv_list in the
 * given root view and assigns it to mRecyclerView, and unbind sets both that field and the stored
 * target to null.
 */
package com.belbenia.belbenia.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class PlayFragment_ViewBinding implements Unbinder {
  public PlayFragment target;

  @UiThread
  public PlayFragment_ViewBinding(PlayFragment target, View source) {
    this.target = target;

    // Throws if rv_list is missing or is not a PullLoadMoreRecyclerView, and uses the quoted field
    // name in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayFragment target = this.target;
    // A second call to unbind throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
