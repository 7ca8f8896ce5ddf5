/*
 * Connects SettingActivity to its layout. The constructor finds each required view by id, assigns
 * the four typed fields, and gives every clickable view a debounced listener that forwards to
 * onViewClicked. It keeps each clickable view in a field so that unbind can later detach the
 * listeners and drop all references. unbind works only once: it nulls target first, and a second
 * call throws.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.UserCenterItem;

/**
 * Created with the activity and its root view; it holds the target until unbind.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  public SettingActivity target;

  /**
   * These references exist so unbind can clear each listener; they are separate from the typed
   * fields set on the target.
   */
  public View phoneItemView;
  public View clearItemView;
  public View passwordItemView;
  public View backView;
  public View messagePushView;
  public View logoffView;
  public View gesturePasswordView;
  public View appraiseView;
  public View appLogoView;
  public View feedbackView;
  public View feedbackLocationView;
  public View aboutView;
  public View personInfoOrderView;
  public View thirdShareInfoOrderView;
  public View logoutView;
  public View privacyView;
  public View blacklistView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_phone, "field 'mLayoutPhone' and method 'onViewClicked'");
    // castView checks that the view is a UserCenterItem and throws with the given description if
    // it is not.
    target.mLayoutPhone = Utils.castView(view, R.id.layout_phone, "field 'mLayoutPhone'", UserCenterItem.class);
    phoneItemView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap does not open two screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clear, "field 'mLayoutClear' and method 'onViewClicked'");
    target.mLayoutClear = Utils.castView(view, R.id.layout_clear, "field 'mLayoutClear'", UserCenterItem.class);
    clearItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_password, "field 'mLayoutPassword' and method 'onViewClicked'");
    target.mLayoutPassword = Utils.castView(view, R.id.layout_password, "field 'mLayoutPassword'", UserCenterItem.class);
    passwordItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title is only assigned and never clicked, so no reference to it is kept for unbind.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    // From here on, views are only click targets and are not assigned to fields on the activity.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_message_push, "method 'onViewClicked'");
    messagePushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logoff, "method 'onViewClicked'");
    logoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gesture_password, "method 'onViewClicked'");
    gesturePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_appraise, "method 'onViewClicked'");
    appraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_app_logo, "method 'onViewClicked'");
    appLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback_location, "method 'onViewClicked'");
    feedbackLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_person_info_order, "method 'onViewClicked'");
    personInfoOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_third_share_info_order, "method 'onViewClicked'");
    thirdShareInfoOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_privacy, "method 'onViewClicked'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id spelled layout_blickList must match both the layout and the case in onViewClicked.
    view = Utils.findRequiredView(source, R.id.layout_blickList, "method 'onViewClicked'");
    blacklistView = view;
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
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the views be collected even if the activity outlives its
    // layout.
    target.mLayoutPhone = null;
    target.mLayoutClear = null;
    target.mLayoutPassword = null;
    target.mTxtTitle = null;

    // Each listener is removed before its view reference is dropped, since every listener captures
    // the target activity.
    phoneItemView.setOnClickListener(null);
    phoneItemView = null;
    clearItemView.setOnClickListener(null);
    clearItemView = null;
    passwordItemView.setOnClickListener(null);
    passwordItemView = null;
    backView.setOnClickListener(null);
    backView = null;
    messagePushView.setOnClickListener(null);
    messagePushView = null;
    logoffView.setOnClickListener(null);
    logoffView = null;
    gesturePasswordView.setOnClickListener(null);
    gesturePasswordView = null;
    appraiseView.setOnClickListener(null);
    appraiseView = null;
    appLogoView.setOnClickListener(null);
    appLogoView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    feedbackLocationView.setOnClickListener(null);
    feedbackLocationView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    personInfoOrderView.setOnClickListener(null);
    personInfoOrderView = null;
    thirdShareInfoOrderView.setOnClickListener(null);
    thirdShareInfoOrderView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    blacklistView.setOnClickListener(null);
    blacklistView = null;
  }
}
