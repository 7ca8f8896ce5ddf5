/*
 * Binds the views of a form with a photo, nickname, age, female and male choices and a next button
 * into the fields of a PerfectInfoActivity, and sends the clicks of six of those views to its
 * single onViewClicked method. The constructor looks each id up in an already inflated source view
 * and fills the target's fields in one pass. unbind reverses this exactly once: it nulls the
 * target's fields, removes every click listener it set and drops its own references.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belbenia.belbenia.R;

public class PerfectInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; a null value here is how a second unbind call is
   * detected.
   */
  public PerfectInfoActivity target;

  /**
   * The clickable views are kept in their own fields so unbind can still remove their listeners
   * after the target's fields are nulled.
   */
  public View ivPhotoView;

  public View tvAgeView;

  public View llFemaleView;

  public View llMaleView;

  public View btNextView;

  public View backView;

  @UiThread
  public PerfectInfoActivity_ViewBinding(final PerfectInfoActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an error that includes this description string when the id is
    // absent or the view is of the wrong type, so a layout change surfaces here rather than as a
    // later null.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto' and method 'onViewClicked'");
    target.mIvPhoto = Utils.castView(view, R.id.iv_photo, "field 'mIvPhoto'", RoundedImageView.class);
    ivPhotoView = view;
    // Each listener filters rapid repeat clicks, then forwards the view itself, so onViewClicked
    // must tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEtNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_age, "field 'mTvAge' and method 'onViewClicked'");
    target.mTvAge = Utils.castView(view, R.id.tv_age, "field 'mTvAge'", TextView.class);
    tvAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_female, "field 'mLlFemale' and method 'onViewClicked'");
    target.mLlFemale = Utils.castView(view, R.id.ll_female, "field 'mLlFemale'", LinearLayout.class);
    llFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvFemale = Utils.findRequiredViewAsType(source, R.id.iv_female, "field 'mIvFemale'", ImageView.class);
    target.mTvFemale = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'mTvFemale'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_male, "field 'mLlMale' and method 'onViewClicked'");
    target.mLlMale = Utils.castView(view, R.id.ll_male, "field 'mLlMale'", LinearLayout.class);
    llMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvMale = Utils.findRequiredViewAsType(source, R.id.iv_male, "field 'mIvMale'", ImageView.class);
    target.mTvMale = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'mTvMale'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'mBtNext' and method 'onViewClicked'");
    target.mBtNext = Utils.castView(view, R.id.bt_next, "field 'mBtNext'", Button.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_image is bound only for its click handler and has no field on the target; backView is the
    // only reference kept to it.
    view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
    backView = view;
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
    PerfectInfoActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields stops the activity from reaching views that may outlive the
    // binding.
    target.mTxtTitle = null;
    target.mIvPhoto = null;
    target.mEtNickname = null;
    target.mTvAge = null;
    target.mLlFemale = null;
    target.mIvFemale = null;
    target.mTvFemale = null;
    target.mLlMale = null;
    target.mIvMale = null;
    target.mTvMale = null;
    target.mBtNext = null;

    // Each listener captures the target, so it is detached before the reference is dropped.
    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
    tvAgeView.setOnClickListener(null);
    tvAgeView = null;
    llFemaleView.setOnClickListener(null);
    llFemaleView = null;
    llMaleView.setOnClickListener(null);
    llMaleView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
