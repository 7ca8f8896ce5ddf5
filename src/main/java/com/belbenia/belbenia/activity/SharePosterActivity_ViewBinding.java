/*
 * Connects SharePosterActivity to its inflated layout. The constructor loads the title text and
 * banner into the activity's fields. It also attaches a debouncing click listener to each of six
 * buttons, and all six route to the activity's single onViewClicked handler, which tells them
 * apart by the clicked view. The button views are kept in fields only so that unbind can detach
 * their listeners later; a second call to unbind throws.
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

public class SharePosterActivity_ViewBinding implements Unbinder {
  public SharePosterActivity target;

  public View backView;

  public View wechatView;

  public View friendsView;

  public View qqView;

  public View qZoneView;

  public View keepView;

  @UiThread
  public SharePosterActivity_ViewBinding(final SharePosterActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    // If the id is absent from the layout, findRequiredView fails with the quoted description, so
    // a layout without btn_back breaks binding at once rather than at the first click.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // dispatched, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wechat, "method 'onViewClicked'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_friends, "method 'onViewClicked'");
    friendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq, "method 'onViewClicked'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qZone, "method 'onViewClicked'");
    qZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_keep, "method 'onViewClicked'");
    keepView = view;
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
    SharePosterActivity target = this.target;
    // Because target is cleared before anything else, a repeated unbind ends in this exception
    // instead of a null dereference on the already cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mBanner = null;

    // Each anonymous listener captured the activity, so detaching it stops a view that outlives
    // this binding from keeping the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    friendsView.setOnClickListener(null);
    friendsView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    qZoneView.setOnClickListener(null);
    qZoneView = null;
    keepView.setOnClickListener(null);
    keepView = null;
  }
}
