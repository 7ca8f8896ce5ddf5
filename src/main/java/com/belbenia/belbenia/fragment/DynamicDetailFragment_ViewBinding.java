/*
 * Binds the views of DynamicDetailFragment's post detail screen: the title, picture pager,
 * empty-photo placeholder, author avatar and name, post text, and praise and comment controls. Six
 * views send clicks to the fragment's single onViewClicked, which receives the clicked view and so
 * must tell them apart by it. Four of those six are also fields, each found once and cast, and the
 * other two only get listeners. unbind nulls every field, detaches all six listeners, and may run
 * only once.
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

import com.opensource.svgaplayer.SVGAImageView;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.CircleImageView;
import com.belbenia.belbenia.widget.ExpandTextView;
import com.belbenia.belbenia.widget.PreviewViewPager;

public class DynamicDetailFragment_ViewBinding implements Unbinder {
    public DynamicDetailFragment target;

    /**
     * Click views kept so unbind can detach their listeners; four of them are the same objects the
     * fragment holds as fields.
     */
    public View mIvAvatarView;

    public View mTvCommentView;

    public View mLlPraiseView;

    public View mLlCommentView;

    public View mLeftBackView;

    public View mIvItemOneTipView;

    @UiThread
    public DynamicDetailFragment_ViewBinding(DynamicDetailFragment target, View source) {
        this.target = target;

        target.mPictureTitle = Utils.findRequiredViewAsType(source, R.id.picture_title, "field 'mPictureTitle'", TextView.class);
        target.layoutDynamicDetail = Utils.findRequiredViewAsType(source, R.id.layout_dynamic_detail, "field 'layoutDynamicDetail'", LinearLayout.class);
        // This id comes from the com.netease.nim.uikit R class rather than the app's own, so the
        // layout must give the pager that library's id.
        target.mViewPager = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.viewPager, "field 'mViewPager'", PreviewViewPager.class);
        target.llEmptyPhoto = Utils.findRequiredViewAsType(source, R.id.ll_empty_photo, "field 'llEmptyPhoto'", LinearLayout.class);
        View view;
        // The avatar is a field and a click target. The view is found once, cast to
        // CircleImageView for the field, and the same view gets the debounced listener; the
        // description string goes into the exception if the view is missing or of another type.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        mIvAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivCare = Utils.findRequiredViewAsType(source, R.id.iv_care, "field 'ivCare'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvDynamicInfo = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_info, "field 'tvDynamicInfo'", TextView.class);
        target.etvDynamicContent = Utils.findRequiredViewAsType(source, R.id.etv_dynamic_content, "field 'etvDynamicContent'", ExpandTextView.class);
        // mtvComment (tv_comment) is a different view from tvComment (tv_itemThree_discuss); only
        // this one takes clicks.
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mtvComment' and method 'onViewClicked'");
        target.mtvComment = Utils.castView(view, R.id.tv_comment, "field 'mtvComment'", TextView.class);
        mTvCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The praise container is looked up through rl_itemThree_give but cast to LinearLayout, so
        // the view under that id must be a LinearLayout or castView throws.
        view = Utils.findRequiredView(source, R.id.rl_itemThree_give, "field 'llPraise' and method 'onViewClicked'");
        target.llPraise = Utils.castView(view, R.id.rl_itemThree_give, "field 'llPraise'", LinearLayout.class);
        mLlPraiseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The praise icon is bound as an SVGAImageView, while the comment icon further down is a
        // plain ImageView.
        target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_itemThree_give, "field 'ivPraise'", SVGAImageView.class);
        target.tvPraise = Utils.findRequiredViewAsType(source, R.id.tv_itemThree_give, "field 'tvPraise'", TextView.class);
        // Like the praise container, the comment container is cast to LinearLayout even though its
        // id starts with rl_.
        view = Utils.findRequiredView(source, R.id.rl_itemThree_discuss, "field 'llComment' and method 'onViewClicked'");
        target.llComment = Utils.castView(view, R.id.rl_itemThree_discuss, "field 'llComment'", LinearLayout.class);
        mLlCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_itemThree_discuss, "field 'ivComment'", ImageView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_itemThree_discuss, "field 'tvComment'", TextView.class);
        // The back and tip views have no fields; their clicks still reach onViewClicked through
        // the same path.
        view = Utils.findRequiredView(source, R.id.left_back, "method 'onViewClicked'");
        mLeftBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_itemone_tip, "method 'onViewClicked'");
        mIvItemOneTipView = view;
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
        DynamicDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so the fragment holds no bound views
        // after unbind.
        target.mPictureTitle = null;
        target.layoutDynamicDetail = null;
        target.mViewPager = null;
        target.llEmptyPhoto = null;
        target.ivAvatar = null;
        target.ivCare = null;
        target.tvNickname = null;
        target.tvDynamicInfo = null;
        target.etvDynamicContent = null;
        target.mtvComment = null;
        target.llPraise = null;
        target.ivPraise = null;
        target.tvPraise = null;
        target.llComment = null;
        target.ivComment = null;
        target.tvComment = null;

        // Listeners are cleared through this binding's own references, which also cover the back
        // and tip views the fragment never holds.
        mIvAvatarView.setOnClickListener(null);
        mIvAvatarView = null;
        mTvCommentView.setOnClickListener(null);
        mTvCommentView = null;
        mLlPraiseView.setOnClickListener(null);
        mLlPraiseView = null;
        mLlCommentView.setOnClickListener(null);
        mLlCommentView = null;
        mLeftBackView.setOnClickListener(null);
        mLeftBackView = null;
        mIvItemOneTipView.setOnClickListener(null);
        mIvItemOneTipView = null;
    }
}
