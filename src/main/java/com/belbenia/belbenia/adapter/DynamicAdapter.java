/*
 * Binds each feed post (an AppointmentInfo carrying a PlazaInfo and a UserInfo) into a
 * RecyclerView row. convert fills the author header, the text and up to six photos, then the like
 * and comment buttons, and wires a row click. Photo sizes are computed once in initSizes from
 * contentWidth and reused by the single-photo and grid layouts. currentUser, read from the stored
 * uid, decides which badges, menu items and comment paths a row offers. One PopupWindow, the
 * cached popup config and the lazily built dialogs are shared by all rows, and ApiClient results
 * update both the post model and the bound views.
 */
package com.belbenia.belbenia.adapter;

import app.time.DateUtil;

import com.bumptech.glide.Priority;

import app.api.ApiClient;

import app.lifecycle.ActivityUtil;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.transition.Transition;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.emoji.ScreenUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.activity.MemberCenterActivity;
import com.belbenia.belbenia.activity.PersonalDetailsActivity;
import com.belbenia.belbenia.activity.ReportActivity;
import com.belbenia.belbenia.bean.AppointmentInfo;
import com.belbenia.belbenia.bean.PlazaInfo;
import com.belbenia.belbenia.bean.PlazaPopupConfigBean;
import com.belbenia.belbenia.bean.ResultObject;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.respond.GiveLikeBean;
import com.belbenia.belbenia.exception.ForestException;
import com.belbenia.belbenia.widget.InputTextMsgDialog;
import com.belbenia.belbenia.widget.PersonalDetailPayDialog;
import com.belbenia.belbenia.widget.VerifyDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.user.UserManager;

import app.util.DebouncedClickListener;
import app.dialog.ReminderDialogCallback;

import app.net.ApiCallback;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import io.reactivex.functions.Consumer;

import io.reactivex.Observable;

import com.bumptech.glide.request.target.SimpleTarget;

import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAParser;

import app.analytics.Analytics;

import app.util2.ContentChecker;
import app.util2.DimenUtil;
import app.util2.DisplayUtil;
import app.util2.IdCardValidator;
import app.util2.ImageLoader;
import app.util2.KvStore;
import app.util2.ToastUtils2;

/**
 * Items are AppointmentInfo objects. BaseQuickAdapter calls convert for each bound row and owns
 * the data list that the delete handler removes from.
 */
public class DynamicAdapter extends BaseQuickAdapter<AppointmentInfo, BaseViewHolder> {

    /**
     * Compared by uid and gender against each post's author in bindUserInfo and in the click
     * handlers. It is loaded from the uid stored under the "uid" key, in the constructor and again
     * by refreshCurrentUser.
     */
    public UserInfo currentUser;
    public Activity activity;
    public Fragment fragment;

    public int viewType;

    /**
     * True from the moment a tip icon opens the menu until the popup's dismiss listener clears it.
     * While it is true, a tap on any row's tip icon dismisses the shared popup instead of
     * reopening it.
     */
    public boolean popupShowing = false;
    // 照片墙宽度
    public int contentWidth = 0;
    /**
     * The size fields below are set by initSizes from contentWidth; a group still at 0 is computed
     * there, and one already non-zero is kept. cardFullWidth and cardWidth are the square size
     * bindSinglePhoto gives a near-square image (ratio 0.9 to 1.1).
     */
    public int cardFullWidth;
    public int cardWidth;
    public int singlePhotoHeight;//1张照片时，照片的宽高
    public int singlePhotoWidth;//1张照片时，照片的宽高
    /**
     * fullHeight is used as the width, and photoHeight (59.6% of it) as the height, of a single
     * wide image whose ratio is above 1.1.
     */
    public int fullHeight;
    public int photoHeight;
    /**
     * halfWidth is the side of each cell in the two- and four-photo layouts: half of contentWidth
     * after one 5dp gap.
     */
    public int halfWidth;
    public int gridCellWidth;//2张照片时，单个照片的宽高
    /**
     * largeCellHeight is both sides of the big left photo in the three-photo layout (65.8% of
     * contentWidth). rightPhotoWidth fills the rest of that row after a 5dp gap.
     */
    public int largeCellHeight;
    public int twoPhotoWidth;
    public int rightPhotoWidth;
    /**
     * gridGap is the height of each of the two right-hand photos in the three-photo layout, so two
     * of them plus the 5dp gap between them match largeCellHeight.
     */
    public int gridGap;
    public int threePhotoSize;//5张及以上照片时，单个照片的宽高

    /**
     * Built once by showMoreMenu and shared by all rows. commentText and deleteText are its two
     * entries, and their click listeners are replaced each time the menu opens.
     */
    public PopupWindow actionPopup;
    public TextView commentText;
    public TextView deleteText;
    /**
     * Created on first need with the fragment and code 9, then reused for every later comment
     * attempt by a user of gender 1 who is not at verifyStatus 2.
     */
    public VerifyDialog verifyDialog;
    /**
     * Comment-paywall texts fetched by checkAndShowCommentDialog; once set, later paywall requests
     * skip the network call.
     */
    public PlazaPopupConfigBean plazaConfig;
    /**
     * Created on first use by showCommentPayDialog and reused; its content and callback are set
     * again on each show.
     */
    public PersonalDetailPayDialog payDialog;

    /**
     * Receives photo taps; without it the photo click handlers do nothing.
     */
    public OnPhotoClickListener photoClickListener;
    /**
     * Receives row taps. Its presence is also the condition under which a deleted post's row is
     * removed from the list.
     */
    public OnPlazaItemClickListener plazaItemClickListener;
    /**
     * Returns the adapter so the setter can be chained after construction.
     */
    public DynamicAdapter setPlazaItemClickListener(OnPlazaItemClickListener plazaItemClickListener) {
        this.plazaItemClickListener = plazaItemClickListener;
        return this;
    }

    // 照片点击回调接口
    public interface OnPhotoClickListener {
        /**
         * photoIndex is 0 for a lone image shown through bindSinglePhoto, and the grid index 0 to
         * 5 otherwise. position is the holder's adapter position at tap time.
         */
        void onPhotoClick(int plazaId, int photoIndex, int position);
    }

    public interface OnPlazaItemClickListener{
        /**
         * Called with the post id and the holder's adapter position, read when the row is tapped.
         */
        void onPlazaItemClick(int plazaId , int position);
    }

    /**
     * activity is used for resources, Glide and dialogs. fragment is handed to VerifyDialog and,
     * when present, starts the member centre so the result returns to it.
     */
    public DynamicAdapter(Activity activity, Fragment fragment, @LayoutRes int layoutResId, int viewType) {
        super(layoutResId);
        this.activity = activity;
        this.fragment = fragment;
        this.viewType = viewType;
        // A missing "uid" key yields 0, which is passed to UserManager as is.
        long uid = KvStore.getLong("uid", 0L);
        currentUser = UserManager.getInstance().getUserInfo(uid);
        // Photo area width is the screen width minus 12dp*4 and minus 15dp on each side. For
        // example, a 1080px screen at a density of 3 gives 1080 - 144 - 90 = 846px.
        contentWidth = DimenUtil.getScreenWidth() - ScreenUtil.dip2px(12 * 4) - ScreenUtil.dip2px(15) * 2 ;
        // Must follow the contentWidth assignment, since every size initSizes computes is derived
        // from it.
        initSizes();
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    public void setPhotoClickListener(OnPhotoClickListener listener) {
        this.photoClickListener = listener;
    }

    /**
     * 分发照片点击事件
     */
    private void dispatchPhotoClick(int plazaId, BaseViewHolder holder, View view) {
        // Any exception from the listener is caught and dropped, so it does not propagate out of
        // the view's click dispatch.
        try {
            if (photoClickListener != null) {
                photoClickListener.onPhotoClick(plazaId, 0,holder.getAdapterPosition());
            }
        } catch (Exception e) {
        }
    }

    /**
     * 分发带索引的照片点击事件
     */
    private void dispatchPhotoClickWithTag(int plazaId, BaseViewHolder holder, View v) {
        try {
            if (photoClickListener != null) {
                // The index is the plain tag set on this view by bindPhotoItem. The keyed tag
                // holding the URL list is separate, so the two do not overwrite each other.
                Integer photoIndex = (Integer) v.getTag();
                photoClickListener.onPhotoClick(plazaId, photoIndex,holder.getAdapterPosition());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts without a PlazaInfo leave the recycled row as it was last bound. Binding runs header,
     * content, buttons, then the row click, and the steps set visibility in both branches so a
     * recycled row does not keep the previous post's state.
     */
    @Override
    public void convert(BaseViewHolder holder, AppointmentInfo info) {
        if (info == null || info.getPlazaInfo() == null) {
            return;
        }
        bindUserInfo(holder, info);
        bindContent(holder, info);
        bindActionButtons(holder, info);
        // The adapter position is read when the row is tapped, not when it is bound, so inserts or
        // removals since binding still give the current index.
        holder.getView(R.id.ll_item).setOnClickListener(new DebouncedClickListener(activity) {
            @Override
            public void onDebouncedClick(View v) {
                if (plazaItemClickListener != null) {
                    plazaItemClickListener.onPlazaItemClick(info.getPlazaInfo().getPlazaId(),holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Hides the text when the post has none, and shows the photo area only for a non-empty image
     * list. The list is stored as the area's tag and read back for bindPhotos.
     */
    public final void bindContent(BaseViewHolder holder, AppointmentInfo appointmentInfo) {
        RelativeLayout rl_photos = holder.getView(R.id.rl_photos);
        TextView tv_introduce = holder.getView(R.id.tv_itemTwo_introduce);

        if (TextUtils.isEmpty(appointmentInfo.getPlazaInfo().getContent())) {
            tv_introduce.setVisibility(View.GONE);
        } else {
            tv_introduce.setVisibility(View.VISIBLE);
            tv_introduce.setText(appointmentInfo.getPlazaInfo().getContent());
        }
        List<String> imgList = appointmentInfo.getPlazaInfo().getImgList();
        if (imgList != null && imgList.size() > 0) {
            rl_photos.setVisibility(View.VISIBLE);
            rl_photos.setTag(imgList);
            bindPhotos(appointmentInfo.getPlazaInfo().getPlazaId(),( List<String>) rl_photos.getTag(), appointmentInfo.getPlazaInfo().getVideo(), holder);
        } else {
            rl_photos.setVisibility(View.GONE);
        }
    }

    /**
     * 绘制单张图片，并按图片比例调整容器尺寸
     */
    public final void bindSinglePhoto(int plazaId,String imgUrl, FrameLayout containerView, ImageView imageView, BaseViewHolder holder) {
        // The URL is stored under the iv_item_photo key and the old bitmap is cleared at once, so
        // a recycled view shows nothing rather than an earlier post's photo until this load
        // finishes. The callback repeats the identity check to drop a result that belongs to an
        // earlier binding.
        imageView.setTag(R.id.iv_item_photo, imgUrl);
        imageView.setImageBitmap(null);

        if (!ActivityUtil.isActivityDestroyed(activity) && imageView.getTag(R.id.iv_item_photo) != null
                && imgUrl == imageView.getTag(R.id.iv_item_photo)) {
            // Glide loads into a SimpleTarget rather than the ImageView so the callback can size
            // the container to the bitmap's shape before showing it. Glide.with fails on a
            // destroyed activity, which the check above avoids.
            Glide.with(activity)
                    .asBitmap()
                    .load(imgUrl)
                    .transform(new RoundedCorners(5))
                    .apply(RequestOptions.placeholderOf(R.mipmap.icon_jzsb))
                    .priority(Priority.HIGH)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            // 仅在容器仍只显示一张图片时更新
                            // and while the view is still bound to this URL: a recycled row may
                            // show another post by now.
                            if ((Integer) containerView.getTag(R.id.fl_photo1) != 1 || imgUrl != imageView.getTag(R.id.iv_item_photo)) {
                                return;
                            }

                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerView.getLayoutParams();
                            containerView.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.VISIBLE);

                            // Width over height. For example 1200x800 gives 1.5, a wide image;
                            // 800x1200 gives 0.67, a tall one; 1000x1000 gives 1.0, which falls in
                            // the 0.9 to 1.1 band and is shown square.
                            float ratio = bitmap.getWidth() * 1.0f / bitmap.getHeight();
                            // With contentWidth 846px, a wide image gets 846x504, a square one
                            // 846x846, and a tall one the fixed 176x267dp box.
                            if (ratio > 1.1f) {
                                // 宽图
                                layoutParams.width = fullHeight;
                                layoutParams.height = photoHeight;
                            } else if (ratio < 0.9f) {
                                // 长图
                                layoutParams.width = singlePhotoWidth;
                                layoutParams.height = singlePhotoHeight;
                            } else {
                                // 正常比例
                                layoutParams.width = cardFullWidth;
                                layoutParams.height = cardWidth;
                            }

                            containerView.setLayoutParams(layoutParams);
                            imageView.setImageBitmap(bitmap);
                        }
                    });
        }

        // Single-photo taps always report index 0 through dispatchPhotoClick.
        imageView.setOnClickListener(v -> dispatchPhotoClick(plazaId,holder,v));
    }

    /**
     * 绑定图片列表（无视频的单张图片复用单图逻辑）
     */
    public final void bindPhotos(int plazaId, List<String> imgList, String videoUrl, BaseViewHolder holder) {
        // The container is tagged three ways: a plain tag with the layout position, the item
        // view's fl_photo1 key pointing to it, and its own fl_photo1 key holding the image count,
        // which the single-photo callback checks.
        FrameLayout containerView = holder.getView(R.id.fl_photo1);
        containerView.setTag(holder.getLayoutPosition());
        holder.itemView.setTag(R.id.fl_photo1, containerView);

        // 获取所有图片视图
        ImageView[] imageViews = {
                holder.getView(R.id.iv_photo1),
                holder.getView(R.id.iv_photo2),
                holder.getView(R.id.iv_photo3),
                holder.getView(R.id.iv_photo4),
                holder.getView(R.id.iv_photo5),
                holder.getView(R.id.iv_photo6)
        };

        // 隐藏所有图片视图
        for (ImageView imageView : imageViews) {
            // All six views start hidden and only those bound below become visible again, so a row
            // that showed more photos before does not keep stale ones.
            imageView.setVisibility(View.GONE);
        }

        int validCount = imgList.size();
        // The full list size is stored, even above six, so the single-photo callback applies only
        // when exactly one image was bound.
        containerView.setTag(R.id.fl_photo1, validCount); // 记录图片数量
        // setGone shows the play marker only when the post has a video URL.
        holder.setGone(R.id.iv_video, !TextUtils.isEmpty(videoUrl));

        // 无视频且只有一张图片时，使用单张图片逻辑
        if (TextUtils.isEmpty(videoUrl) && validCount == 1) {
            // A lone image with a video goes to the grid path instead, where case 1 gives it the
            // fixed 176x267dp box rather than a box shaped by the bitmap.
            String imgUrl = imgList.get(0);
            bindSinglePhoto(plazaId, imgUrl, containerView, imageViews[0], holder);
            return;
        }

        // 其余情况逐张绑定（最多6张）
        for (int i = 0; i < imgList.size(); i++) {
            // With seven or more images the loop still runs to the end but binds only indices 0 to
            // 5. bindPhotoItem picks the three-column layout from the full list size.
            if (i >= 6) {
                continue; // 超过6张不显示
            }

            String imgUrl = imgList.get(i);
            ImageView imageView = bindPhotoItem(plazaId,containerView, imageViews[i], i, imgList, videoUrl, holder);

            // 设置图片URL标记
            imageView.setTag(R.id.iv_item_photo, imgUrl);
            // The URL tag and cleared bitmap mirror bindSinglePhoto, so a recycled view does not
            // keep an earlier post's image while this one loads.
            imageView.setImageBitmap(null);

            // 加载图片
            if (!ActivityUtil.isActivityDestroyed(activity) && imageView.getTag(R.id.iv_item_photo) != null
                    && imgUrl == imageView.getTag(R.id.iv_item_photo)) {
                ImageLoader.load(activity, imgUrl, imageView, 5);
            }
        }
    }

    /**
     * 刷新当前用户信息
     */
    public void refreshCurrentUser() {
        // Call after the logged-in account changes. Click handlers read the field when tapped and
        // so see the new user; badges already drawn change only when their row is bound again.
        long uid = KvStore.getLong("uid", 0L);
        currentUser = UserManager.getInstance().getUserInfo(uid);
    }

    /**
     * Sizes and places one grid photo for the given index and list size, then tags it and wires
     * its tap. Index 0 sizes the fl_photo1 container instead of iv_photo1 itself; other indices
     * size their own image view. Layout params are edited in place, so rules and margins set for
     * one photo count stay on the view when the row is rebound with another count; the branches
     * below remove or overwrite the ones they depend on. Indices 1, 4 and 5 keep the layout file's
     * rules and get only width and height.
     */
    public final ImageView bindPhotoItem(int plazaId, FrameLayout containerView, ImageView imageView, int index,
                                    List<String> imgList, String videoUrl, BaseViewHolder holder) {
        // 1. 初始化布局参数
        RelativeLayout.LayoutParams params;
        if (index == 0) {
            params = (RelativeLayout.LayoutParams) containerView.getLayoutParams();
            containerView.setVisibility(View.VISIBLE);
        } else {
            params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        }

        // 2. 根据图片数量设置布局
        int imgCount = imgList.size();
        // Worked with contentWidth 846px and a 5dp gap of 15px: two photos are 415x415 each. Three
        // are a 556x556 photo beside two stacked 275x270 photos (270 + 15 + 270 = 555). Four form
        // a 2x2 grid of 415px cells. Five or more use 272px cells, three per row (3 x 272 + 30 =
        // 846).
        switch (imgCount) {
            case 1:
                // 单图独占一行
                params.width = singlePhotoWidth;
                params.height = singlePhotoHeight;
                break;
            case 2:
                // 双图同行显示
                params.width = gridCellWidth;
                params.height = halfWidth;
                break;
            case 3:
                // 首图占左侧，其他图垂直排列在右侧
                if (index == 0) {
                    params.width = twoPhotoWidth;
                    params.height = largeCellHeight;
                } else {
                    // The third photo is moved under the second and kept right of the first, so
                    // the two right-hand photos stack beside the big one.
                    if (index == 2) {
                        // 第三图位于第二图下方、首图右侧
                        params.removeRule(RelativeLayout.END_OF);
                        params.addRule(RelativeLayout.BELOW, R.id.iv_photo2);
                        params.addRule(RelativeLayout.END_OF, R.id.fl_photo1);
                        params.topMargin = DimenUtil.dp2px(5);
                        params.leftMargin = DimenUtil.dp2px(5);
                    }
                    params.width = rightPhotoWidth;
                    params.height = gridGap;
                }
                break;
            case 4:
                // 2*2网格布局
                if (index == 2) {
                    // 第三图左侧
                    params.removeRule(RelativeLayout.END_OF);
                    // Removing END_OF and setting leftMargin to 0 drop any placement left from
                    // another count, so the third photo starts the second row under the container.
                    params.addRule(RelativeLayout.BELOW, R.id.fl_photo1);
                    params.topMargin = DimenUtil.dp2px(5);
                    params.rightMargin = DimenUtil.dp2px(5);
                    params.leftMargin = 0;
                } else if (index == 3) {
                    // 第四图右侧
                    params.addRule(RelativeLayout.BELOW, R.id.iv_photo2);
                    params.addRule(RelativeLayout.END_OF, R.id.iv_photo3);
                }
                // Both rows use the same cell size. Index 3 is placed by BELOW iv_photo2 and
                // END_OF iv_photo3; addRule sets these whatever values the rules held before.
                params.width = gridCellWidth;
                params.height = halfWidth;
                break;
            default:
                // 每行3张的网格布局
                if (index == 2) {
                    // 第三图位于第二图右侧
                    params.topMargin = 0;
                    // In the three-column grid the third photo returns to the first row. A top
                    // margin and a BELOW rule possibly left from the three-photo layout are
                    // cleared.
                    params.leftMargin = DimenUtil.dp2px(5);
                    params.removeRule(RelativeLayout.BELOW);
                    params.removeRule(RelativeLayout.END_OF);
                    params.addRule(RelativeLayout.END_OF, R.id.iv_photo2);
                } else if (index == 3) {
                    // 第四图换行，位于首图下方
                    params.removeRule(RelativeLayout.BELOW);
                    // Index 3 starts the second row under the container; indices 4 and 5 follow
                    // from the layout file's rules.
                    params.removeRule(RelativeLayout.END_OF);
                    params.addRule(RelativeLayout.BELOW, R.id.fl_photo1);
                }
                params.width = threePhotoSize;
                params.height = threePhotoSize;
                break;
        }

        // 3. 应用布局参数
        if (index == 0) {
            // For index 0 the params object came from the container, so it must go back to the
            // container.
            containerView.setLayoutParams(params);
        } else {
            imageView.setLayoutParams(params);
        }

        // 4. 设置图片属性并绑定点击事件
        imageView.setTag(index);
        imageView.setVisibility(View.VISIBLE);
        imageView.setTag(R.id.iv_photo1, imgList);
        imageView.setOnClickListener(v -> dispatchPhotoClickWithTag(plazaId, holder, v));

        return imageView;
    }

    /**
     * 绑定用户信息
     */
    public final void bindUserInfo(BaseViewHolder holder, AppointmentInfo appointmentInfo) {
        // Fills the author header. The VIP and authority badges are reset first so a recycled row
        // does not keep them. Type 3 posts hide the menu icon, age and verify marks and show the
        // authority badge. For other types the badges depend on whether the author is currentUser,
        // then VIP status, gender, goddess status and verify status, checked in that order.
        ImageView iv_itemOne_tip = holder.getView(R.id.iv_itemone_tip);
        ImageView iv_itemOne_userIcon = holder.getView(R.id.iv_itemone_userIcon);
        View ll_age = holder.getView(R.id.ll_age);
        ImageView iv_gender = holder.getView(R.id.iv_gender);
        TextView tv_age = holder.getView(R.id.tv_age);
        holder.setGone(R.id.iv_item_authority, false);
        holder.setImageDrawable(R.id.iv_vip, null);
        holder.setGone(R.id.iv_vip, false);
        // Type 3 is the kind the avatar tap reports as an official broadcast; the nickname and
        // avatar below are still read from its UserInfo.
        if (appointmentInfo.getType() == 3) {
            iv_itemOne_tip.setVisibility(View.GONE);
            ll_age.setVisibility(View.GONE);
            holder.setGone(R.id.iv_item_verify, false);
            holder.setGone(R.id.tv_item_verify, false);
            holder.setGone(R.id.tv_item_self, false);
            holder.setGone(R.id.iv_item_authority, true);
        } else {
            iv_itemOne_tip.setVisibility(View.VISIBLE);
            ll_age.setVisibility(View.VISIBLE);
            tv_age.setText(String.valueOf(appointmentInfo.getUserInfo().getAge()));
            // Gender 0 picks the man icon, and any other value the woman icon.
            iv_gender.setImageResource(appointmentInfo.getUserInfo().getGender() == 0 ? R.mipmap.icon_dynamic_man : R.mipmap.icon_dynamic_woman);
            if (appointmentInfo.getUserInfo().getUid() == currentUser.getUid()) {
                holder.setGone(R.id.tv_item_self, true);
                holder.setGone(R.id.iv_item_verify, false);
                holder.setGone(R.id.tv_item_verify, false);
            } else {
                // The crown loads through Glide only when isVip is 1; otherwise it stays hidden
                // from the reset above.
                if (appointmentInfo.getUserInfo().getIsVip() == 1) {
                    holder.setGone(R.id.iv_vip, true);
                    Glide.with(activity).load(R.mipmap.icon_diadema).into((ImageView) holder.getView(R.id.iv_vip));
                }
                holder.setGone(R.id.tv_item_self, false);
                // Verify marks appear only for authors whose gender is not 0. goddessStatus 1
                // shows the goddess icon; failing that, a verifyStatus other than 0 shows the
                // verify icon.
                if (appointmentInfo.getUserInfo().getGender() == 0) {
                    holder.setGone(R.id.iv_item_verify, false);
                    holder.setGone(R.id.tv_item_verify, false);
                } else {
                    ImageView iv_itemOne_verify = holder.getView(R.id.iv_item_verify);
                    TextView tv_verify = holder.getView(R.id.tv_item_verify);
                    if (appointmentInfo.getUserInfo().getGoddessStatus() == 1) {
                        iv_itemOne_verify.setVisibility(View.VISIBLE);
                        tv_verify.setVisibility(View.GONE);
                        iv_itemOne_verify.setImageResource(R.mipmap.icon_goddess);
                        tv_verify.setText(activity.getString(R.string.godness));
                        tv_verify.setTextColor(ContextCompat.getColor(activity, R.color.color_C24DE1));
                    } else {
                        if (appointmentInfo.getUserInfo().getVerifyStatus() == 0) {
                            iv_itemOne_verify.setVisibility(View.GONE);
                            tv_verify.setVisibility(View.GONE);
                        } else {
                            iv_itemOne_verify.setImageResource(R.mipmap.icon_verify);
                            tv_verify.setText(activity.getString(R.string.verify_people));
                            tv_verify.setTextColor(ContextCompat.getColor(activity, R.color.color_F8447C));
                            iv_itemOne_verify.setVisibility(View.VISIBLE);
                            tv_verify.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        holder.setText(R.id.tv_itemone_userName, IdCardValidator.formatNickname(appointmentInfo.getUserInfo().getNickname()));
        if (!ActivityUtil.isActivityDestroyed(activity)) {
            Glide.with(activity)
                    .load(appointmentInfo.getUserInfo().getAvatar())
                    .apply(ImageLoader.avatarOptions())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                    .into(iv_itemOne_userIcon);
        }
        // On tap, type 3 shows the official-broadcast toast. A same-gender author gets a warning:
        // an own-post message, or a refusal chosen by whether currentUser's gender is 1. Only an
        // opposite-gender author opens the detail page.
        holder.getView(R.id.iv_itemone_userIcon).setOnClickListener(new DebouncedClickListener(activity) {
            @Override
            public void onDebouncedClick(View v) {
                if (appointmentInfo.getType() == 3) {
                    ToastUtils2.showToast(App.getInstance(), activity.getResources().getString(R.string.this_is_official_broadcast));
                } else {
                    if (appointmentInfo.getUserInfo().getGender() == currentUser.getGender()) {
                        if (appointmentInfo.getUserInfo().getUid() == currentUser.getUid()) {
                            ToastUtils2.showWarning(App.getInstance(), appointmentInfo.getPlazaInfo().getType() == 1 ? activity.getString(R.string.self_publish_jiemu) : activity.getString(R.string.self_publish_dynamic));
                        } else {
                            if (currentUser.getGender() == 1) {
                                ToastUtils2.showWarning(App.getInstance(), activity.getResources().getString(R.string.sorry_to_see_other_ms_info));
                            } else {
                                ToastUtils2.showWarning(App.getInstance(), activity.getResources().getString(R.string.sorry_to_see_other_men_info));
                            }
                        }
                    } else {
                        DynamicAdapter.this.startPersonalDetail(appointmentInfo.getUserInfo());
                    }
                }
            }
        });
        // createTime is in seconds. The long literal 1000L makes the product a long millisecond
        // value even if the getter returns int.
        holder.setText(R.id.tv_time, DateUtil.formatTime(appointmentInfo.getPlazaInfo().getCreateTime() * 1000L));
        // Both branches set the text, so a recycled row never keeps the previous city.
        if (!TextUtils.isEmpty(appointmentInfo.getPlazaInfo().getMeetCityName())) {
            holder.setText(R.id.tv_location, "/ " + appointmentInfo.getPlazaInfo().getMeetCityName());
        } else {
            holder.setText(R.id.tv_location, "");
        }
        // Opening the menu sets popupShowing before showMoreMenu runs, and the popup's dismiss
        // listener clears it; a tap while it is set only dismisses.
        iv_itemOne_tip.setOnClickListener(new DebouncedClickListener(activity) {
            @Override
            public void onDebouncedClick(View v) {
                if (popupShowing) {
                    actionPopup.dismiss();
                } else {
                    popupShowing = true;
                    showMoreMenu(iv_itemOne_tip, appointmentInfo, holder);
                }
            }
        });
    }

    public final void startPersonalDetail(UserInfo userInfo) {
        // uid is narrowed to int for the detail page, and the last argument 2 is passed as is.
        if (activity == null) return;
        PersonalDetailsActivity.startDefault(activity, userInfo.getAvatar(), userInfo.getNickname(), (int) userInfo.getUid(), 2);
    }

    /**
     * 绑定操作按钮
     */
    public final void bindActionButtons(BaseViewHolder holder, AppointmentInfo appointmentInfo) {
        // Like and comment controls. Both are made visible and any running like animation is
        // stopped, so a recycled row starts from the static icon for this post's likeStatus (1
        // liked, otherwise not).
        LinearLayout rl_itemThree_give = holder.getView(R.id.rl_itemThree_give);
        LinearLayout rl_itemThree_discuss = holder.getView(R.id.rl_itemThree_discuss);
        SVGAImageView iv_itemThree_give = holder.getView(R.id.iv_itemThree_give);
        ImageView iv_itemThree_discuss = holder.getView(R.id.iv_itemThree_discuss);
        TextView tv_itemThree_give = holder.getView(R.id.tv_itemThree_give);
        TextView tv_itemThree_discuss = holder.getView(R.id.tv_itemThree_discuss);

        rl_itemThree_give.setVisibility(View.VISIBLE);
        rl_itemThree_discuss.setVisibility(View.VISIBLE);
        iv_itemThree_give.stopAnimation();

        if (appointmentInfo.getPlazaInfo().getLikeStatus() == 1) {
            iv_itemThree_give.setImageResource(R.mipmap.btn_dianzan_per);
        } else {
            iv_itemThree_give.setImageResource(R.mipmap.btn_dianzan);
        }

        // A like count of 0 or less shows the praise label instead of a number.
        tv_itemThree_give.setText(appointmentInfo.getPlazaInfo().getLikeNum() > 0 ? String.valueOf(appointmentInfo.getPlazaInfo().getLikeNum()) : activity.getString(R.string.praise));
        bindCommentButton(holder, appointmentInfo.getPlazaInfo());
        rl_itemThree_give.setOnClickListener(new DebouncedClickListener(activity) {
            @Override
            public void onDebouncedClick(View v) {
                // The animation is chosen from the status before the request: like.svga when not
                // yet liked, unlike.svga otherwise.
                if (appointmentInfo.getPlazaInfo().getLikeStatus() == 0) {
                    playSvgaAnimation(iv_itemThree_give, "like.svga");
                } else {
                    playSvgaAnimation(iv_itemThree_give, "unlike.svga");
                }
                // The flatMap reads likeStatus again to choose undoLike or giveLike. The second
                // argument is 1 for plaza type 3, else 0.
                Observable.just(appointmentInfo.getPlazaInfo().getPlazaId())
                        .flatMap(integer -> {
                            Observable<ResultObject<GiveLikeBean>> observable;
                            if (appointmentInfo.getPlazaInfo().getLikeStatus() == 1) {
                                Analytics.trackEventWithUid("约会-取消点赞", 4132, 0, appointmentInfo.getUserInfo().getUid());
                                observable = ApiClient.getInstance().undoLike(integer, appointmentInfo.getPlazaInfo().getType() == 3 ? 1 : 0);
                            } else {
                                Analytics.trackEventWithUid("约会-点赞", 4131, 0, appointmentInfo.getUserInfo().getUid());
                                observable = ApiClient.getInstance().giveLike(integer, appointmentInfo.getPlazaInfo().getType() == 3 ? 1 : 0);
                            }
                            return observable;
                        })
                        .subscribe(new Consumer<ResultObject<GiveLikeBean>>() {
                            @Override
                            public void accept(ResultObject<GiveLikeBean> resultObject) throws Exception {
                                // ret 0 means success. The count shown comes from the server's
                                // like_num, and the model's status is flipped locally so the next
                                // bind draws the matching icon. Any other ret only shows the
                                // message, if there is one, and leaves the status unchanged.
                                if (resultObject.getRet() == 0) {
                                    int likeNum = resultObject.getData().getLike_num();
                                    tv_itemThree_give.setText(likeNum > 0 ? likeNum + "" : activity.getString(R.string.praise));
                                    int likeStatus = 0;
                                    if (appointmentInfo.getPlazaInfo().getLikeStatus() == 1) {
                                        likeStatus = 0;
                                    } else {
                                        likeStatus = 1;
                                    }
                                    appointmentInfo.getPlazaInfo().setLikeStatus(likeStatus);
                                } else {
                                    String msg = resultObject.getMsg();
                                    if (TextUtils.isEmpty(msg)) {
                                        return;
                                    }
                                    ToastUtils2.showToast(App.getInstance(), msg);
                                }
                            }
                        }, new ApiCallback("/x3/zepip/eldf") {
                            @Override
                            public void onError(ForestException e) {
                                e.printStackTrace();
                                ToastUtils2.showToast(App.getInstance(), e.getMessage());
                            }
                        });
            }
        });
        // Decides whether currentUser may comment. On another user's post of plaza type 1, a
        // same-gender author blocks it with a gender-specific warning. Then gender 0 without VIP
        // goes to the paywall, and gender 1 not at verifyStatus 2 gets the verify dialog. Gender 0
        // with VIP, gender 1 at verifyStatus 2 and any other gender value reach the input dialog.
        // When comments are closed, bindCommentButton disables this layout, so taps do not arrive
        // here.
        rl_itemThree_discuss.setOnClickListener(new DebouncedClickListener(activity) {
            @Override
            public void onDebouncedClick(View v) {
                Analytics.trackEventWithUid("约会-评论", 4133, 0, appointmentInfo.getUserInfo().getUid());
                if (appointmentInfo.getUserInfo().getUid() != currentUser.getUid()) {
                    if (appointmentInfo.getPlazaInfo().getType() == 1) {
                        if (appointmentInfo.getUserInfo().getGender() == currentUser.getGender()) {
                            if (currentUser.getGender() == 0) {
                                ToastUtils2.showWarning(App.getInstance(), activity.getResources().getString(R.string.cannot_comment_other_man));
                            } else {
                                ToastUtils2.showWarning(App.getInstance(), activity.getResources().getString(R.string.cannot_comment_other_woman));
                            }
                            return;
                        }
                    }
                }
                if (currentUser.getGender() == 0) {
                    if (currentUser.getIsVip() == 0) {
                        Analytics.trackEvent("约会广播评论弹窗", 6351);
                        checkAndShowCommentDialog(appointmentInfo.getUserInfo().getAvatar(), appointmentInfo.getUserInfo().getUid());
                        return;
                    }
                } else if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() != 2) {
                    if (verifyDialog == null) {
                        verifyDialog = new VerifyDialog(fragment, 9);
                    }
                    verifyDialog.show();
                    return;
                }
                showCommentInputDialog(tv_itemThree_discuss, iv_itemThree_discuss, appointmentInfo, holder);
            }
        });
    }

    /**
     * Redraws the comment control from plazaInfo, at bind time and again after the menu toggles
     * comments. commentStatus 0 means comments are closed: the label reads closed and the layout
     * is disabled. Otherwise the label shows the count (or the comment word at 0), and isComment 1
     * picks the highlighted icon.
     */
    public final void bindCommentButton(BaseViewHolder holder, PlazaInfo plazaInfo) {
        LinearLayout rl_itemThree_discuss = holder.getView(R.id.rl_itemThree_discuss);
        ImageView iv_itemThree_discuss = holder.getView(R.id.iv_itemThree_discuss);
        TextView tv_itemThree_discuss = holder.getView(R.id.tv_itemThree_discuss);
        if (plazaInfo.getCommentStatus() == 0) {
            tv_itemThree_discuss.setText(R.string.comments_close);
            iv_itemThree_discuss.setImageResource(R.mipmap.btn_pinglun_close);
            rl_itemThree_discuss.setEnabled(false);
        } else {
            int commentNum = plazaInfo.getCommentNum();
            tv_itemThree_discuss.setText(commentNum == 0 ? activity.getString(R.string.comment) : String.valueOf(commentNum));
            if (plazaInfo.getIsComment() == 1) {
                iv_itemThree_discuss.setImageResource(R.mipmap.btn_pinglun_num);
            } else {
                iv_itemThree_discuss.setImageResource(R.mipmap.btn_pinglun);
            }
            rl_itemThree_discuss.setEnabled(true);
        }
    }

    /**
     * A fresh dialog is created on each call. Text flagged by ContentChecker returns early and
     * leaves the dialog open for editing. Otherwise the comment is posted and the dialog is
     * dismissed right after subscribing, without waiting for the response. The last argument is 1
     * for plaza type 3, else 0.
     */
    public final void showCommentInputDialog(TextView tv_itemThree_discuss, ImageView iv_itemThree_discuss, AppointmentInfo appointmentInfo, BaseViewHolder holder) {
        InputTextMsgDialog dialog = new InputTextMsgDialog(activity, R.style.dialog_center);
        dialog.show();
        dialog.setOnSendListener(new InputTextMsgDialog.OnSendListener() {
            @Override
            public void onSend(String content) {
                if (ContentChecker.containsIllegal(activity, content,
                        activity.getString(R.string.publish_error_illegal))) {
                    return;
                }
                Map<String, String> parmas = new HashMap<>();
                parmas.put("content", content);
                ApiClient.getInstance().postComment(appointmentInfo.getPlazaInfo().getPlazaId(), content, 0,
                                appointmentInfo.getPlazaInfo().getType() == 3 ? 1 : 0)
                        .subscribe(resultObject -> handleResult(resultObject), new ApiCallback("/x3/zepip/htaafvg") {
                            @Override
                            public void onError(ForestException e) {
                                super.onError(e);
                                ToastUtils2.showToast(App.getInstance(), e.getMessage());
                            }
                        });
                dialog.dismiss();
            }

            // ret 0 shows the comment hint; any other ret shows the server message only when it is
            // non-empty.
            private void handleResult(ResultObject resultObject) throws Exception {
                if (resultObject.getRet() == 0) {
                    ToastUtils2.showRes(activity, R.string.comment_hint);
                } else {
                    String msg = resultObject.getMsg();
                    if (TextUtils.isEmpty(msg)) {
                        return;
                    }
                    ToastUtils2.showToast(App.getInstance(), msg);
                }
            }
        });
    }

    /**
     * Fills the paywall with built-in strings, replaced by the three texts from
     * plazaConfig.getDesc() when a config with a desc is cached.
     */
    public final void showCommentPayDialog(String avatar, long uid) {
        if (payDialog == null) {
            payDialog = new PersonalDetailPayDialog(activity);
        }
        String content1, content2, content3;
        content1 = activity.getString(R.string.open_vip_can_comment);
        content2 = activity.getString(R.string.open_vip_get_many_func);
        content3 = activity.getString(R.string.vip_can_no_limit_comment);
        if (plazaConfig != null && plazaConfig.getDesc() != null) {
            PlazaPopupConfigBean.DescBean desc = plazaConfig.getDesc();
            content1 = desc.getDynamicCommentMan();
            content2 = desc.getDynamicCommentVipButton();
            content3 = desc.getDynamicCommentVip();
        }
        payDialog.setContent(avatar, content1, content2, content3);
        payDialog.setCallback(new ReminderDialogCallback() {
            @Override
            public void onConfirm(int position) {
                // Opens the member centre with eventCode 9, the post author's uid and request code
                // 108. When a fragment was given, the fragment starts the activity, so the result
                // returns to the fragment's onActivityResult.
                Intent intent = new Intent(activity, MemberCenterActivity.class);
                Analytics.trackEvent("约会广播评论弹窗-去开通", 6352);
                intent.putExtra("eventCode", 9);
                intent.putExtra("buidCode", uid);
                if (fragment == null) {
                    activity.startActivityForResult(intent, 108);
                } else {
                    fragment.startActivityForResult(intent, 108);
                }
            }

            @Override
            public void cancel() {
                Analytics.trackEvent("约会广播评论弹窗-取消", 6353);
            }
        });
        payDialog.show();
    }

    /**
     * Shows the paywall at once when the config is cached; otherwise it fetches the config first.
     * A failed fetch still shows the paywall with the built-in texts and caches nothing, so the
     * next tap tries again.
     */
    public final void checkAndShowCommentDialog(String avatar, long uid) {
        if (plazaConfig != null) {
            showCommentPayDialog(avatar, uid);
            return;
        }
        ApiClient.getInstance().getPlazaPopupConfig()
                .subscribe(plazaConfig -> onPopupConfigLoaded(avatar, uid, plazaConfig),
                        new ApiCallback("/x3/zepip/yfg-ztzkz-htvsly") {
                            @Override
                            public void onError(ForestException e) {
                                e.printStackTrace();
                                showCommentPayDialog(avatar, uid);
                            }
                        });
    }

    /**
     * Caches the fetched config in the field (the parameter shadows it) before showing, so later
     * calls skip the request.
     */
    private void onPopupConfigLoaded(String avatar, long uid, PlazaPopupConfigBean plazaConfig) throws Exception {
        this.plazaConfig = plazaConfig;
        showCommentPayDialog(avatar, uid);
    }

    /**
     * Opens the per-row menu under the tip icon. The popup is built once, but its texts and both
     * click listeners are set again on every call, so they act on the post whose icon was tapped,
     * not on a row bound earlier.
     */
    public final void showMoreMenu(ImageView iv_itemOne_tip, AppointmentInfo appointmentInfo, BaseViewHolder holder) {
        if (actionPopup == null) {
            View contentView = LinearLayout.inflate(activity, R.layout.ppw_item_text_two, null);
            actionPopup = new PopupWindow(contentView);
            actionPopup.setWidth(DimenUtil.dp2px(75));
            actionPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            actionPopup.setFocusable(true);
            actionPopup.setOutsideTouchable(true);
            actionPopup.setTouchable(true);
            actionPopup.setBackgroundDrawable(new ColorDrawable());

            commentText = contentView.findViewById(R.id.tv_ppw_text);
            deleteText = contentView.findViewById(R.id.tv_ppw_delete);
        }

        // The author sees delete (labelled by whether plaza type is 1) and a toggle whose label
        // offers the opposite of the current commentStatus. Anyone else sees only the report
        // entry, in the same text view.
        if (appointmentInfo.getUserInfo().getUid() == currentUser.getUid()) {
            //是自己发的广播 可以删除
            deleteText.setText(appointmentInfo.getPlazaInfo().getType() == 1 ? activity.getString(R.string.delete_jiemu) : activity.getString(R.string.delete_dynamic));
            deleteText.setVisibility(View.VISIBLE);
            if (appointmentInfo.getPlazaInfo().getCommentStatus() == 0) {
                commentText.setText(R.string.allow_commenting);
            } else {
                commentText.setText(R.string.no_commenting);
            }
        } else {
            deleteText.setVisibility(View.GONE);
            commentText.setText(R.string.anonymous_reporting);
        }

        // The -50dp x offset shifts the 75dp-wide menu left of the icon's left edge.
        if (!ActivityUtil.isActivityDestroyed(activity))
            actionPopup.showAsDropDown(iv_itemOne_tip, -DisplayUtil.dpToPx(activity, 50), 0);

        actionPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });

        actionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupShowing = false;
            }
        });

        commentText.setOnClickListener(new DebouncedClickListener(activity) {
            @Override
            public void onDebouncedClick(View v) {
                actionPopup.dismiss();
                if (appointmentInfo.getUserInfo().getUid() == currentUser.getUid()) {
                    // The entry stays disabled until the response or an error re-enables it, so it
                    // cannot send a second toggle meanwhile.
                    commentText.setEnabled(false);
                    // Sends the new state: 1 when comments are currently closed (0), else 0.
                    ApiClient.getInstance().postPlazaType(appointmentInfo.getPlazaInfo().getPlazaId(),
                                    appointmentInfo.getPlazaInfo().getCommentStatus() == 0 ? 1 : 0)
                            .subscribe(new Consumer<ResultObject>() {
                                @Override
                                public void accept(ResultObject resultObject) throws Exception {
                                    if (resultObject.getRet() == 0) {
                                        // The toast is chosen from the status before the flip:
                                        // closed (0) means comments were just opened. The model is
                                        // then flipped, the menu label updated and the row's
                                        // comment button redrawn through the captured holder.
                                        ToastUtils2.showToast(App.getInstance(), (appointmentInfo.getPlazaInfo().getCommentStatus() == 0) ? activity.getResources().getString(R.string.has_open_comments)
                                                : activity.getResources().getString(R.string.has_close_comments));
                                        appointmentInfo.getPlazaInfo().setCommentStatus(appointmentInfo.getPlazaInfo().getCommentStatus() == 0 ? 1 : 0);
                                        if (appointmentInfo.getPlazaInfo().getCommentStatus() == 0) {
                                            commentText.setText(R.string.allow_commenting);
                                        } else {
                                            commentText.setText(R.string.no_commenting);
                                        }
                                        bindCommentButton(holder, appointmentInfo.getPlazaInfo());
                                    } else {
                                        ToastUtils2.showToast(App.getInstance(), resultObject.getMsg());
                                    }
                                    commentText.setEnabled(true);
                                }
                            }, new ApiCallback("/x3/zepip/htaafvg-jfg") {
                                @Override
                                public void onError(ForestException e) {
                                    super.onError(e);
                                    ToastUtils2.showToast(App.getInstance(), e.getMessage());
                                    commentText.setEnabled(true);
                                }
                            });
                } else {
                    // Non-authors go to the report page with the author's uid narrowed to int and
                    // the post id.
                    Intent intent = new Intent(activity, ReportActivity.class);
                    intent.putExtra("uid", (int) appointmentInfo.getUserInfo().getUid());
                    intent.putExtra("plazaId", appointmentInfo.getPlazaInfo().getPlazaId());
                    activity.startActivity(intent);
                }
            }
        });


        deleteText.setOnClickListener(new DebouncedClickListener(activity) {
            @Override
            public void onDebouncedClick(View v) {
                // The popup closes first, then the request goes out through getPlazaById with the
                // post id; what happens to the row on a response follows the rule inside the
                // consumer.
                actionPopup.dismiss();
                //这里是删除广播请求
                ApiClient.getInstance().getPlazaById(appointmentInfo.getPlazaInfo().getPlazaId())
                        .subscribe(new Consumer<ResultObject>() {
                            @Override
                            public void accept(ResultObject resultObject) throws Exception {
                                // The row is removed only when a row-click listener is set. The
                                // post is looked up when the response arrives, as its row may have
                                // been rebound meanwhile; a list reloaded without it has no row to
                                // remove.
                                if (plazaItemClickListener != null) {
                                    int position = getData().indexOf(appointmentInfo);
                                    if (position >= 0) {
                                        DynamicAdapter.this.remove(position);
                                    }
                                    ToastUtils2.showToast(App.getInstance(), appointmentInfo.getPlazaInfo().getType() == 1
                                            ? activity.getString(R.string.delete_jiemu_success)
                                            : activity.getString(R.string.delete_dynamic_success));
                                }
                            }
                        }, new ApiCallback("/x3/zepip/qfe") {
                            @Override
                            public void onError(ForestException e) {
                                super.onError(e);
                                ToastUtils2.showToast(App.getInstance(), e.getMessage());
                            }
                        });
            }
        });
    }

    public final void playSvgaAnimation(SVGAImageView iv_item_give, String svga) {
        // Decodes the named asset with the shared parser and, once parsed, sets it on the view and
        // starts it. A parse error leaves the static like icon in place.
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.decodeFromAssets(svga, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoEntity) {
                iv_item_give.setVideoItem(videoEntity);
                iv_item_give.startAnimation();
            }

            @Override
            public void onError() {

            }

        }, null);
    }

    /**
     * RecyclerView回收时清理图片加载请求
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        // Glide.with throws for a destroyed activity, hence the early return. Clearing the six
        // photo views cancels any Glide request attached to them, so a late result cannot land on
        // a view rebound to another post. bindSinglePhoto's SimpleTarget is not tied to the view
        // and is not cancelled here; its tag check covers that case.
        super.onViewRecycled(holder);
        if (ActivityUtil.isActivityDestroyed(activity)) return;

        // 获取所有图片视图
        ImageView[] imageViews = {
                holder.getView(R.id.iv_photo1),
                holder.getView(R.id.iv_photo2),
                holder.getView(R.id.iv_photo3),
                holder.getView(R.id.iv_photo4),
                holder.getView(R.id.iv_photo5),
                holder.getView(R.id.iv_photo6)
        };

        // 清理每个图片的加载请求
        for (ImageView imageView : imageViews) {
            if (imageView != null) {
                Glide.with(activity).clear(imageView);
            }
        }
    }

    /**
     * Each group is computed only while its key field is 0, so repeat calls keep earlier values.
     * With contentWidth 846px and dp2px(5) = 15: cards are 846; wide is 846x504 (846 * 0.596 =
     * 504.2, truncated); halves are (846 - 15) / 2 = 415; the large cell is 846 * 0.658 = 556.7,
     * so 556, with right width 846 - 556 - 15 = 275 and gridGap (556 - 15) / 2 = 270; three-column
     * cells are (846 - 30) / 3 = 272. Integer division and casts truncate, so a row may fall a
     * pixel short of contentWidth.
     */
    public final void initSizes() {
        if (cardWidth == 0) {
            cardFullWidth = contentWidth;
            cardWidth = contentWidth;
        }
        if (singlePhotoWidth == 0) {
            singlePhotoWidth = DimenUtil.dp2px(176);
            singlePhotoHeight = DimenUtil.dp2px(267);
        }
        if (photoHeight == 0) {
            fullHeight = contentWidth;
            photoHeight = (int) (fullHeight * 0.596);
        }
        if (halfWidth == 0) {
            halfWidth = (contentWidth - DimenUtil.dp2px(5)) / 2;
            gridCellWidth = halfWidth;
        }
        if (largeCellHeight == 0) {
            largeCellHeight = (int) (contentWidth * 0.658);
            twoPhotoWidth = largeCellHeight;
            rightPhotoWidth = contentWidth - largeCellHeight - DimenUtil.dp2px(5);
            gridGap = (largeCellHeight - DimenUtil.dp2px(5)) / 2;
        }
        if (threePhotoSize == 0) {
            threePhotoSize = (contentWidth - DimenUtil.dp2px(5) * 2) / 3;
        }
    }
}
