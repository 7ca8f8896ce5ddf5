/*
 * Binds a list of users to item_blacklist rows showing an avatar, a formatted nickname, a status
 * icon and a two-state option button. A set of uids records which rows are in the marked state.
 * addBlocked and removeBlocked change that set and redraw only the given position, and setNewData
 * empties it. The option view's click is registered with the base adapter, so the host gets it
 * through the child-click callback and can then call addBlocked or removeBlocked with that row's
 * uid and position.
 */
package com.belbenia.belbenia.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.UserInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util2.IdCardValidator;
import app.util2.ImageOptions;

public class BlacklistAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    public Context context;
    /**
     * Resolved once in the constructor and reused as the option text for every unmarked row.
     */
    public final String deleteLabel;
    /**
     * Uids currently in the marked state. Membership decides the option button's text, text colour
     * and background.
     */
    public Set<Long> blockedUids = new HashSet<>();

    public BlacklistAdapter(Context context) {
        super(R.layout.item_blacklist);
        this.context = context;
        deleteLabel = context.getResources().getString(R.string.blacklist_del);
    }

    @Override
    public void setNewData(@Nullable List<UserInfo> data) {
        // Emptied before the new list is bound, so marks from the previous list do not apply to
        // it.
        blockedUids.clear();
        super.setNewData(data);
    }

    public void removeBlocked(long uid, int position) {
        blockedUids.remove(uid);
        // Only this position is rebound, so the caller must pass the position of the row that
        // holds this uid.
        notifyItemChanged(position);
    }

    public void addBlocked(long uid, int position) {
        blockedUids.add(uid);
        notifyItemChanged(position);
    }

    @Override
    public void convert(BaseViewHolder helper, UserInfo info) {
        // Gender code 1 picks the "her" text and the verification icon. Other values pick the
        // "him" text and the VIP crown.
        boolean female = info.getGender() == 1 ? true : false;

        Glide.with(context)
            .asBitmap()
            .load(info.getAvatar())
            .apply(ImageOptions.defaultOptions())
            .thumbnail(0.4f)
            .into((RoundedImageView)helper.getView(R.id.avatar));

        helper.setText(R.id.nick_name, IdCardValidator.formatName(info.getNickname()));

        long uid = info.getUid();
        if (blockedUids.contains(uid)) {
            helper.setText(R.id.option, context.getString(female ? R.string.black_she : R.string.black_him));
            helper.setTextColor(R.id.option, ContextCompat.getColor(context, R.color.white));
            helper.setBackgroundRes(R.id.option, R.drawable.shape_del_black_bg);
        } else {
            helper.setText(R.id.option, deleteLabel);
            helper.setTextColor(R.id.option, ContextCompat.getColor(context, R.color.color_E4CCAA));
            helper.setBackgroundRes(R.id.option, R.drawable.shape_add_black_bg);
        }

        if (info.getGender() == 1) {
            // Verify status 0 shows the unverified icon, and any other value shows the verified
            // one.
            if (info.getVerifyStatus() == 0) {
                helper.setImageResource(R.id.iv_type, R.mipmap.icon_unverify);
            } else {
                helper.setImageResource(R.id.iv_type, R.mipmap.icon_verify);
            }
        } else {

            int isVip = info.getIsVip();
            ImageView iv_type = helper.getView(R.id.iv_type);
            if (isVip == 1) {
                Glide.with(context).load(R.mipmap.icon_diadema).into(iv_type);
            } else {
                // The drawable is cleared so a recycled row does not keep a crown from an earlier
                // user.
                iv_type.setImageDrawable(null);
            }
        }
        helper.addOnClickListener(R.id.option);
    }
}
