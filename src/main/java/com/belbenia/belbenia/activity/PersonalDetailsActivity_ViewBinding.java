/*
 * Wires the views of PersonalDetailsActivity's layout into the activity's fields and attaches
 * click handling. The constructor must run on the UI thread once the layout exists: it finds each
 * required view in source by id, casts it to the field's type and stores it on target. Clickable
 * views are also kept in this binding's own fields, so unbind can detach their listeners after the
 * target's fields are nulled. unbind may be called only once, and every target field it clears
 * must already have been set by the constructor.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.belbenia.belbenia.widget.ViewPagerFixed;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;

/**
 * Binds PersonalDetailsActivity's layout fields and its nine click targets, which all go to
 * onViewClicked. The header views are inflated later and looked up in createHeaderView.
 */
public class PersonalDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set by the constructor, nulled by unbind, and used by unbind to detect a
   * second call.
   */
  public PersonalDetailsActivity target;

  /**
   * Each of these view fields holds one clickable view. unbind uses it to remove the listener,
   * because the listener captures target and would otherwise keep the activity reachable from the
   * view.
   */
  public View viewLlAccount;

  public View viewIvBack;

  public View viewIvShare;

  public View viewIvMore;

  public View viewIvPlay;

  public View viewTvAppraise;

  public View viewBtApplyView;

  public View viewBtPayAlbum;

  public View viewLlChat;

  @UiThread
  public PersonalDetailsActivity_ViewBinding(final PersonalDetailsActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws when the id is missing or the view has another
    // type, and the quoted description names the field in that error.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mFlTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'mFlTop'", FrameLayout.class);
    target.mIvAccount = Utils.findRequiredViewAsType(source, R.id.iv_account, "field 'mIvAccount'", ImageView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
    target.mLayoutAlbumMask = Utils.findRequiredViewAsType(source, R.id.layout_album_mask, "field 'mLayoutAlbumMask'", LinearLayout.class);
    target.mLayoutBlack = Utils.findRequiredViewAsType(source, R.id.layout_black, "field 'mLayoutBlack'", TextView.class);
    // Views found with findRequiredView, not findRequiredViewAsType, are bound as plain View, so
    // the layout may use any view class for these ids.
    target.mLayoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutLimit = Utils.findRequiredView(source, R.id.layout_limit, "field 'mLayoutLimit'");
    target.mLayoutNavi = Utils.findRequiredView(source, R.id.layout_navi, "field 'mLayoutNavi'");
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mLlViewPagerContent = Utils.findRequiredViewAsType(source, R.id.ll_viewPagerContent, "field 'mLlViewPagerContent'", LinearLayout.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mRbDynamic = Utils.findRequiredViewAsType(source, R.id.rb_dynamic, "field 'mRbDynamic'", RadioButton.class);
    target.mRbInfo = Utils.findRequiredViewAsType(source, R.id.rb_info, "field 'mRbInfo'", RadioButton.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRlAppraise = Utils.findRequiredView(source, R.id.rl_appraise, "field 'mRlAppraise'");
    target.mRvAppraise = Utils.findRequiredViewAsType(source, R.id.rv_appraise, "field 'mRvAppraise'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mTvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'mTvAlbum'", TextView.class);
    target.mTvAlbumTip = Utils.findRequiredViewAsType(source, R.id.tv_album_tip, "field 'mTvAlbumTip'", TextView.class);
    target.mTvImpress = Utils.findRequiredViewAsType(source, R.id.tv_impress, "field 'mTvImpress'", TextView.class);
    target.mTvLimitTip = Utils.findRequiredViewAsType(source, R.id.tv_limit_tip, "field 'mTvLimitTip'", TextView.class);
    target.mTvNoPhoto = Utils.findRequiredViewAsType(source, R.id.tv_no_photo, "field 'mTvNoPhoto'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPagerFixed.class);
    // Each click target follows the same four steps: find the view, cast it into its field,
    // remember it here, then attach the listener.
    view = Utils.findRequiredView(source, R.id.ll_account, "field 'mLlAccount' and method 'onViewClicked'");
    target.mLlAccount = Utils.castView(view, R.id.ll_account, "field 'mLlAccount'", LinearLayout.class);
    viewLlAccount = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it. A
    // quick double tap on any of these views therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same method with the clicked view, so the activity must tell
        // them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    viewIvPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appraise, "field 'mTvAppraise' and method 'onViewClicked'");
    target.mTvAppraise = Utils.castView(view, R.id.tv_appraise, "field 'mTvAppraise'", TextView.class);
    viewTvAppraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The buttons with ids bt_apply_view and bt_pay_album land in fields named mTvApplyView and
    // mTvPayAlbum. Trace them by id, not by field name.
    view = Utils.findRequiredView(source, R.id.bt_apply_view, "field 'mTvApplyView' and method 'onViewClicked'");
    target.mTvApplyView = Utils.castView(view, R.id.bt_apply_view, "field 'mTvApplyView'", Button.class);
    viewBtApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_pay_album, "field 'mTvPayAlbum' and method 'onViewClicked'");
    target.mTvPayAlbum = Utils.castView(view, R.id.bt_pay_album, "field 'mTvPayAlbum'", Button.class);
    viewBtPayAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_chat gets only a listener and no activity field. For that reason unbind clears viewLlChat
    // but has no matching target field to null.
    view = Utils.findRequiredView(source, R.id.ll_chat, "method 'onViewClicked'");
    viewLlChat = view;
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
    PersonalDetailsActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mFlContent = null;
    target.mFlTop = null;
    target.mIvAccount = null;
    target.mIvAvatar = null;
    target.mIvBack = null;
    target.mIvMore = null;
    target.mIvPlay = null;
    target.mIvShare = null;
    target.mLayoutAlbumMask = null;
    target.mLayoutBlack = null;
    target.mLayoutContent = null;
    target.mLayoutLimit = null;
    target.mLayoutNavi = null;
    target.mLlAccount = null;
    target.mLlContent = null;
    target.mLlViewPagerContent = null;
    target.mRadioGroup = null;
    target.mRbDynamic = null;
    target.mRbInfo = null;
    target.mRecycler = null;
    target.mRlAppraise = null;
    target.mRvAppraise = null;
    target.mToolbar = null;
    target.mTvAccount = null;
    target.mTvAlbum = null;
    target.mTvAlbumTip = null;
    target.mTvApplyView = null;
    target.mTvAppraise = null;
    target.mTvImpress = null;
    target.mTvLimitTip = null;
    target.mTvNoPhoto = null;
    target.mTvPayAlbum = null;
    target.mTvTitle = null;
    target.mViewPager = null;

    // Listeners are removed through the views kept in this binding, because the activity's own
    // fields were nulled just above.
    viewLlAccount.setOnClickListener(null);
    viewLlAccount = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewIvPlay.setOnClickListener(null);
    viewIvPlay = null;
    viewTvAppraise.setOnClickListener(null);
    viewTvAppraise = null;
    viewBtApplyView.setOnClickListener(null);
    viewBtApplyView = null;
    viewBtPayAlbum.setOnClickListener(null);
    viewBtPayAlbum = null;
    viewLlChat.setOnClickListener(null);
    viewLlChat = null;
  }
}
