/*
 * Binds DialogRewardFragment's gift RecyclerView from a layout and clears it in unbind, which
 * throws if it is called a second time.
 */
package com.belbenia.belbenia.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class DialogRewardFragment_ViewBinding implements Unbinder {
  public DialogRewardFragment target;

  @UiThread
  public DialogRewardFragment_ViewBinding(DialogRewardFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the layout has no RecyclerView under this
    // id.
    target.rcvDialogRewardList = Utils.findRequiredViewAsType(source, R.id.rcv_dialog_reward_list, "field 'rcvDialogRewardList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogRewardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvDialogRewardList = null;
  }
}
