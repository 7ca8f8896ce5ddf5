/*
 * Binds the fragment's views by id for ButterKnife. Each selectable item gets a field and a
 * debounced click listener that forwards to onViewClicked; the next button gets only the listener,
 * and the two label views only fields. The clickable views are also kept here so unbind can detach
 * their listeners and clear every field it set. The binding is built on the UI thread and can be
 * unbound only once.
 */
package com.belbenia.belbenia.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.LabelView;
import com.belbenia.belbenia.widget.SelectItemView;

/**
 * Provides view bindings for {@link VerifyUserInfoFragment}.
 */
public class VerifyUserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  public VerifyUserInfoFragment target;

  /**
   * Kept only so unbind can remove its click listener; the same holds for the other View fields
   * below.
   */
  public View heightView;

  public View weightView;

  public View shapeView;

  public View cityView;

  public View professionView;

  public View labelView;

  public View nextView;

  @UiThread
  public VerifyUserInfoFragment_ViewBinding(final VerifyUserInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in the layout, and the description text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.height, "field 'mHeight' and method 'onViewClicked'");
    target.mHeight = Utils.castView(view, R.id.height, "field 'mHeight'", SelectItemView.class);
    heightView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // runs the re-enable it posts, so rapid taps open one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weight, "field 'mWeight' and method 'onViewClicked'");
    target.mWeight = Utils.castView(view, R.id.weight, "field 'mWeight'", SelectItemView.class);
    weightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.meet_shape, "field 'mMeetShape' and method 'onViewClicked'");
    target.mMeetShape = Utils.castView(view, R.id.meet_shape, "field 'mMeetShape'", SelectItemView.class);
    shapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.meet_city, "field 'mMeetCity' and method 'onViewClicked'");
    target.mMeetCity = Utils.castView(view, R.id.meet_city, "field 'mMeetCity'", SelectItemView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The label view is bound as a LabelView with no click listener.
    target.mLvCity = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'mLvCity'", LabelView.class);
    view = Utils.findRequiredView(source, R.id.profession, "field 'mProfession' and method 'onViewClicked'");
    target.mProfession = Utils.castView(view, R.id.profession, "field 'mProfession'", SelectItemView.class);
    professionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.meet_label, "field 'mMeetLabel' and method 'onViewClicked'");
    target.mMeetLabel = Utils.castView(view, R.id.meet_label, "field 'mMeetLabel'", SelectItemView.class);
    labelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLvLabel = Utils.findRequiredViewAsType(source, R.id.lv_label, "field 'mLvLabel'", LabelView.class);
    // The next button has no field; only its click is wired.
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onViewClicked'");
    nextView = view;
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
    VerifyUserInfoFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeight = null;
    target.mWeight = null;
    target.mMeetShape = null;
    target.mMeetCity = null;
    target.mLvCity = null;
    target.mProfession = null;
    target.mMeetLabel = null;
    target.mLvLabel = null;

    // Listeners are removed so the detached views no longer call back into the fragment.
    heightView.setOnClickListener(null);
    heightView = null;
    weightView.setOnClickListener(null);
    weightView = null;
    shapeView.setOnClickListener(null);
    shapeView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    professionView.setOnClickListener(null);
    professionView = null;
    labelView.setOnClickListener(null);
    labelView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
