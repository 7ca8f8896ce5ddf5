/*
 * Adapts the plaza tab's banner entries to the banner view, loading each entry's img_url with
 * Glide into the page's image view.
 */
package com.belbenia.belbenia.adapter.banner;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belbenia.belbenia.bean.respond.BannerListBean;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Banner pages of the plaza tab, one picture (img_url) each.
 */
public class BanImageAdapter extends BannerImageAdapter<BannerListBean.BannerDataListBean> {
    public BanImageAdapter(List<BannerListBean.BannerDataListBean> banners) {
        super(banners);
    }

    @Override
    public void onBindView(BannerImageHolder holder, BannerListBean.BannerDataListBean data, int position, int size) {
        // CENTER_CROP fills the whole page and crops the edges of pictures whose shape differs
        // from it.
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide.with(view) ties the request to that view, so a recycled page cancels its old load.
        Glide.with(holder.imageView).load(data.img_url).into(holder.imageView);
    }
}
