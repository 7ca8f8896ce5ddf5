/*
 * Binds AlbumSetActivity's views and clicks in the ButterKnife binding style. The constructor
 * looks up each required view in source and assigns it to the matching activity field. It routes
 * clicks on the back image and the right button through debouncing listeners to onViewClicked, and
 * keeps those two views so unbind can detach them. unbind clears the target and every bound field.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class AlbumSetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already cleared.
   */
  public AlbumSetActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  public View ivImageView;
  public View btnRightView;

  @UiThread
  public AlbumSetActivity_ViewBinding(final AlbumSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView is used here instead of findRequiredViewAsType because the untyped view is
    // also needed for setOnClickListener and ivImageView.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    ivImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onViewClicked'");
    target.mBtnRight = Utils.castView(view, R.id.btn_right, "field 'mBtnRight'", TextView.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mLlEmptyView'", LinearLayout.class);
    target.mTvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_emptyContent, "field 'mTvEmptyContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumSetActivity target = this.target;
    // Calling unbind twice fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTxtTitle = null;
    target.mBtnRight = null;
    target.mTvHint = null;
    target.mRecycler = null;
    target.mLlEmptyView = null;
    target.mTvEmptyContent = null;

    // Detaching the listeners drops their reference to the captured target.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
