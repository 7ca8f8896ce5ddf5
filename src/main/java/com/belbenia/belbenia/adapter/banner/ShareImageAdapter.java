/*
 * Shows ready-made poster bitmaps as banner pages, with no image loading.
 */
package com.belbenia.belbenia.adapter.banner;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Banner pages of the invite posters, one drawn bitmap each.
 */
public class ShareImageAdapter extends BannerImageAdapter<Bitmap> {
    public ShareImageAdapter(List<Bitmap> bitmaps) {
        super(bitmaps);
    }

    @Override
    public void onBindView(BannerImageHolder holder, Bitmap data, int position, int size) {
        // FIT_CENTER keeps the whole poster visible and leaves margins rather than cropping.
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        holder.imageView.setImageBitmap(data);
    }
}
