/*
 * Binds PersonalDynamicFragment's list field to the pm_recyclerView view of an inflated layout,
 * and clears the field again on unbind. The constructor throws if the id is missing. unbind works
 * once, and a second call throws IllegalStateException.
 */
package com.belbenia.belbenia.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class PersonalDynamicFragment_ViewBinding implements Unbinder {
  public PersonalDynamicFragment target;

  @UiThread
  public PersonalDynamicFragment_ViewBinding(PersonalDynamicFragment target, View source) {
    this.target = target;

    target.mPmRecyclerView = Utils.findRequiredViewAsType(source, R.id.pm_recyclerView, "field 'mPmRecyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPmRecyclerView = null;
  }
}
