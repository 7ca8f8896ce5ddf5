/*
 * Binds each AppointmentInfo row to its post text, formatted time and up to two rows of
 * thumbnails. convert passes the image URLs to bindImages, which stores the list as the first
 * row's tag and sets visibility. bindImages then fills the rows at once, or first waits for a
 * layout pass to work out imageSize from the row width. fillImages builds one ImageView per URL
 * through createImageView and puts the first three in layout1 and the rest in layout2. Each image
 * keeps its index and the whole list as tags, so a tap can rebuild a PhotoInfo list and open
 * AlbumPreviewActivity at that index.
 */
package com.belbenia.belbenia.adapter;

import lifecycle.ActivityUtil;

import imaging.RequestOptionsHelper;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.AlbumPreviewActivity;
import com.belbenia.belbenia.bean.AppointmentInfo;
import com.belbenia.belbenia.bean.PhotoInfo;
import com.belbenia.belbenia.bean.PlazaInfo;

import java.util.ArrayList;
import java.util.List;

import transform.RoundTransform;

import util.DimenUtil;
import app.util2.DisplayUtil;
import util.TimeUtil;

public class PersonalDynamicAdapter extends BaseQuickAdapter<AppointmentInfo, BaseViewHolder> {

    /**
     * Side length in pixels of every thumbnail, shared by all rows. It stays 0 until the first
     * layout callback in bindImages sets it, and from then on later rows are filled at once.
     */
    public int imageSize;

    public PersonalDynamicAdapter() {
        super(R.layout.item_personal_dynamic);
    }

    /**
     * Rebuilds PhotoInfo objects from the URL list kept under the ll_image1 tag id and opens the
     * preview at the index kept as the plain tag. Any exception, such as a missing tag or a
     * context that is not an Activity, is swallowed and the tap does nothing.
     */
    private void openPreview(View v) {
        try {
            ArrayList<PhotoInfo> albumList = new ArrayList<>();
            List<String> dynamicList = (List<String>) v.getTag(R.id.ll_image1);
            for (String url : dynamicList) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setUrl(url);
                albumList.add(photoInfo);
            }
            AlbumPreviewActivity.start((Activity) mContext, albumList, (Integer) v.getTag());
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * Both rows are emptied first because row views are recycled and would otherwise keep the last
     * item's images. Example: five URLs put indices 0, 1 and 2 in layout1 and indices 3 and 4 in
     * layout2.
     */
    public final void fillImages(List<String> dynamicList, LinearLayout layout1, LinearLayout layout2) {
        layout1.removeAllViews();
        layout2.removeAllViews();
        for (int i = 0; i < dynamicList.size(); i++) {
            String url = dynamicList.get(i);
            ImageView imageView = createImageView(i, dynamicList);
            imageView.setTag(R.id.iv_item_photo, url);
            if (mContext != null) {
                // The tag was set to this same String just above, and == compares references, so
                // the check passes unless url is null.
                if (imageView.getTag(R.id.iv_item_photo) != null && url == imageView.getTag(R.id.iv_item_photo)) {
                    if (!ActivityUtil.isActivityDead((Activity) mContext)) {
                        // The load only runs while mContext is present and ActivityUtil does not
                        // report the activity as dead.
                        Glide.O〇0O8Oo(mContext)
                                .〇oO00O(url)
                                .O8〇oO8〇88(RequestOptionsHelper.placeholder(R.mipmap.icon_jzsb))
                                .O8〇oO8〇88(RequestOptionsHelper.roundCorners(new RoundTransform(4)))
                                .OO0O(imageView);
                    }
                }
            }
            if (i < 3) {
                layout1.addView(imageView);
            } else {
                layout2.addView(imageView);
            }

        }


    }

    public final void bindImages(LinearLayout layout1, LinearLayout layout2, List<String> dynamicList) {
        if (dynamicList != null && dynamicList.size() > 0) {
            layout1.setTag(dynamicList);
            layout1.setVisibility(View.VISIBLE);
            if (dynamicList.size() > 3) {
                layout2.setVisibility(View.VISIBLE);
            } else {
                layout2.setVisibility(View.GONE);
            }

            // imageSize is only known once some row has been measured; until then the fill waits
            // for the layout callback.
            if (imageSize > 0) {
                fillImages((List<String>) layout1.getTag(), layout1, layout2);
            } else {
                // wait for the first layout pass so the row width is known
                layout1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself, so it runs for one layout pass only.
                        layout1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width = layout1.getMeasuredWidth();
                        // Three thumbnails share the row width, and 6dp is subtracted for each
                        // one's end margin. Example: a 1080px row where 6dp is 18px gives 360 - 18
                        // = 342px.
                        imageSize = width / 3 - DisplayUtil.dpToPx(mContext, 6);
                        // The list is read back from layout1's tag, so if the row was rebound
                        // before this callback ran, the newest list is drawn.
                        fillImages((List<String>) layout1.getTag(), layout1, layout2);
                    }
                });
            }
        } else {
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AppointmentInfo bean) {
        // When getPlazaInfo returns null, no view in the row is written.
        PlazaInfo dynamicInfo = bean.getPlazaInfo();
        if (dynamicInfo != null) {
            helper.setText(R.id.tv_content, dynamicInfo.getContent());
            helper.setText(R.id.tv_time, TimeUtil.formatTime(dynamicInfo.getCreateTime()));
            List<String> dynamicList = dynamicInfo.getImgList();
            LinearLayout layout1 = helper.getView(R.id.ll_image1);
            LinearLayout layout2 = helper.getView(R.id.ll_image2);
            bindImages(layout1, layout2, dynamicList);
        }
    }

    /**
     * Makes a square view of imageSize with a 6dp end margin. The view stores its index and the
     * full list as tags, which openPreview reads back on a tap.
     */
    public final ImageView createImageView(int index, List<String> dynamicList) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
        params.setMarginEnd(DisplayUtil.dpToPx(mContext, 6.0f));
        imageView.setLayoutParams(params);
        imageView.setTag(index);
        imageView.setElevation(DimenUtil.dpToPx(5));
        imageView.setTag(R.id.ll_image1, dynamicList);
        imageView.setOnClickListener(v -> {
            openPreview(v);
        });
        return imageView;
    }

}
