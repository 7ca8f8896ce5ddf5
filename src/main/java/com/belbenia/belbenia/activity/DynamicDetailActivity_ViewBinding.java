/*
 * Pulls every view of the post-detail layout out of a root view into thirty-nine fields of
 * DynamicDetailActivity and attaches the same debouncing click handler to six of them: the avatar,
 * the praise-list tips text, the praise and comment rows, the header image and the tip icon. Each
 * of those six ids is looked up twice, typed for its field and untyped for its listener, and both
 * lookups return the same view. unbind nulls the fields, then removes the listeners through this
 * class's own references, and may run once only.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.belbenia.belbenia.R;

/**
 * Binds the post-detail views onto DynamicDetailActivity and routes the six clickable views to
 * onViewClicked.
 */
public class DynamicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the once-only guard of unbind.
   */
  public DynamicDetailActivity target;

  /**
   * The six views that carry listeners, kept so unbind can remove the listeners after the
   * activity's fields are nulled; their names follow roles rather than ids, with iv_image held in
   * backView and iv_itemone_tip in moreView.
   */
  public View userIconView;

  public View itemfourTipsView;

  public View giveView;

  public View discussView;

  public View backView;

  public View moreView;

  @UiThread
  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws an IllegalStateException naming the field if the id is absent or
    // holds a view of another class, so a layout edit shows up as soon as the screen binds.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // llAge is found without a type, so any View class at ll_age is accepted.
    target.llAge = Utils.findRequiredView(source, R.id.ll_age, "field 'llAge'");
    target.mIvAuthority = Utils.findRequiredViewAsType(source, R.id.iv_item_authority, "field 'mIvAuthority'", ImageView.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_itemone_userIcon, "field 'ivUserIcon'", ImageView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_itemone_userName, "field 'tvUserName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivItemoneTip = Utils.findRequiredViewAsType(source, R.id.iv_itemone_tip, "field 'ivItemoneTip'", ImageView.class);
    target.ivItemVerify = Utils.findRequiredViewAsType(source, R.id.iv_item_verify, "field 'ivItemVerify'", ImageView.class);
    target.tvItemVerify = Utils.findRequiredViewAsType(source, R.id.tv_item_verify, "field 'tvItemVerify'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_itemTwo_introduce, "field 'tvIntroduce'", TextView.class);
    // Ids and fields do not share names here: iv_itemThree_discuss goes to ivComment and
    // rl_itemThree_give to llPraise, so follow the id when tracing a view in the layout.
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_itemThree_discuss, "field 'ivComment'", ImageView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_itemThree_discuss, "field 'tvComment'", TextView.class);
    target.mFlPhoto = Utils.findRequiredViewAsType(source, R.id.fl_photo1, "field 'mFlPhoto'", FrameLayout.class);
    target.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo1, "field 'ivPhoto1'", ImageView.class);
    target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'mIvVideo'", ImageView.class);
    target.ivPhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_photo2, "field 'ivPhoto2'", ImageView.class);
    target.ivPhoto3 = Utils.findRequiredViewAsType(source, R.id.iv_photo3, "field 'ivPhoto3'", ImageView.class);
    target.ivPhoto4 = Utils.findRequiredViewAsType(source, R.id.iv_photo4, "field 'ivPhoto4'", ImageView.class);
    target.ivPhoto5 = Utils.findRequiredViewAsType(source, R.id.iv_photo5, "field 'ivPhoto5'", ImageView.class);
    target.ivPhoto6 = Utils.findRequiredViewAsType(source, R.id.iv_photo6, "field 'ivPhoto6'", ImageView.class);
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_itemThree_give, "field 'ivPraise'", SVGAImageView.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_itemThree_give, "field 'tvPraise'", TextView.class);
    target.llPraise = Utils.findRequiredViewAsType(source, R.id.rl_itemThree_give, "field 'llPraise'", LinearLayout.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.rl_itemThree_discuss, "field 'llComment'", LinearLayout.class);
    // The RecyclerViews at rl_itemfour_give and rl_itemfive_discuss are distinct from the
    // LinearLayouts at rl_itemfour and rl_itemfive bound just below; the rl_ prefix does not tell
    // the type.
    target.rePraiselist = Utils.findRequiredViewAsType(source, R.id.rl_itemfour_give, "field 'rePraiselist'", RecyclerView.class);
    target.reCommentList = Utils.findRequiredViewAsType(source, R.id.rl_itemfive_discuss, "field 'reCommentList'", RecyclerView.class);
    target.llPraiselist = Utils.findRequiredViewAsType(source, R.id.rl_itemfour, "field 'llPraiselist'", LinearLayout.class);
    target.llCommentList = Utils.findRequiredViewAsType(source, R.id.rl_itemfive, "field 'llCommentList'", LinearLayout.class);
    target.tvItemfourTips = Utils.findRequiredViewAsType(source, R.id.tv_itemfour_tips, "field 'tvItemfourTips'", TextView.class);
    target.tvItemfourMore = Utils.findRequiredViewAsType(source, R.id.tv_itemfour_more, "field 'tvItemfourMore'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.llAppointmentNodatas = Utils.findRequiredViewAsType(source, R.id.ll_appointment_nodatas, "field 'llAppointmentNodatas'", LinearLayout.class);
    target.llAppointmentList = Utils.findRequiredViewAsType(source, R.id.ll_appointment_list, "field 'llAppointmentList'", LinearLayout.class);
    // Second lookup of the avatar id, this time untyped, because the listener only needs a View;
    // the object is the one already stored in ivUserIcon.
    view = Utils.findRequiredView(source, R.id.iv_itemone_userIcon, "method 'onViewClicked'");
    userIconView = view;
    // Every listener here calls the same onViewClicked, which receives the clicked view and must
    // tell the six apart itself; ButterKnife's debouncing lets one click through per main-thread
    // cycle across all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_itemfour_tips, "method 'onViewClicked'");
    itemfourTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_itemThree_give, "method 'onViewClicked'");
    giveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_itemThree_discuss, "method 'onViewClicked'");
    discussView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_image is bound both as the ivImage field above and as the click source held in backView.
    view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_itemone_tip, "method 'onViewClicked'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws, because target is nulled before anything else is cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.txtTitle = null;
    target.llAge = null;
    target.mIvAuthority = null;
    target.ivUserIcon = null;
    target.ivGender = null;
    target.tvAge = null;
    target.ivVip = null;
    target.tvUserName = null;
    target.tvTime = null;
    target.ivItemoneTip = null;
    target.ivItemVerify = null;
    target.tvItemVerify = null;
    target.mTvLocation = null;
    target.tvIntroduce = null;
    target.ivComment = null;
    target.tvComment = null;
    target.mFlPhoto = null;
    target.ivPhoto1 = null;
    target.mIvVideo = null;
    target.ivPhoto2 = null;
    target.ivPhoto3 = null;
    target.ivPhoto4 = null;
    target.ivPhoto5 = null;
    target.ivPhoto6 = null;
    target.ivPraise = null;
    target.tvPraise = null;
    target.llPraise = null;
    target.llComment = null;
    target.rePraiselist = null;
    target.reCommentList = null;
    target.llPraiselist = null;
    target.llCommentList = null;
    target.tvItemfourTips = null;
    target.tvItemfourMore = null;
    target.tvCommentCount = null;
    target.btnRight = null;
    target.llAppointmentNodatas = null;
    target.llAppointmentList = null;

    // Listeners are removed through this class's references because the activity fields were just
    // nulled; dropping them also releases the anonymous classes that capture the activity.
    userIconView.setOnClickListener(null);
    userIconView = null;
    itemfourTipsView.setOnClickListener(null);
    itemfourTipsView = null;
    giveView.setOnClickListener(null);
    giveView = null;
    discussView.setOnClickListener(null);
    discussView = null;
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
