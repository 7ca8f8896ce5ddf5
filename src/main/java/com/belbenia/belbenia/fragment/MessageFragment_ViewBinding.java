/*
 * Connects a MessageFragment's view fields to the views of an inflated layout and sends clicks
 * from five of those views to the fragment's single onViewClicked handler. The constructor looks
 * up each view by id and assigns it to the target's field. For each clickable view it also keeps
 * the view here and attaches a debouncing listener. unbind reverses this by nulling the target's
 * fields, detaching every listener and dropping the kept views; it works once, and a second call
 * throws.
 */
package com.belbenia.belbenia.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.ViewPagerFixed;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings were already
   * cleared.
   */
  public MessageFragment target;

  /**
   * Kept so unbind can detach the click listener. This view is also exposed as target.tvRemoveAll;
   * the other four clickable views are held only in this class.
   */
  public View viewRemoveAll;

  public View viewPushSetting;

  public View viewMessage;

  public View viewSystem;

  public View viewClear;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field or method text when the id is missing from
    // source, so the layout must contain every id used here.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.vpMessage = Utils.findRequiredViewAsType(source, R.id.vp_message, "field 'vpMessage'", ViewPagerFixed.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.vMessage = Utils.findRequiredView(source, R.id.v_message, "field 'vMessage'");
    target.tvSystem = Utils.findRequiredViewAsType(source, R.id.tv_system, "field 'tvSystem'", TextView.class);
    // Both unread fields receive the views with the unread-point ids as plain View, with no type
    // check.
    target.tvChatUnreadNum = Utils.findRequiredView(source, R.id.v_chat_unread_point, "field 'tvChatUnreadNum'");
    target.tvSystemUnreadNum = Utils.findRequiredView(source, R.id.v_system_unread_point, "field 'tvSystemUnreadNum'");
    target.vSystem = Utils.findRequiredView(source, R.id.v_system, "field 'vSystem'");
    view = Utils.findRequiredView(source, R.id.tv_removeAll, "field 'tvRemoveAll' and method 'onViewClicked'");
    target.tvRemoveAll = view;
    viewRemoveAll = view;
    // The debouncing listener suppresses rapid repeat clicks. All five listeners call the same
    // target.onViewClicked, which must tell the views apart by the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pushSetting, "method 'onViewClicked'");
    viewPushSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "method 'onViewClicked'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_system, "method 'onViewClicked'");
    viewSystem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
    viewClear = view;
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
    MessageFragment target = this.target;
    // Clearing this.target first makes any later call fail here instead of dereferencing nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.vpMessage = null;
    target.tvMessage = null;
    target.vMessage = null;
    target.tvSystem = null;
    target.tvChatUnreadNum = null;
    target.tvSystemUnreadNum = null;
    target.vSystem = null;
    target.tvRemoveAll = null;

    // Listeners are detached before the references are dropped, because each anonymous listener
    // captures target and would keep the fragment reachable from the views.
    viewRemoveAll.setOnClickListener(null);
    viewRemoveAll = null;
    viewPushSetting.setOnClickListener(null);
    viewPushSetting = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewSystem.setOnClickListener(null);
    viewSystem = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
  }
}
