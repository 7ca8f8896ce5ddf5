/*
 * Adapts the city tab's banner entries to the banner view, loading each entry's img_url with Glide
 * into the page's image view.
 */
package com.belbenia.belbenia.adapter.banner;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belbenia.belbenia.bean.HomeBannerBean;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Banner pages of the city tab, one picture (img_url) each.
 */
public class HomeTabImageAdapter extends BannerImageAdapter<HomeBannerBean.HomeTabBean> {
    public HomeTabImageAdapter(List<HomeBannerBean.HomeTabBean> tabs) {
        super(tabs);
    }

    @Override
    public void onBindView(BannerImageHolder holder, HomeBannerBean.HomeTabBean data, int position, int size) {
        // CENTER_CROP fills the page and crops edges when the picture's shape differs.
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Binding to the view lets Glide cancel a stale load when the page is reused.
        Glide.with(holder.imageView).load(data.img_url).into(holder.imageView);
    }
}
