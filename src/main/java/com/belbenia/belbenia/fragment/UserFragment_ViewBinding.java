/*
 * Connects UserFragment to its inflated layout with ButterKnife. The constructor stores twenty
 * required views in the fragment's fields and attaches a debounced listener that calls
 * onViewClicked to seventeen views, five of which are also fields. Each clicked view is also kept
 * in its own view-prefixed field of this class, so unbind can remove its listener after it has
 * nulled the fragment's fields. unbind works only once: it clears target first and throws on a
 * second call.
 */
package com.belbenia.belbenia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.UserCenterImageItem;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind.
   */
  public UserFragment target;
  /**
   * Each view-prefixed field holds a view that received a listener; unbind dereferences all
   * seventeen, so the constructor must set every one.
   */
  public View viewTvEditInfo;
  public View viewTvInvite;
  public View viewLayoutWallet;
  public View viewLayoutVisitor;
  public View viewLayoutSetting;
  public View viewLlAlbum;
  public View viewLayoutBroadcast;
  public View viewLayoutFans;
  public View viewLayoutFavorite;
  public View viewLayoutFeedback;
  public View viewLayoutService;
  public View viewLayoutShare;
  public View viewHeadPhoto;
  public View viewRlVerify;
  public View viewIvEditVoice;
  public View viewFlVip;
  public View viewLayoutOfficialAccount;

  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    // One local is reused for every clickable lookup, so each listener must be attached right
    // after its own assignment.
    View view;
    // Field-only lookups throw if the id is missing or the view is not of the requested class, so
    // the layout must contain every one of these ids.
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    target.mTvFensUnread = Utils.findRequiredViewAsType(source, R.id.tv_fensUnread, "field 'mTvFensUnread'", TextView.class);
    // mTvFansNum is bound to tv_fensNum; the id, not the field name, is what the layout must
    // contain.
    target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fensNum, "field 'mTvFansNum'", TextView.class);
    target.mTvVisitorNum = Utils.findRequiredViewAsType(source, R.id.tv_visitorNum, "field 'mTvVisitorNum'", TextView.class);
    target.mTvVisitorUnread = Utils.findRequiredViewAsType(source, R.id.tv_visitorUnread, "field 'mTvVisitorUnread'", TextView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
    target.mTvWallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'mTvWallet'", TextView.class);
    // The view is looked up once, then cast for the field, so the field and the click listener
    // refer to the same view instance.
    view = Utils.findRequiredView(source, R.id.ll_album, "field 'mLlAlbum' and method 'onViewClicked'");
    // castView throws if the view under ll_album is not a UserCenterImageItem.
    target.mLlAlbum = Utils.castView(view, R.id.ll_album, "field 'mLlAlbum'", UserCenterImageItem.class);
    // Kept apart from the fragment's field so unbind can still reach the view after nulling that
    // field.
    viewLlAlbum = view;
    // All seventeen listeners forward the tapped view, and onViewClicked branches on its id; the
    // debounce drops a repeat tap that comes before ButterKnife re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field-only lookups are interleaved with clickable ones; order does not matter because each
    // lookup is independent.
    target.mTvVipPay = Utils.findRequiredViewAsType(source, R.id.tv_vipPay, "field 'mTvVipPay'", TextView.class);
    // tv_invite goes through the same lookup, cast and listener steps as ll_album.
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'mTvInvite' and method 'onViewClicked'");
    target.mTvInvite = Utils.castView(view, R.id.tv_invite, "field 'mTvInvite'", TextView.class);
    viewTvInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vipTime, "field 'mTvVipTime'", TextView.class);
    // head_photo must be a RoundedImageView, or castView throws.
    view = Utils.findRequiredView(source, R.id.head_photo, "field 'mHeadPhoto' and method 'onViewClicked'");
    target.mHeadPhoto = Utils.castView(view, R.id.head_photo, "field 'mHeadPhoto'", RoundedImageView.class);
    viewHeadPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_likeNum, "field 'mTvLikeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_verify, "field 'mRlVerify' and method 'onViewClicked'");
    // mRlVerify is a plain View field, so it is stored without a cast.
    target.mRlVerify = view;
    viewRlVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvVoiceSign = Utils.findRequiredViewAsType(source, R.id.tv_voice_sign, "field 'mTvVoiceSign'", TextView.class);
    target.mLlVoiceSign = Utils.findRequiredViewAsType(source, R.id.ll_voice_sign, "field 'mLlVoiceSign'", LinearLayout.class);
    target.mTvShareType = Utils.findRequiredViewAsType(source, R.id.tv_shareType, "field 'mTvShareType'", TextView.class);
    // The layout_official_account view goes into layoutOfficialAccount, a field without the m
    // prefix, and unbind has to clear that same name.
    view = Utils.findRequiredView(source, R.id.layout_official_account, "field 'layoutOfficialAccount' and method 'onViewClicked'");
    target.layoutOfficialAccount = Utils.castView(view, R.id.layout_official_account, "field 'layoutOfficialAccount'", UserCenterImageItem.class);
    viewLayoutOfficialAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views only get a listener; the fragment has no field for them, so only this
    // class's view-prefixed fields keep them.
    view = Utils.findRequiredView(source, R.id.tv_edit_info, "method 'onViewClicked'");
    viewTvEditInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wallet, "method 'onViewClicked'");
    viewLayoutWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_visitor, "method 'onViewClicked'");
    viewLayoutVisitor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting, "method 'onViewClicked'");
    viewLayoutSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_broadcast, "method 'onViewClicked'");
    viewLayoutBroadcast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fans, "method 'onViewClicked'");
    viewLayoutFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_favorite, "method 'onViewClicked'");
    viewLayoutFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback, "method 'onViewClicked'");
    viewLayoutFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_service, "method 'onViewClicked'");
    viewLayoutService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share, "method 'onViewClicked'");
    viewLayoutShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_voice, "method 'onViewClicked'");
    viewIvEditVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fl_vip is the last clickable view; any new one needs its own field here and a matching pair
    // of lines in unbind.
    view = Utils.findRequiredView(source, R.id.fl_vip, "method 'onViewClicked'");
    viewFlVip = view;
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
    // Copies target into a local, checks it and clears the field before touching any view, so a
    // second unbind throws before anything is cleared twice.
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment field set in the constructor, including the five clickable ones, so the
    // fragment keeps no view of the released layout.
    target.mIvVip = null;
    target.mNickName = null;
    target.mTvInfo = null;
    target.mTvFensUnread = null;
    target.mTvFansNum = null;
    target.mTvVisitorNum = null;
    target.mTvVisitorUnread = null;
    target.mTvId = null;
    target.mTvWallet = null;
    target.mLlAlbum = null;
    target.mTvVipPay = null;
    target.mTvInvite = null;
    target.mTvVipTime = null;
    target.mHeadPhoto = null;
    target.mTvLikeNum = null;
    // mRlVerify is cleared here, while the view itself stays reachable through viewRlVerify for
    // the listener removal below.
    target.mRlVerify = null;
    target.mTvVoiceSign = null;
    target.mLlVoiceSign = null;
    target.mTvShareType = null;
    target.layoutOfficialAccount = null;

    // Listeners are removed through this class's own view fields, since the fragment's fields were
    // nulled above and the click-only views never had one.
    viewTvEditInfo.setOnClickListener(null);
    viewTvEditInfo = null;
    viewTvInvite.setOnClickListener(null);
    viewTvInvite = null;
    viewLayoutWallet.setOnClickListener(null);
    viewLayoutWallet = null;
    viewLayoutVisitor.setOnClickListener(null);
    viewLayoutVisitor = null;
    viewLayoutSetting.setOnClickListener(null);
    viewLayoutSetting = null;
    viewLlAlbum.setOnClickListener(null);
    viewLlAlbum = null;
    viewLayoutBroadcast.setOnClickListener(null);
    viewLayoutBroadcast = null;
    viewLayoutFans.setOnClickListener(null);
    viewLayoutFans = null;
    viewLayoutFavorite.setOnClickListener(null);
    viewLayoutFavorite = null;
    viewLayoutFeedback.setOnClickListener(null);
    viewLayoutFeedback = null;
    viewLayoutService.setOnClickListener(null);
    viewLayoutService = null;
    viewLayoutShare.setOnClickListener(null);
    viewLayoutShare = null;
    viewHeadPhoto.setOnClickListener(null);
    viewHeadPhoto = null;
    viewRlVerify.setOnClickListener(null);
    viewRlVerify = null;
    viewIvEditVoice.setOnClickListener(null);
    viewIvEditVoice = null;
    viewFlVip.setOnClickListener(null);
    viewFlVip = null;
    // After this every view-prefixed field is null again, as it was before construction.
    viewLayoutOfficialAccount.setOnClickListener(null);
    viewLayoutOfficialAccount = null;
  }
}
