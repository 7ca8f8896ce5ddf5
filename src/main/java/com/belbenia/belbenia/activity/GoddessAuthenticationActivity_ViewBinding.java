/*
 * Wires the views of a GoddessAuthenticationActivity layout into the activity's fields and routes
 * clicks on five of them to its onViewClicked(View). The constructor looks up each id in the given
 * source view and casts it where the field is typed. It installs a debouncing click listener on
 * each clickable view and keeps a reference to that view in its own field. unbind() later uses
 * those references to drop the listeners and clears every activity field the constructor set, so
 * it pairs with one constructor call and may run only once.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

import xyz.doikki.videoplayer.player.VideoView;

public class GoddessAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(), which sets it to null and relies on that
   * to refuse a second call.
   */
  public GoddessAuthenticationActivity target;

  /**
   * Kept only so unbind() can remove the click listener from the image view; the other View fields
   * below play the same role for their own views.
   */
  public View ivImageView;

  public View tvRefreshView;

  public View vTakeView;

  public View ivAgainView;

  public View ivUploadView;

  @UiThread
  public GoddessAuthenticationActivity_ViewBinding(final GoddessAuthenticationActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: looked up once untyped, then cast into the activity field,
    // stored for unbind(), and given its listener.
    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    // The required-view lookup throws with this description if the id is missing from the layout,
    // so every bound id must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    ivImageView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the first has been
    // handled, so a rapid double tap calls onViewClicked once; the activity tells the five views
    // apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'mTvRefresh' and method 'onViewClicked'");
    target.mTvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    tvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'mTvIntroduction'", TextView.class);
    target.mFlIntroduction = Utils.findRequiredViewAsType(source, R.id.fl_introduction, "field 'mFlIntroduction'", FrameLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_take, "field 'mVTake' and method 'onViewClicked'");
    // Assigned without a cast because the activity field is a plain View.
    target.mVTake = view;
    vTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_again, "field 'mIvAgain' and method 'onViewClicked'");
    target.mIvAgain = Utils.castView(view, R.id.iv_again, "field 'mIvAgain'", ImageView.class);
    ivAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvAgain = Utils.findRequiredViewAsType(source, R.id.tv_again, "field 'mTvAgain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_upload, "field 'mIvUpload' and method 'onViewClicked'");
    target.mIvUpload = Utils.castView(view, R.id.iv_upload, "field 'mIvUpload'", ImageView.class);
    ivUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'mTvUpload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoddessAuthenticationActivity target = this.target;
    // Reading and then nulling target first makes a repeated unbind() fail here instead of
    // clearing the activity a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mIvImage = null;
    target.mVideoView = null;
    target.mIvCover = null;
    target.mBtnRight = null;
    target.mTvTitle = null;
    target.mTvRefresh = null;
    target.mTvIntroduction = null;
    target.mFlIntroduction = null;
    target.mTvTime = null;
    target.mVTake = null;
    target.mIvAgain = null;
    target.mTvAgain = null;
    target.mIvUpload = null;
    target.mTvUpload = null;

    // Removing the listeners drops their references to the activity, whose fields were already
    // cleared above.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
    vTakeView.setOnClickListener(null);
    vTakeView = null;
    ivAgainView.setOnClickListener(null);
    ivAgainView = null;
    ivUploadView.setOnClickListener(null);
    ivUploadView = null;
  }
}
