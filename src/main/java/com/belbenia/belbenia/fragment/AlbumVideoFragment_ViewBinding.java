/*
 * Fills the fragment's view fields in the constructor and wires three clickable views to one click
 * handler. unbind undoes both. Each required lookup throws when the id is missing or the view has
 * another type, so the layout, the ids and these casts must change together. The binder must be
 * built once and unbound once, because a second unbind throws.
 */
package com.belbenia.belbenia.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belbenia.belbenia.widget.NumberAnimTextView;
import xyz.doikki.videoplayer.player.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

/**
 * Binds AlbumVideoFragment's overlay views and player; play, send red envelope and VIP go to
 * onViewClicked.
 */
public class AlbumVideoFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. Null here marks the binding as already cleared.
   */
  public AlbumVideoFragment target;

  /**
   * Kept only so unbind can remove the listener. The fragment field mIvPlay points at the same
   * view.
   */
  public View viewIvPlay;

  /**
   * send_red_envelope has no fragment field, so this is the only reference to it that the binder
   * keeps.
   */
  public View viewSendRedEnvelope;

  public View viewTvVip;

  @UiThread
  public AlbumVideoFragment_ViewBinding(final AlbumVideoFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found, cast into the fragment field where there is
    // one, stored in a binder field and then given a listener.
    View view;
    // The description string goes into the exception message, so a missing id is reported by field
    // name.
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mLayoutMask = Utils.findRequiredView(source, R.id.layout_mask, "field 'mLayoutMask'");
    target.mLltype = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'mLltype'", LinearLayout.class);
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", NumberAnimTextView.class);
    target.mLayoutRedEnvelope = Utils.findRequiredViewAsType(source, R.id.layout_red_envelope, "field 'mLayoutRedEnvelope'", LinearLayout.class);
    target.mLayoutSensitiveContent = Utils.findRequiredViewAsType(source, R.id.layout_sensitive_content, "field 'mLayoutSensitiveContent'", ImageView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.mIvBlur = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'mIvBlur'", ImageView.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", LinearLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    // The description names both the field and the handler, because this one view serves both
    // uses.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    viewIvPlay = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick, so a
    // quick double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners pass the clicked view, so onViewClicked must tell them apart by its
        // id.
        target.onViewClicked(p0);
      }
    });
    // Only a listener is bound here. No fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.send_red_envelope, "method 'onViewClicked'");
    viewSendRedEnvelope = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The VIP text is both kept in mTvVip and clickable, like the play button.
    view = Utils.findRequiredView(source, R.id.tv_vip, "field 'mTvVip' and method 'onViewClicked'");
    target.mTvVip = Utils.castView(view, R.id.tv_vip, "field 'mTvVip'", TextView.class);
    viewTvVip = view;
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
    // Copied to a local before this.target is cleared, so the fields below can still be reached
    // after the guard.
    AlbumVideoFragment target = this.target;
    // A repeated unbind stops here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to these views. That includes
    // mTvVip, which was bound among the clickable views.
    target.mFlContent = null;
    target.mLayoutMask = null;
    target.mLltype = null;
    target.mIvType = null;
    target.mTvType = null;
    target.mTvTip = null;
    target.mTvVip = null;
    target.mTvMoney = null;
    target.mLayoutRedEnvelope = null;
    target.mLayoutSensitiveContent = null;
    target.mVideoView = null;
    target.mIvBlur = null;
    target.mIvPlay = null;
    target.mLayoutLoading = null;
    target.mIvHead = null;

    // The anonymous listeners capture the fragment, so they are detached before the binder drops
    // its view references. Otherwise the views would keep the fragment reachable.
    viewIvPlay.setOnClickListener(null);
    viewIvPlay = null;
    viewSendRedEnvelope.setOnClickListener(null);
    viewSendRedEnvelope = null;
    viewTvVip.setOnClickListener(null);
    viewTvVip = null;
  }
}
