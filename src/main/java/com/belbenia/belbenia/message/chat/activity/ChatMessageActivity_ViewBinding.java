/*
 * Connects ChatMessageActivity to its layout. The constructor looks up three required views into
 * the activity's fields and attaches debouncing click listeners to four more; each listener
 * forwards the click to onViewClicked. It keeps those four views so unbind can detach their
 * listeners. unbind clears the activity fields, removes the listeners and drops the target, and a
 * second call throws.
 */
package com.belbenia.belbenia.message.chat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

/**
 * Binds ChatMessageActivity's title, message list and input, and sends the clicks of back, send,
 * image and burn-after-reading image to onViewClicked; unbind reverses both.
 */
public class ChatMessageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  public ChatMessageActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  public View viewIvBack;

  public View viewTvSend;

  public View viewIvImage;

  public View viewIvSnapchat;

  @UiThread
  public ChatMessageActivity_ViewBinding(final ChatMessageActivity target, View source) {
    this.target = target;
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and its
    // message names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // Butter Knife's debouncing listener ignores further clicks until a posted task enables clicks
    // again, so a rapid double tap on send is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
    viewIvImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_snapchat, "method 'onViewClicked'");
    viewIvSnapchat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageActivity target = this.target;
    // Throwing here stops a second unbind from touching views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvMessage = null;
    target.etContent = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewIvImage.setOnClickListener(null);
    viewIvImage = null;
    viewIvSnapchat.setOnClickListener(null);
    viewIvSnapchat = null;
  }
}
