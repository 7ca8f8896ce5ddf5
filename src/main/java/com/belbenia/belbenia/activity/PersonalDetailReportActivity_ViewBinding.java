/*
 * Binds the toolbar, back image, title, hint, reason selector, photo grid and message input of a
 * PersonalDetailReportActivity into its fields, and sends clicks on the back image and the submit
 * button to its onViewClicked method. The constructor reads every id from an already inflated
 * source view. unbind, allowed only once, nulls those fields and removes both listeners.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.SingleSelectView;

public class PersonalDetailReportActivity_ViewBinding implements Unbinder {
  public PersonalDetailReportActivity target;

  /**
   * Kept apart from the target's fields so unbind can remove the listener even after mIvImage is
   * nulled.
   */
  public View ivImageView;

  /**
   * The submit button has no field on the target; this is the only reference to it.
   */
  public View btnSubmitView;

  @UiThread
  public PersonalDetailReportActivity_ViewBinding(final PersonalDetailReportActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The back image is both stored on the target and given a click listener, so one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    ivImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mSelectorView = Utils.findRequiredViewAsType(source, R.id.selector_view, "field 'mSelectorView'", SingleSelectView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mEtInputMessage = Utils.findRequiredViewAsType(source, R.id.et_input_message, "field 'mEtInputMessage'", EditText.class);
    // Bound only for its click, which the activity handles through the btn_submit case.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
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
    PersonalDetailReportActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mIvImage = null;
    target.mTxtTitle = null;
    target.mTvHint = null;
    target.mSelectorView = null;
    target.mRecycler = null;
    target.mEtInputMessage = null;

    // Both listeners capture the target, so they are removed before the view references are
    // dropped.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
