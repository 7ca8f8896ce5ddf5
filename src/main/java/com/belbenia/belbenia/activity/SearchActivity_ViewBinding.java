/*
 * Binds SearchActivity's four view fields from a layout root and adds debounced click listeners on
 * the back and search icons, which forward to onViewClicked. The constructor does the binding.
 * unbind reverses it by nulling the target's fields, detaching both listeners and dropping its own
 * references. The target field doubles as the bound flag, so a second unbind throws
 * IllegalStateException.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.ClearEditText;
import com.belbenia.belbenia.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class SearchActivity_ViewBinding implements Unbinder {
  public SearchActivity target;

  public View searchLeftView;

  public View searchView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has another type; the quoted strings
    // name the field in that error.
    target.cetSearchContent = Utils.findRequiredViewAsType(source, R.id.cet_search_content, "field 'cetSearchContent'", ClearEditText.class);
    target.llNodatas = Utils.findRequiredViewAsType(source, R.id.ll_nodatas, "field 'llNodatas'", LinearLayout.class);
    target.prlList = Utils.findRequiredViewAsType(source, R.id.prl_list, "field 'prlList'", PullLoadMoreRecyclerView.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_search_left, "method 'onViewClicked'");
    searchLeftView = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap on search starts only
    // one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    searchView = view;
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
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind hits the already-cleared check.
    this.target = null;

    target.cetSearchContent = null;
    target.llNodatas = null;
    target.prlList = null;
    target.llList = null;

    // Listeners are removed because they capture the target activity.
    searchLeftView.setOnClickListener(null);
    searchLeftView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
