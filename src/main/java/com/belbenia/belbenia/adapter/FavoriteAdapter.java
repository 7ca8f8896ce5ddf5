package com.belbenia.belbenia.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.CityForestListBean;
import com.belbenia.belbenia.bean.UserInfo;

import app.util2.IdCardValidator;

/**
 * Rows of the "I like" / "likes me" lists: avatar, nickname, age and city, and the follow button
 * (a child click). The row's tag is its follow button, which FavoriteActivity reads on a row click.
 */
public class FavoriteAdapter extends BaseQuickAdapter<CityForestListBean, BaseViewHolder> {

    public FavoriteAdapter() {
        super(R.layout.item_favorite);
    }

    @Override
    public void convert(BaseViewHolder helper, CityForestListBean item) {
        UserInfo user = item.getUserInfo();
        Glide.with(helper.itemView.getContext()).load(user.getAvatar())
                .apply(RequestOptions.circleCropTransform()).into((android.widget.ImageView) helper.getView(R.id.avatar));
        helper.setText(R.id.nick_name, IdCardValidator.formatName(user.getNickname()));
        helper.setText(R.id.tv_info, user.getAge() + "岁 · " + (item.getHomeInfo().getCityName() == null ? "" : item.getHomeInfo().getCityName()));
        SVGAImageView attention = helper.getView(R.id.iv_attention);
        attention.setImageResource(item.getHomeInfo().getFavoriteStatus() == 1
                ? R.mipmap.icon_home_attention : R.mipmap.icon_home_add_attention);
        helper.itemView.setTag(attention);
        helper.addOnClickListener(R.id.iv_attention);
    }
}
