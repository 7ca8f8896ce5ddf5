/*
 * Shows one avatar per user who liked the post, using the shared avatar image options.
 */
package com.belbenia.belbenia.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.LikeListBean;

import java.util.List;

import app.util2.ImageOptions;

/**
 * Avatars of the users who liked a post, in one row.
 */
public class AppoointmentGiveAdapter extends BaseQuickAdapter<LikeListBean, BaseViewHolder> {
    public Activity activity;
    /**
     * Stored at construction; binding does not use it.
     */
    public int count;

    public AppoointmentGiveAdapter(Activity activity, int layoutResId, List<LikeListBean> data, int count) {
        super(layoutResId, data);
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void convert(BaseViewHolder holder, LikeListBean item) {
        // Each row loads only the liker's avatar URL.
        Glide.with(activity).load(item.getAvatar()).apply(ImageOptions.avatar())
                .into((ImageView) holder.getView(R.id.iv_avatar));
    }
}
