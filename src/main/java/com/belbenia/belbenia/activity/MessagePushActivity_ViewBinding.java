/*
 * Connects a MessagePushActivity to its inflated layout and wires its clicks. The constructor
 * looks up each required view by id and stores it in the activity's fields. It also hooks the back
 * image and the right-hand button to the activity's onViewClicked, and unbind later reverses all
 * of it. The two clickable views are also held in this object's own fields, because unbind needs
 * them to detach listeners after the activity fields are cleared. Construction is marked for the
 * UI thread, and unbind throws if it runs a second time.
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
import com.belbenia.belbenia.widget.SwitchItem;

public class MessagePushActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  public MessagePushActivity target;

  /**
   * Kept separately from target.mIvImage so its listener can still be removed after unbind clears
   * the activity's field.
   */
  public View ivImageView;

  /**
   * The right button has no activity field, so this is the only reference unbind can use.
   */
  public View btnRightView;

  @UiThread
  public MessagePushActivity_ViewBinding(MessagePushActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // from source or the view has the wrong class, so a layout change fails here rather than later
    // with a null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // One lookup serves both the field and the click handler, and the description string names
    // both uses so a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_back, "field 'mIvImage'", ImageView.class);
    ivImageView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once; the listener captures target, tying the view to the activity until
    // unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    // Each of these toggle rows must be a SwitchItem in the layout, otherwise the typed lookup
    // throws at bind time.
    target.mLayoutRevenueAlert = Utils.findRequiredViewAsType(source, R.id.layout_revenue_alert, "field 'mLayoutRevenueAlert'", SwitchItem.class);
    target.mLayoutViewApplication = Utils.findRequiredViewAsType(source, R.id.layout_view_application, "field 'mLayoutViewApplication'", SwitchItem.class);
    target.mLayoutBroadcast = Utils.findRequiredViewAsType(source, R.id.layout_broadcast, "field 'mLayoutBroadcast'", SwitchItem.class);
    target.mLayoutConnectMic = Utils.findRequiredViewAsType(source, R.id.layout_connect_mic, "field 'mLayoutConnectMic'", SwitchItem.class);
    target.mLayoutAppraiseNotice = Utils.findRequiredViewAsType(source, R.id.layout_appraise_notice, "field 'mLayoutAppraiseNotice'", SwitchItem.class);
    target.mLayoutForest = Utils.findRequiredViewAsType(source, R.id.layout_forest, "field 'mLayoutForest'", SwitchItem.class);
    target.mLayoutAccount = Utils.findRequiredViewAsType(source, R.id.layout_account, "field 'mLayoutAccount'", SwitchItem.class);
    target.mLayoutLike = Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'mLayoutLike'", SwitchItem.class);
    target.mLayoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'mLayoutComment'", SwitchItem.class);
    target.mLayoutSignUp = Utils.findRequiredViewAsType(source, R.id.layout_sign_up, "field 'mLayoutSignUp'", SwitchItem.class);
    target.mLayoutPrivate = Utils.findRequiredViewAsType(source, R.id.layout_private, "field 'mLayoutPrivate'", SwitchItem.class);
    target.mLayoutSMS = Utils.findRequiredViewAsType(source, R.id.layout_sms, "field 'mLayoutSMS'", SwitchItem.class);
    target.mLayoutWechat = Utils.findRequiredViewAsType(source, R.id.layout_wechat, "field 'mLayoutWechat'", SwitchItem.class);
    // btn_right shares onViewClicked with the back image, so the activity must tell them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onViewClicked'");
    btnRightView = view;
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
    MessagePushActivity target = this.target;
    // Guards against a double unbind: target is nulled right after, so a second call throws
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mIvImage = null;
    target.mTxtTitle = null;
    target.mLayoutRevenueAlert = null;
    target.mLayoutViewApplication = null;
    target.mLayoutBroadcast = null;
    target.mLayoutConnectMic = null;
    target.mLayoutAppraiseNotice = null;
    target.mLayoutForest = null;
    target.mLayoutAccount = null;
    target.mLayoutLike = null;
    target.mLayoutComment = null;
    target.mLayoutSignUp = null;
    target.mLayoutPrivate = null;
    target.mLayoutSMS = null;
    target.mLayoutWechat = null;

    // Listeners are removed explicitly because each anonymous listener holds the activity; leaving
    // them would keep it reachable from the views.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
