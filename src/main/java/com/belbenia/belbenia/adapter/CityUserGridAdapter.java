/*
 * Renders a grid of users. Each cell shows a shimmering skeleton while its data is missing and a
 * full profile card once the data is present. One Broccoli placeholder manager is kept per item
 * view in a map: convert creates it on first use and reuses it as views recycle, and destroy
 * removes every placeholder and empties the map. The blurred flag, set in a constructor or through
 * setBlurred, switches avatars to blur options and masks nicknames, and newLabelMode forces the
 * "new" label. Profile text, badges, album count, location and online state come from the item's
 * user and home info.
 */
package com.belbenia.belbenia.adapter;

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
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.CityForestListBean;
import com.belbenia.belbenia.bean.HomeInfo;
import com.belbenia.belbenia.bean.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util2.IdCardValidator;
import app.util2.ImageOptions;

public class CityUserGridAdapter extends BaseQuickAdapter<CityForestListBean, BaseViewHolder> {

    /**
     * Keyed by the row view rather than by position, so a recycled view keeps a single manager and
     * its old placeholders can be removed before each rebind.
     */
    public Map<View, Broccoli> viewAnimators = new HashMap<>();

    /**
     * When true, avatars load with the blur options and nicknames are replaced by asterisks.
     * Change it through setBlurred so the rows are redrawn.
     */
    public boolean blurred;
    /**
     * When true, every non-goddess user whose gender is not 0 shows the new label, whatever their
     * own flag says.
     */
    public boolean newLabelMode;

    public CityUserGridAdapter(Context ctx, @Nullable List<CityForestListBean> data) {
        // The two shorter constructors default blurred and newLabelMode to false.
        this(ctx, data, false);
    }

    public CityUserGridAdapter(Context ctx, @Nullable List<CityForestListBean> data, boolean blurred) {
        this(ctx, data, blurred, false);
    }

    public CityUserGridAdapter(Context ctx, @Nullable List<CityForestListBean> data, boolean blurred, boolean newLabelMode) {
        super(R.layout.item_city_grid_list, data);
        this.blurred = blurred;
        this.newLabelMode = newLabelMode;
        context = ctx;

    }

    public Context context;
    public void destroy() {
        // Each manager's placeholders are removed before the map is emptied, so no view is left
        // showing one.
        for (Broccoli userManager : viewAnimators.values()) {
            userManager.removeAllPlaceholders();
        }
        viewAnimators.clear();
    }

    @Override
    public void convert(BaseViewHolder helper, CityForestListBean item) {

        // The lookup key is the holder's itemView, which stays the same across recycling.
        Broccoli userManager = viewAnimators.get(helper.itemView);
        if(userManager == null) {
            userManager = new Broccoli();
            viewAnimators.put(helper.itemView, userManager);
        }

        // A null item, or one without user info, is drawn as a loading skeleton.
        if(item == null || item.getUserInfo()==null) {
            // Clearing first stops placeholders from piling up when the same view is bound as a
            // skeleton again and again.
            userManager.removeAllPlaceholders();

            // The two info blocks are made visible here so they can carry shimmer bars, and they
            // are hidden again once real data arrives.
            helper.setVisible(R.id.view_userinfo1, true);
            helper.setVisible(R.id.view_userinfo2, true);

            // The avatar bar uses a 30f corner radius and the two info bars use 100f. All three
            // share the same colours, a 1000 ms period and a linear interpolator.
            userManager.addPlaceholder(new PlaceholderParameter.Builder()
                    .setView(helper.getView(R.id.iv_item_usericon))
                    .setDrawable(new BroccoliGradientDrawable(
                            Color.parseColor("#1A191E"),
                            Color.parseColor("#18171C"),
                            30f,
                            1000,
                            new LinearInterpolator()))
                    .build());

            userManager.addPlaceholder(new PlaceholderParameter.Builder()
                    .setView(helper.getView(R.id.view_userinfo1))
                    .setDrawable(new BroccoliGradientDrawable(
                            Color.parseColor("#1A191E"),
                            Color.parseColor("#18171C"),
                            100f,
                            1000,
                            new LinearInterpolator()))
                    .build());
            userManager.addPlaceholder(new PlaceholderParameter.Builder()
                    .setView(helper.getView(R.id.view_userinfo2))
                    .setDrawable(new BroccoliGradientDrawable(
                            Color.parseColor("#1A191E"),
                            Color.parseColor("#18171C"),
                            100f,
                            1000,
                            new LinearInterpolator()))
                    .build());

            // Called only after all three placeholders are added, so they appear together.
            userManager.show();
        } else {
            // Removing the placeholders restores the real views before they are filled with this
            // user's data.
            userManager.removeAllPlaceholders();

            helper.setVisible(R.id.view_userinfo1, false);
            helper.setVisible(R.id.view_userinfo2, false);
            ImageView imageView = helper.getView(R.id.iv_item_usericon);
            TextView tv_item_username = helper.getView(R.id.tv_item_username);
            TextView tv_item_location = helper.getView(R.id.tv_item_location);

            UserInfo userInfo = item.getUserInfo();

            String avatar = userInfo.getBlurAvatar();
            // The tag is set to the avatar string and then compared by identity with that same
            // string. The load therefore runs whenever context and the avatar string are both
            // non-null.
            imageView.setTag(R.id.iv_item_usericon, avatar);
            if (context != null && imageView.getTag(R.id.iv_item_usericon)!=null && avatar ==imageView.getTag(R.id.iv_item_usericon)) {
                imageView.setImageDrawable(null);
                // 显示图片
                Glide.with(context)
                        .load(userInfo.getBlurAvatar())
                        .apply(blurred ? ImageOptions.blurOptions() : ImageOptions.defaultOptions())
                        .apply(RequestOptions.placeholderOf(R.drawable.shape_bg_img_loading_8))
                        .into(imageView);
            } else {
                // With no avatar, any Glide request on this view is cleared, so a recycled view
                // cannot later receive an earlier user's image.
                Glide.with(imageView).clear(imageView);
                imageView.setImageDrawable(null);
            }

            String nickname = userInfo.getNickname();
            // In blurred mode the real nickname is never written to the view.
            if (blurred) {
                tv_item_username.setText("****");
            } else {
                nickname = IdCardValidator.formatName(nickname);
                tv_item_username.setText(nickname);
            }

            int age = userInfo.getAge();
            // The age text is the number followed by the age string, so 24 gives "24" plus that
            // string. It starts the info line built below.
            String tv_age = age + context.getString(R.string.age);
            // 是否皇冠头像
            ImageView iv_item_vip = helper.getView(R.id.iv_item_vip);
            if (userInfo.getIsVip() == 1) {
                Glide.with(context)
                        .load(R.mipmap.icon_diadema)
                        .into(iv_item_vip);
                iv_item_vip.setVisibility(View.VISIBLE);
            } else {
                // The crown is cleared as well as hidden, so a recycled cell does not reuse an old
                // crown drawable.
                iv_item_vip.setImageDrawable(null);
                iv_item_vip.setVisibility(View.GONE);
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(tv_age);
            // Gender 0 lists the profession and then the first character trait, while other
            // genders list the first tag and then the profession. For example, gender 0, age 24,
            // profession "Designer" and character ["Calm"] give "24<age string> · Designer ·
            // Calm". An empty profession is replaced by the secret string.
            if (userInfo.getGender()==0) {
                helper.getView(R.id.iv_user_label).setVisibility(View.GONE);
                String profession = userInfo.getProfession();
                stringBuilder.append( " · ");
                if (TextUtils.isEmpty(profession)) {
                    profession = context.getString(R.string.secret);
                }
                stringBuilder.append(profession);
                // Only the first trait is used, and its separator is added only when the list has
                // at least one entry.
                List<String> characterList = userInfo.getCharacter();
                if (characterList != null && !characterList.isEmpty()) {
                    stringBuilder.append( " · ");
                    stringBuilder.append(characterList.get(0));
                }
            } else {
                // For other genders the tag segment is skipped when the list is null or empty, but
                // the profession segment is always added.
                List<String> tagList = userInfo.getTag();
                if (tagList != null && !tagList.isEmpty()) {
                    stringBuilder.append( " · ");
                    stringBuilder.append(tagList.get(0));
                }
                stringBuilder.append( " · ");
                String profession = userInfo.getProfession();
                if (TextUtils.isEmpty(profession)) {
                    profession = context.getString(R.string.secret);
                }
                stringBuilder.append(profession);
                ImageView iv_user_label = helper.getView(R.id.iv_user_label);
                // Label priority is goddess, then new, then verified, otherwise hidden. This label
                // is only shown for genders other than 0.
                if (userInfo.getGoddessStatus() == 1) {
                    iv_user_label.setVisibility(View.VISIBLE);
                    iv_user_label.setImageResource(R.mipmap.user_label_goddness);
                } else {
                    if (newLabelMode || userInfo.getIsNew()==1) {
                        iv_user_label.setVisibility(View.VISIBLE);
                        iv_user_label.setImageResource(R.mipmap.user_label_new);
                    } else {
                        if(userInfo.getVerifyStatus()!=0){
                            iv_user_label.setVisibility(View.VISIBLE);
                            iv_user_label.setImageResource(R.mipmap.user_label_verify);
                        }else {
                            iv_user_label.setVisibility(View.GONE);
                        }

                    }
                }
            }

            helper.setText(R.id.tv_item_info, stringBuilder);

            // 相册属性变化
            HomeInfo homeInfo = item.getHomeInfo();
            // Without home info, the album, location and online views are not touched on this
            // pass.
            if(homeInfo==null){
                return;
            }
            String photoNum = homeInfo.getPhotoNum();
            // The visibility flag passed for the album view is false only when photoNum is exactly
            // "0". Any other value, including null, passes true.
            helper.setGone(R.id.tv_item_album, !"0".equals(photoNum));
            helper.setText(R.id.tv_item_album, photoNum);

            // 地理位置属性变化
            tv_item_location.setVisibility(View.VISIBLE);
            String cityName = homeInfo.getCityName();

            String distance = homeInfo.getDistance();
            // For example, city "X" and distance "3km" give "X · 3km".
            tv_item_location.setText(cityName+" · "+distance);

            // 在线状态属性变化
            int onlineStatus = homeInfo.getOnlineStatus();
            // Status 1 passes true for the state view and blanks the login label. Any other status
            // passes false and shows the user's login label, or an empty string if there is none.
            if (onlineStatus == 1) {
                helper.setGone(R.id.v_item_state, true);
                helper.setText(R.id.tv_loginLabel, "");
            } else {
                helper.setGone(R.id.v_item_state, false);
                helper.setText(R.id.tv_loginLabel,  TextUtils.isEmpty(userInfo.getLoginLabel())?"":userInfo.getLoginLabel());
            }
        }
    }

    public void setBlurred(boolean blurred) {
        // An unchanged value returns early, which avoids a full rebind.
        if(this.blurred == blurred) {
            return;
        }

        this.blurred = blurred;
        // Every row is rebound, because the avatar options and the nickname masking both depend on
        // this flag.
        notifyDataSetChanged();
    }
}
