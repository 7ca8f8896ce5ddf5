package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.Button;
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

public class PreviewInfoActivity_ViewBinding implements Unbinder {
    public PreviewInfoActivity target;

    public View rightButtonView;
    public View backView;

    @UiThread
    public PreviewInfoActivity_ViewBinding(final PreviewInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, if the layout lacks that id or the view
        // has another type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'mTvRight' and method 'onClick'");
        target.mTvRight = Utils.castView(view, R.id.btn_right, "field 'mTvRight'", TextView.class);
        // Kept so unbind can detach the listener. The listener's closure references target.
        rightButtonView = view;
        // A debouncing listener collapses rapid repeated taps, so one tap cannot start the editor
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mIvBanner'", ImageView.class);
        target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.head_photo, "field 'mIvPhoto'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mTvName'", TextView.class);
        target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
        target.mIvVerify = Utils.findRequiredViewAsType(source, R.id.iv_verify, "field 'mIvVerify'", ImageView.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
        target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'mTvIntroduction'", TextView.class);
        target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_likeNum, "field 'mTvLikeNum'", TextView.class);
        target.mTvNoPhoto = Utils.findRequiredViewAsType(source, R.id.tv_no_photo, "field 'mTvNoPhoto'", TextView.class);
        target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRvPhoto'", RecyclerView.class);
        target.mLayoutAlbumMask = Utils.findRequiredViewAsType(source, R.id.layout_album_mask, "field 'mLayoutAlbumMask'", LinearLayout.class);
        target.mBtPayAlbum = Utils.findRequiredViewAsType(source, R.id.bt_pay_album, "field 'mBtPayAlbum'", Button.class);
        target.mTvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'mTvAlbum'", TextView.class);
        target.mRvAppraise = Utils.findRequiredViewAsType(source, R.id.rv_appraise, "field 'mRvAppraise'", RecyclerView.class);
        target.mtvSound = Utils.findRequiredViewAsType(source, R.id.tv_sound, "field 'mtvSound'", TextView.class);
        target.mIvSoundPlay = Utils.findRequiredViewAsType(source, R.id.iv_soundPlay, "field 'mIvSoundPlay'", ImageView.class);
        target.mFlSoundPlay = Utils.findRequiredView(source, R.id.fl_soundPlay, "field 'mFlSoundPlay'");
        target.mRvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'mRvTag'", RecyclerView.class);
        target.mRlAppraise = Utils.findRequiredView(source, R.id.rl_appraise, "field 'mRlAppraise'");
        target.mTvDynamic = Utils.findRequiredViewAsType(source, R.id.tv_dynamic, "field 'mTvDynamic'", TextView.class);
        // The back arrow has no field; only its click is bound.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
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
        PreviewInfoActivity target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvRight = null;
        target.mIvBanner = null;
        target.mIvPhoto = null;
        target.mTvName = null;
        target.mTvAge = null;
        target.mIvVerify = null;
        target.mTvLocation = null;
        target.mTvDistance = null;
        target.mTvIntroduction = null;
        target.mTvLikeNum = null;
        target.mTvNoPhoto = null;
        target.mRvPhoto = null;
        target.mLayoutAlbumMask = null;
        target.mBtPayAlbum = null;
        target.mTvAlbum = null;
        target.mRvAppraise = null;
        target.mtvSound = null;
        target.mIvSoundPlay = null;
        target.mFlSoundPlay = null;
        target.mRvTag = null;
        target.mRlAppraise = null;
        target.mTvDynamic = null;

        // Removing the listeners drops the closures that still point at the activity.
        rightButtonView.setOnClickListener(null);
        rightButtonView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
