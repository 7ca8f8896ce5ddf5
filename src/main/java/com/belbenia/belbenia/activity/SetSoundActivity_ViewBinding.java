/*
 * Connects SetSoundActivity to its layout with ButterKnife. It fills the title, status image, time
 * and hint texts, and the again and save layouts into the activity's fields. Clicks on the status
 * image, again, save and back are all routed to the activity's onClick. The clickable views are
 * kept here so unbind can remove their listeners. A second unbind throws IllegalStateException
 * because target has already been cleared.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class SetSoundActivity_ViewBinding implements Unbinder {
  public SetSoundActivity target;

  /**
   * These four views are held only so unbind can clear their click listeners.
   */
  public View statusView;

  public View againView;

  public View saveView;

  public View backView;

  @UiThread
  public SetSoundActivity_ViewBinding(final SetSoundActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_status, "field 'mIvStatus' and method 'onClick'");
    target.mIvStatus = Utils.castView(view, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    statusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The time and hint texts are display-only, so no listener is attached to them.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_again, "field 'mLlAgain' and method 'onClick'");
    target.mLlAgain = Utils.castView(view, R.id.ll_again, "field 'mLlAgain'", LinearLayout.class);
    againView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save, "field 'mLlSave' and method 'onClick'");
    target.mLlSave = Utils.castView(view, R.id.ll_save, "field 'mLlSave'", LinearLayout.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back image is bound only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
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
    SetSoundActivity target = this.target;
    // Guards against a second unbind, because this.target is nulled on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvStatus = null;
    target.mTvTime = null;
    target.mTvHint = null;
    target.mLlAgain = null;
    target.mLlSave = null;

    // Removing the listeners drops their captured reference to the activity.
    statusView.setOnClickListener(null);
    statusView = null;
    againView.setOnClickListener(null);
    againView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
