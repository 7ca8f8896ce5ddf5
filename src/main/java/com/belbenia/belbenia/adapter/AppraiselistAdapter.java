/*
 * Binds each list entry to an item_rv_appraise row: avatar, photo count, nickname, gender icon,
 * age, goddess and VIP badges, unlock time and an appraisal label. The adapter keeps a set of user
 * ids marked as appraised. markAppraised adds to that set and redraws every row, and setNewData
 * empties it, so marks never carry over to a new list. convert looks up each row's uid in the set
 * to pick the label text.
 */
package com.belbenia.belbenia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.UpdataDataBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util2.ImageOptions;

public class AppraiselistAdapter extends BaseQuickAdapter<UpdataDataBean.PopConfigBean.DataBean.ListBean, BaseViewHolder> {

    public Context context;
    /**
     * Holds the uids flagged through markAppraised. Only convert reads it, to choose between the
     * two label texts, and it is reset whenever a new list is set.
     */
    public Set<Integer> appraisedUids = new HashSet<>();

    public AppraiselistAdapter(Context context) {
        super(R.layout.item_rv_appraise);
        this.context = context;
    }

    @Override
    public void setNewData(@Nullable List<UpdataDataBean.PopConfigBean.DataBean.ListBean> data) {
        // Cleared before the data swap, so the rows of the new list, bound by the super call, see
        // an empty set.
        appraisedUids.clear();
        super.setNewData(data);
    }

    public void markAppraised(int uid) {
        appraisedUids.add(uid);
        // The whole list is rebound because only the uid is known, not a row position, and the
        // same uid may appear in several rows.
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, UpdataDataBean.PopConfigBean.DataBean.ListBean item) {

        // Every view below is filled from the user info, so a row without it gets no binding at
        // all.
        if (item.getUserInfo()==null){
            return;
        }
        //性别 1-女
        boolean female = item.getUserInfo().getGender() == 1 ? true : false;

        Glide.with(context)
                .asBitmap()
                .load(item.getUserInfo().getAvatar())
                .apply(ImageOptions.defaultOptions())
                .thumbnail(0.4f)
                .into((RoundedImageView) helper.getView(R.id.riv_avatar));

        FrameLayout fl_photo_num = helper.getView(R.id.fl_photo_num);
        // A count of zero or less hides the whole counter frame.
        if (item.getUserInfo().getPhotoNum() > 0) {
            fl_photo_num.setVisibility(View.VISIBLE);
            TextView tv_photo_num = helper.getView(R.id.tv_photo_num);
            tv_photo_num.setText(String.valueOf(item.getUserInfo().getPhotoNum()));
        } else {
            fl_photo_num.setVisibility(View.GONE);
        }

        TextView tv_nick_name = helper.getView(R.id.tv_nick_name);
        tv_nick_name.setText(item.getUserInfo().getNickname());

        ImageView iv_sex = helper.getView(R.id.iv_sex);
        if (female) {
            iv_sex.setImageResource(R.mipmap.user_sex_woman);
        } else {
            iv_sex.setImageResource(R.mipmap.user_sex_man);
        }

        TextView tv_age = helper.getView(R.id.tv_age);
        tv_age.setText(item.getUserInfo().getAge() + "岁");

        ImageView iv_godness = helper.getView(R.id.iv_godness);
        if (female) {
            // The goddess badge needs both female gender and goddess status 1.
            if (item.getUserInfo().getGoddessStatus() == 1) {
                iv_godness.setVisibility(View.VISIBLE);
            } else {
                iv_godness.setVisibility(View.GONE);
            }
        } else {
            iv_godness.setVisibility(View.GONE);
        }


        ImageView iv_vip = helper.getView(R.id.iv_vip);
        if (item.getUserInfo().getIsVip() == 1) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }

        TextView tv_date_time = helper.getView(R.id.tv_date_time);
        tv_date_time.setText(item.getUnlockTime());

        TextView tv_appraise = helper.getView(R.id.tv_appraise);
        // For example, after markAppraised(42) a row whose user uid is 42 shows the done label,
        // and every other row shows the prompt label.
        if (appraisedUids.contains(item.getUserInfo().getUid())) {
            tv_appraise.setText("已评价");
        } else {
            tv_appraise.setText("去评价");
        }


    }
}
