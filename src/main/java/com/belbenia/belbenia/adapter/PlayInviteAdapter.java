/*
 * Binds each recommended user to a row with a circle-cropped avatar loaded by Glide and a
 * selection icon chosen from the item's isSelect flag.
 */
package com.belbenia.belbenia.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.PlayRecommendUserBean;

import app.util2.ImageOptions;

public class PlayInviteAdapter extends BaseQuickAdapter<PlayRecommendUserBean.UsersBean, BaseViewHolder> {

    public PlayInviteAdapter() {
        super(R.layout.item_play_invite);
    }

    @Override
    public void convert(BaseViewHolder helper, PlayRecommendUserBean.UsersBean item) {
        Glide.with(mContext).asBitmap().load(item.avatar).
                apply(ImageOptions.circleCrop()).into((ImageView) helper.getView(R.id.iv_avatar));
        // The icon shows isSelect as it was at bind time, so a change to the flag appears only
        // after the row is bound again.
        helper.setImageResource(R.id.iv_select, item.isSelect ? R.mipmap.icon_invite_select : R.mipmap.icon_invite_unselect);
    }
}
