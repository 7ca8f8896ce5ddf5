/*
 * Shows one row per user who liked a post, with the nickname as text and the avatar loaded by
 * Glide into a cell of the layout the caller passes in.
 */
package com.belbenia.belbenia.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.LikeListBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.util2.ImageOptions;

/**
 * Users who liked a post: avatar and nickname.
 */
public class GiveListAdapter extends BaseQuickAdapter<LikeListBean, BaseViewHolder> {
    public GiveListAdapter(Context context, int layoutResId, List<LikeListBean> data) {
        // That layout must contain tv_name and iv_avatar, because convert writes into both ids.
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LikeListBean item) {
        helper.setText(R.id.tv_name, item.getNickname());
        // mContext is the base adapter's context, so the image request follows that context's
        // lifecycle, and ImageOptions.avatar supplies the request options.
        Glide.with(mContext).load(item.getAvatar()).apply(ImageOptions.avatar()).into((ImageView) helper.getView(R.id.iv_avatar));
    }
}
