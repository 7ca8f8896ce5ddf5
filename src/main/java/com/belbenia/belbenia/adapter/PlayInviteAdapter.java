package com.belbenia.belbenia.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.PlayRecommendUserBean;

import util.ImageOptions;

/**
 * Shows recommended users to invite: a circular avatar plus a selected or unselected mark taken
 * from isSelect. To toggle a cell, change the flag and rebind the cell.
 */
public class PlayInviteAdapter extends BaseQuickAdapter<PlayRecommendUserBean.UsersBean, BaseViewHolder> {

    public PlayInviteAdapter() {
        super(R.layout.item_play_invite);
    }

    @Override
    public void convert(BaseViewHolder helper, PlayRecommendUserBean.UsersBean item) {
        Glide.O〇0O8Oo(mContext).〇00oOOo().o〇〇800(item.avatar).
                O8〇oO8〇88(ImageOptions.circleCrop()).OO0O((ImageView) helper.getView(R.id.iv_avatar));
        helper.setImageResource(R.id.iv_select, item.isSelect ? R.mipmap.icon_invite_select : R.mipmap.icon_invite_unselect);
    }
}
