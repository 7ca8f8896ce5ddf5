/*
 * Binds the rows of the city user list, drawing each row either as a shimmer skeleton or as a
 * filled profile card. convert first finds or creates the Broccoli skeleton for the row view. When
 * user data is present it fills in the avatar, name and VIP badge. It then fills one of two card
 * layouts, chosen by CityFragment.genderMode, with tag views made by createTagView. The
 * blurEnabled flag, set at construction or through setBlurEnabled, masks names and blurs images on
 * every row, and destroy releases the stored skeletons.
 */
package com.belbenia.belbenia.adapter;

import com.bumptech.glide.Priority;

import com.bumptech.glide.request.RequestOptions;

import me.samlss.broccoli.Broccoli;
import me.samlss.broccoli.BroccoliGradientDrawable;
import me.samlss.broccoli.PlaceholderParameter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.CityForestListBean;
import com.belbenia.belbenia.bean.HomeInfo;
import com.belbenia.belbenia.bean.PhotoInfo;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.fragment.CityFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util2.IdCardValidator;
import app.util2.DimenUtil;
import app.util2.ImageOptions;

/**
 * 城市用户列表适配器
 */
public class CityUserListAdapter extends BaseQuickAdapter<CityForestListBean, BaseViewHolder> {

    /**
     * Context used for Glide requests, for string and colour lookups, and for the tag TextViews
     * built in createTagView.
     */
    public Context context;
    /**
     * When true, every avatar and album image is blurred and nicknames show as four asterisks;
     * change it through setBlurEnabled so the rows are redrawn.
     */
    public boolean blurEnabled;
    /**
     * When true, every row gets the new-user treatment, whatever the user's own isNew value.
     */
    public boolean newUserMode;

    /**
     * Loads one album thumbnail, blurred when either the adapter-wide flag or the per-photo isShow
     * flag is set. Making the view visible and clearing its drawable first keeps a recycled row
     * from showing the previous photo while the request runs.
     */
    public final void loadImage(ImageView iv,String url,boolean isShow) {
        iv.setVisibility(View.VISIBLE);
        iv.setImageDrawable(null);
        Glide.with(context)
                .load(url)
                .apply(blurEnabled || isShow ?ImageOptions.blurOptions(): ImageOptions.normalOptions())
                .apply(RequestOptions.placeholderOf(R.drawable.shape_bg_img_loading))
                .priority(Priority.NORMAL)
                .into(iv);
    }
    /**
     * Defaults to unblurred rows and no forced new-user label.
     */
    public CityUserListAdapter(Context context, @Nullable List<CityForestListBean> data) {
        this(context,data,false);
    }

    public CityUserListAdapter(Context context, @Nullable List<CityForestListBean> data, boolean needHideHead) {
        this(context,data,needHideHead,false);
    }

    /**
     * @param isNew 列表内是否全是新人
     * @param needHideHead 是否需要隐藏头像
     */
    public CityUserListAdapter(Context context, @Nullable List<CityForestListBean> data, boolean needHideHead,boolean isNew) {
        // The row layout is fixed once here from the static CityFragment.genderMode: 0 gives the
        // man layout and any other value gives the woman layout.
        super(CityFragment.genderMode == 0?R.layout.item_city_man_list:R.layout.item_city_woman_list, data);
        this.blurEnabled = needHideHead;
        this.newUserMode = isNew;
        this.context = context;
    }
    /**
     * One Broccoli per row view, reused when the view is recycled. Entries and views stay here
     * until destroy().
     */
    public Map<View,Broccoli> viewAnimators=new HashMap<>();
    /**
     * Takes every placeholder off its views in each stored Broccoli, then empties the map so the
     * row views are no longer held.
     */
    public void destroy(){
        for(Broccoli userManager:viewAnimators.values()){
            userManager.removeAllPlaceholders();
        }
        viewAnimators.clear();
    }
    @Override
    public void convert(BaseViewHolder holder, CityForestListBean item) {
        // Rows are recycled, so the skeleton is keyed by the row's root view and created only the
        // first time that view is bound.
        Broccoli userManager=viewAnimators.get(holder.itemView);
        if (userManager==null){

            userManager=new Broccoli();
            viewAnimators.put(holder.itemView,userManager);
        }
        // A null item, or one without user info, is drawn as a loading skeleton. The four info
        // bars are made visible and, together with the avatar, get shimmer placeholders in the
        // same two dark colours with a 1000 ms cycle; the avatar uses radius 30 and the bars use
        // 100.
        if (item==null||item.getUserInfo()==null){
            // Clearing first keeps a reused Broccoli from stacking a second set of placeholders on
            // the same views.
            userManager.removeAllPlaceholders();
            holder.setVisible(R.id.view_userinfo1,true);
            holder.setVisible(R.id.view_userinfo2,true);
            holder.setVisible(R.id.view_userinfo3,true);
            holder.setVisible(R.id.view_userinfo4,true);
            userManager.addPlaceholder(new PlaceholderParameter.Builder().setView(holder.getView(R.id.iv_item_usericon)).setDrawable(
                    new BroccoliGradientDrawable(Color.parseColor("#1A191E"),Color.parseColor("#18171C"),30,1000,new LinearInterpolator())
            ).build());
            userManager.addPlaceholder(new PlaceholderParameter.Builder().setView(holder.getView(R.id.view_userinfo1)).setDrawable(
                    new BroccoliGradientDrawable(Color.parseColor("#1A191E"),Color.parseColor("#18171C"),100,1000,new LinearInterpolator())
            ).build());
            userManager.addPlaceholder(new PlaceholderParameter.Builder().setView(holder.getView(R.id.view_userinfo2)).setDrawable(
                    new BroccoliGradientDrawable(Color.parseColor("#1A191E"),Color.parseColor("#18171C"),100,1000,new LinearInterpolator())
            ).build());
            userManager.addPlaceholder(new PlaceholderParameter.Builder().setView(holder.getView(R.id.view_userinfo3)).setDrawable(
                    new BroccoliGradientDrawable(Color.parseColor("#1A191E"),Color.parseColor("#18171C"),100,1000,new LinearInterpolator())
            ).build());
            userManager.addPlaceholder(new PlaceholderParameter.Builder().setView(holder.getView(R.id.view_userinfo4)).setDrawable(
                    new BroccoliGradientDrawable(Color.parseColor("#1A191E"),Color.parseColor("#18171C"),100,1000,new LinearInterpolator())
            ).build());
            userManager.show();
            // Nothing else is bound for a skeleton row.
            return;
        }


        // For real data the shimmer is removed and the bars are set invisible rather than gone, so
        // they still keep their space in the layout.
        userManager.removeAllPlaceholders();
        holder.setVisible(R.id.view_userinfo1,false);
        holder.setVisible(R.id.view_userinfo2,false);
        holder.setVisible(R.id.view_userinfo3,false);
        holder.setVisible(R.id.view_userinfo4,false);

        ImageView ivHead = holder.getView(R.id.iv_item_usericon);
        TextView nickNameTv = holder.getView(R.id.tv_item_username);
        TextView areaTv = holder.getView(R.id.tv_item_location);
        LinearLayout llInfo = holder.getView(R.id.ll_info);
        final UserInfo userinfo = item.getUserInfo();
        if (userinfo == null) return;
        final String blurUrl = userinfo.getBlurAvatar();
        ivHead.setTag(R.id.iv_item_usericon,blurUrl);

        // The tag was just set to this same reference, so the load runs whenever both context and
        // blurUrl are non-null. Otherwise any pending Glide request on the avatar is cleared and
        // the image emptied.
        if (context != null && ivHead.getTag(R.id.iv_item_usericon)!=null && blurUrl== ivHead.getTag(R.id.iv_item_usericon)){
            ivHead.setImageDrawable(null);
            Glide
                    .with(context)
                    .load(userinfo.getBlurAvatar())
                .apply(blurEnabled
                    ?ImageOptions.blurOptions()
                    : ImageOptions.normalOptions())
                .apply(RequestOptions.placeholderOf(R.drawable.shape_bg_img_loading_8))
                    .priority(Priority.HIGH)
                    .into(ivHead);
        } else {
            Glide.with(ivHead).clear(ivHead);
            ivHead.setImageDrawable(null);
        }

        if(blurEnabled){
            nickNameTv.setText("****");
        }else {
            nickNameTv.setText(IdCardValidator.format(userinfo.getNickname()));
        }


        // Tag views are appended on every bind, so the container is emptied first; without this, a
        // recycled row would keep the tags of earlier users.
        llInfo.removeAllViews();


        String age = userinfo.getAge() + context.getString(R.string.age);
        ImageView ivVipLag = holder.getView(R.id.iv_item_vip);
        //贵族
        if (userinfo.getIsVip() == 1) {
            Glide
                    .with(context)
                    .load(R.mipmap.icon_diadema)
                    .into(ivVipLag);
            ivVipLag.setVisibility(View.VISIBLE);
        } else {
            // Clearing the image as well as hiding the view keeps a recycled row from showing an
            // earlier VIP user's badge.
            ivVipLag.setImageDrawable(null);
            ivVipLag.setVisibility(View.GONE);
        }

        HomeInfo homeInfo = item.getHomeInfo();
        // Without home info the bind ends here, after the avatar, name and VIP badge; no tags,
        // city, distance or online state are set for the row.
        if (homeInfo == null) return;
        String photoNum = homeInfo.getPhotoNum();

        // Man layout: age goes in its own text view. The tag row holds the profession, or the
        // secret string when the profession is empty, plus the first character trait if there is
        // one.
        if (CityFragment.genderMode == 0) {//获取男女状态
            holder.setText(R.id.tv_age, age);
            String prof = TextUtils.isEmpty(userinfo.getProfession()) ? context.getString(R.string.secret) : userinfo.getProfession();
            llInfo.addView(createTagView(prof, true));

            List<String> character = userinfo.getCharacter();
            if (character != null && !character.isEmpty()) {
                llInfo.addView(createTagView(character.get(0), true));
            }

            // The album icon and count are shown unless photoNum equals "0"; a null count is also
            // shown.
            holder.setGone(R.id.iv_album, !"0".equals(photoNum));
            holder.setGone(R.id.tv_item_album, !"0".equals(photoNum));
            holder.setText(R.id.tv_item_album, photoNum);

            // The new-user label shows when the adapter forces new-user mode or when this user's
            // isNew is 1.
            if (newUserMode || userinfo.getIsNew() ==1) {
                holder.setGone(R.id.iv_user_label, true);
            } else {
                holder.setGone(R.id.iv_user_label, false);
            }

        } else {

            // 添加信息
            llInfo.addView(createTagView(age, false));

            // In the woman layout, age, profession and the first tag all go into the tag row with
            // the woman styling.
            String prof = TextUtils.isEmpty(userinfo.getProfession()) ? context.getString(R.string.secret) : userinfo.getProfession();
            llInfo.addView(createTagView(prof, false));

            List<String> tag = userinfo.getTag();
            if (tag != null && !tag.isEmpty()) {
                llInfo.addView(createTagView(tag.get(0), false));
            }

            // 女神 已认证
            ImageView labelView = holder.getView(R.id.iv_user_label);
            // Only one label image is shown, checked in this order: goddess, then new user, then
            // any non-zero verifyStatus. For example, goddessStatus 1 together with isNew 1 gives
            // the goddess image.
            if (userinfo.getGoddessStatus() == 1) {
                labelView.setVisibility(View.VISIBLE);
                labelView.setImageResource(R.mipmap.user_label_goddness);
            } else if (newUserMode || userinfo.getIsNew() ==1) {
                labelView.setVisibility(View.VISIBLE);
                labelView.setImageResource(R.mipmap.user_label_new);
            } else {
                if (userinfo.getVerifyStatus() != 0) {
                    labelView.setVisibility(View.VISIBLE);
                    labelView.setImageResource(R.mipmap.user_label_verify);
                }else {
                    labelView.setVisibility(View.GONE);
                }

            }

            // 相册
            ImageView iv1 = holder.getView(R.id.iv_1);
            ImageView iv2 = holder.getView(R.id.iv_2);
            ImageView iv3 = holder.getView(R.id.iv_3);

            ImageView iv_video_1 = holder.getView(R.id.iv_video1);
            ImageView iv_video_2 = holder.getView(R.id.iv_video2);
            ImageView iv_video_3 = holder.getView(R.id.iv_video3);

            TextView numTv = holder.getView(R.id.tv_number);
            // All three thumbnails, their video marks and the overflow count start hidden because
            // the row may be recycled; each is shown only for a photo that exists.
            iv1.setVisibility(View.GONE);
            iv2.setVisibility(View.GONE);
            iv3.setVisibility(View.GONE);
            iv_video_1.setVisibility(View.GONE);
            iv_video_2.setVisibility(View.GONE);
            iv_video_3.setVisibility(View.GONE);
            numTv.setVisibility(View.GONE);
            List<PhotoInfo> photoList = item.getPhotoList();
            if (photoList != null) {
                if (!photoList.isEmpty()) {
                    // A thumbnail is blurred when the photo's isLook, type or fire equals 1, or
                    // when blurring is on for the whole adapter.
                    loadImage(iv1,photoList.get(0).getImgNarrowUrl(),photoList.get(0).getIsLook()==1|| photoList.get(0).getType()==1 || photoList.get(0).getFire()==1);
                    // The video mark appears only when fileType is exactly "video".
                    if ("video".equals(photoList.get(0).getFileType())){
                        iv_video_1.setVisibility(View.VISIBLE);
                    }
                    if (photoList.size()>1) {
                        loadImage(iv2,photoList.get(1).getImgNarrowUrl(),photoList.get(1).getIsLook()==1|| photoList.get(1).getType()==1 || photoList.get(1).getFire()==1);
                        if ("video".equals(photoList.get(1).getFileType())){
                            iv_video_2.setVisibility(View.VISIBLE);
                        }
                    }
                    if (photoList.size()>2) {
                        loadImage(iv3,photoList.get(2).getImgNarrowUrl(),photoList.get(2).getIsLook()==1|| photoList.get(2).getType()==1 || photoList.get(2).getFire()==1);
                        if ("video".equals(photoList.get(2).getFileType())){
                            iv_video_3.setVisibility(View.VISIBLE);
                        }
                    }
                    if (photoList.size()>3) {
                        numTv.setVisibility(View.VISIBLE);
                        // Photos beyond the three thumbnails are counted, so a list of 5 shows
                        // "+2".
                        numTv.setText(new StringBuilder().append("+").append(photoList.size() - 3).toString());
                    }
                }
            }
            //收藏
            SVGAImageView ivAttention = holder.getView(R.id.iv_attention);
            ivAttention.setVisibility(View.VISIBLE);
            // Stopping any running animation first keeps a recycled row from playing an effect
            // over the new static icon.
            ivAttention.stopAnimation();
            ivAttention.setImageResource(homeInfo.getFavoriteStatus() == 1 ? R.mipmap.icon_home_attention : R.mipmap.icon_home_add_attention);
            // Clicks on the attention icon go to the adapter's child click listener. The icon is
            // also stored as the row root's tag, so code holding only the row view can reach it.
            holder.addOnClickListener(R.id.iv_attention);
            holder.getConvertView().setTag(ivAttention);
        }

        // 城市 距离
        areaTv.setVisibility(View.VISIBLE);
        // City and distance are joined with a middle dot, and the view is made visible on every
        // bind.
        areaTv.setText(homeInfo.getCityName() + " · " + homeInfo.getDistance());

        // 在线状态
        if (homeInfo.getOnlineStatus() == 1) {
            // Online users show the state indicator and an empty login label. Others hide the
            // indicator and show their login label, or empty text if they have none.
            holder.setGone(R.id.v_item_state,true);
            holder.setText(R.id.tv_loginLabel, "");
        } else {
            holder.setGone(R.id.v_item_state,false);
            holder.setText(R.id.tv_loginLabel, !TextUtils.isEmpty(userinfo.getLoginLabel()) ? userinfo.getLoginLabel() : "");
        }
    }

    /**
     * Builds one 12sp tag label with 5dp by 2.5dp padding and a 10dp end margin. isM picks the man
     * colour and background, otherwise the woman ones; the caller adds the label to the row's tag
     * container.
     */
    public final TextView createTagView(String content, boolean isM) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView tagView = new TextView(context);
        tagView.setText(content);
        if (isM) {
            tagView.setTextColor(ContextCompat.getColor(context, R.color.color_CEAA61));
        } else {
            tagView.setTextColor(ContextCompat.getColor(context, R.color.color_E9C482));
        }
        tagView.setTextSize(12);
        tagView.setPadding(DimenUtil.dp2px(5), DimenUtil.dp2px(2.5F), DimenUtil.dp2px(5), DimenUtil.dp2px(2.5F));

        layoutParams.setMarginEnd(DimenUtil.dp2px(10));
        if (isM) {
            tagView.setBackgroundResource(R.drawable.shape_age_bg);
        } else {
            tagView.setBackgroundResource(R.drawable.shape_woman_info_bg);
        }

        tagView.setLayoutParams(layoutParams);
        return tagView;
    }

    // 设置模糊
    public void setBlurEnabled(boolean blur) {
        // Returning when the value is unchanged avoids rebinding every row. A real change redraws
        // all rows so names and images follow the new setting.
        if (this.blurEnabled == blur) return;


        this.blurEnabled = blur;
        notifyDataSetChanged();
    }
}
