/*
 * Connects PersonalInfoFragment to its layout with ButterKnife. The constructor stores thirteen
 * required views in the fragment's fields and gives the id text a debounced listener that calls
 * onClick. unbind clears those fields and that listener, and it can run only once.
 */
package com.belbenia.belbenia.fragment;

import android.view.View;
import android.widget.TextView;
import com.google.android.flexbox.FlexboxLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

/**
 * Binds PersonalInfoFragment's rows; tapping the id copies it (onClick).
 */
public class PersonalInfoFragment_ViewBinding implements Unbinder {
  public PersonalInfoFragment target;

  /**
   * Holds the id view apart from target.mTvId, so unbind can still remove its listener after the
   * fragment's fields are cleared.
   */
  public View viewTvId;

  @UiThread
  public PersonalInfoFragment_ViewBinding(final PersonalInfoFragment target, View source) {
    this.target = target;

    View view;
    target.mFblLabel = Utils.findRequiredViewAsType(source, R.id.fbl_label, "field 'mFblLabel'", FlexboxLayout.class);
    target.mFblCity = Utils.findRequiredViewAsType(source, R.id.fbl_city, "field 'mFblCity'", FlexboxLayout.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
    target.mTvProgram = Utils.findRequiredViewAsType(source, R.id.tv_program, "field 'mTvProgram'", TextView.class);
    target.mTvSingUp = Utils.findRequiredViewAsType(source, R.id.tv_singUp, "field 'mTvSingUp'", TextView.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    target.mTvStature = Utils.findRequiredViewAsType(source, R.id.tv_stature, "field 'mTvStature'", TextView.class);
    target.mTvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'mTvProfession'", TextView.class);
    // These three are plain View fields, so no cast is made and any view type under the id is
    // accepted.
    target.mFlStature = Utils.findRequiredView(source, R.id.fl_stature, "field 'mFlStature'");
    target.mFlSpeciality = Utils.findRequiredView(source, R.id.fl_speciality, "field 'mFlSpeciality'");
    target.mFblSpeciality = Utils.findRequiredViewAsType(source, R.id.fbl_speciality, "field 'mFblSpeciality'", FlexboxLayout.class);
    target.mFlProgram = Utils.findRequiredView(source, R.id.fl_program, "field 'mFlProgram'");
    // The view is looked up once and then cast, so the same instance is stored in the field and
    // gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_id, "field 'mTvId' and method 'onClick'");
    target.mTvId = Utils.castView(view, R.id.tv_id, "field 'mTvId'", TextView.class);
    viewTvId = view;
    // The debounced listener drops a repeat tap that comes before ButterKnife re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoFragment target = this.target;
    // A second unbind throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFblLabel = null;
    target.mFblCity = null;
    target.mTvId = null;
    target.mTvHeight = null;
    target.mTvProgram = null;
    target.mTvSingUp = null;
    target.mTvWeight = null;
    target.mTvStature = null;
    target.mTvProfession = null;
    target.mFlStature = null;
    target.mFlSpeciality = null;
    target.mFblSpeciality = null;
    target.mFlProgram = null;

    // Removing the listener releases the fragment held by the anonymous listener.
    viewTvId.setOnClickListener(null);
    viewTvId = null;
  }
}
