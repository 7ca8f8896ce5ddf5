/*
 * Binds MyAlbumListActivity's fields to views in its layout and routes clicks to the activity's
 * single onClick. Four views are clickable: the red album entry, the upload entry, the back image
 * and the recover text. Each clickable view is kept in a field here so unbind can strip its
 * listener after the activity's references are cleared. unbind throws if it is called after the
 * binding was already cleared.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

public class MyAlbumListActivity_ViewBinding implements Unbinder {
  public MyAlbumListActivity target;

  public View albumRedView;

  public View albumUploadView;

  public View backView;

  public View recoverView;

  @UiThread
  public MyAlbumListActivity_ViewBinding(MyAlbumListActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTvTitle'", TextView.class);
    View view;
    // ll_album_red is both a plain View field and a click source, so the activity's onClick must
    // handle this id too.
    view = Utils.findRequiredView(source, R.id.ll_album_red, "field 'mLlAlbumRed' and method 'onClick'");
    target.mLlAlbumRed = view;
    albumRedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mTvAlbumUpload receives the ll_album_upload view as an untyped View; no cast is applied.
    view = Utils.findRequiredView(source, R.id.ll_album_upload, "field 'mTvAlbumUpload' and method 'onClick'");
    target.mTvAlbumUpload = view;
    albumUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPhotoEmpty = Utils.findRequiredViewAsType(source, R.id.tv_photo_empty, "field 'mTvPhotoEmpty'", TextView.class);
    target.mTvPhotoTip = Utils.findRequiredViewAsType(source, R.id.tv_photo_tip, "field 'mTvPhotoTip'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'mRecycler'", RecyclerView.class);
    // mLayoutPhotoEmpty, mFlBurn and mTvSort are bound without a type check, so only their
    // presence in the layout is enforced.
    target.mLayoutPhotoEmpty = Utils.findRequiredView(source, R.id.layout_photo_empty, "field 'mLayoutPhotoEmpty'");
    target.mFlBurn = Utils.findRequiredView(source, R.id.layout_burn, "field 'mFlBurn'");
    target.mTvBurn = Utils.findRequiredViewAsType(source, R.id.tv_burn, "field 'mTvBurn'", TextView.class);
    target.mTvSort = Utils.findRequiredView(source, R.id.tv_sort, "field 'mTvSort'");
    // iv_back and tv_recover have no activity field; backView and recoverView are the only
    // references to them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recover, "method 'onClick'");
    recoverView = view;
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
    MyAlbumListActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mLlAlbumRed = null;
    target.mTvAlbumUpload = null;
    target.mTvPhotoEmpty = null;
    target.mTvPhotoTip = null;
    target.mRecycler = null;
    target.mLayoutPhotoEmpty = null;
    target.mFlBurn = null;
    target.mTvBurn = null;
    target.mTvSort = null;

    // Detaches every listener so the views stop holding the activity through the captured target.
    albumRedView.setOnClickListener(null);
    albumRedView = null;
    albumUploadView.setOnClickListener(null);
    albumUploadView = null;
    backView.setOnClickListener(null);
    backView = null;
    recoverView.setOnClickListener(null);
    recoverView = null;
  }
}
