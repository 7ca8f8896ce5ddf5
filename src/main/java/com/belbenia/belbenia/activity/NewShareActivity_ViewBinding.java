/*
 * Binds NewShareActivity's title text and Banner into its fields. Clicks on the back image and the
 * ll_friend_circle row both go to the single onViewClicked, which must tell them apart by id.
 * unbind clears the two fields and detaches both listeners, throwing if run twice.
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
import com.youth.banner.Banner;

public class NewShareActivity_ViewBinding implements Unbinder {
  public NewShareActivity target;

  public View backView;

  public View friendCircleView;

  @UiThread
  public NewShareActivity_ViewBinding(NewShareActivity target, View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    // The banner view must be a com.youth.banner.Banner in the layout, or the typed lookup throws.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Neither clickable view has an activity field, so backView and friendCircleView are the only
    // handles unbind has on them.
    view = Utils.findRequiredView(source, R.id.ll_friend_circle, "method 'onViewClicked'");
    friendCircleView = view;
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
    NewShareActivity target = this.target;
    // target doubles as the bound flag, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mBanner = null;

    backView.setOnClickListener(null);
    backView = null;
    friendCircleView.setOnClickListener(null);
    friendCircleView = null;
  }
}
