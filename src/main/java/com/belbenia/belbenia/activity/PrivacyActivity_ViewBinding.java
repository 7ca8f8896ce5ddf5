/*
 * Finds the views of PrivacyActivity's layout and assigns them to the activity's fields, failing
 * at once if a required id is missing or has the wrong type. The back image is the only view with
 * a click listener. unbind nulls the fields, detaches that listener and throws if it is called
 * twice.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.SingleSelectView;
import com.belbenia.belbenia.widget.SwitchItem;

/**
 * Binds PrivacyActivity's views and wires the back image (img_left) to onViewClicked.
 */
public class PrivacyActivity_ViewBinding implements Unbinder {
  public PrivacyActivity target;

  /**
   * Kept so unbind can remove the listener after target.mIvImage is nulled; the listener captures
   * target.
   */
  public View imgLeftView;

  @UiThread
  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mPersonalSelect = Utils.findRequiredViewAsType(source, R.id.personal_select, "field 'mPersonalSelect'", SingleSelectView.class);
    target.mVipSelect = Utils.findRequiredViewAsType(source, R.id.vip_select, "field 'mVipSelect'", SingleSelectView.class);
    target.mTbHideDistance = Utils.findRequiredViewAsType(source, R.id.tb_hide_distance, "field 'mTbHideDistance'", SwitchItem.class);
    target.mTbHideAccount = Utils.findRequiredViewAsType(source, R.id.tb_hide_account, "field 'mTbHideAccount'", SwitchItem.class);
    target.mTbHideVerifyVideo = Utils.findRequiredViewAsType(source, R.id.tb_hide_verify_video, "field 'mTbHideVerifyVideo'", SwitchItem.class);
    // The block_title_verify_video view is bound as a plain View into mTitle, so the layout may
    // use any view class there.
    target.mTitle = Utils.findRequiredView(source, R.id.block_title_verify_video, "field 'mTitle'");
    target.mHideAccountTip = Utils.findRequiredViewAsType(source, R.id.hide_account_tip, "field 'mHideAccountTip'", TextView.class);
    // The img_left view serves both as the field mIvImage and as the click source for
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.img_left, "field 'mIvImage'", ImageView.class);
    imgLeftView = view;
    // The debouncing listener passes only one click through until the main thread re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field lookups are independent of one another, so binding txt_title after the click
    // wiring changes nothing.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyActivity target = this.target;
    // The null target marks a binding that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mPersonalSelect = null;
    target.mVipSelect = null;
    target.mTbHideDistance = null;
    target.mTbHideAccount = null;
    target.mTbHideVerifyVideo = null;
    target.mTitle = null;
    target.mHideAccountTip = null;
    target.mIvImage = null;
    target.mTxtTitle = null;

    // The listener is cleared last, through the saved view, because target.mIvImage was nulled
    // above.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
  }
}
