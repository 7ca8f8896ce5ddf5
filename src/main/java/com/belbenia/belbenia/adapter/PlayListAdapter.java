/*
 * Binds task rows for one of four list kinds, chosen by the listType given at construction.
 * convert first fills the shared parts: the poster's avatar and name, the background and icon
 * images, the content, the coin value and the completion count. It then hands the row to per-type
 * logic: case 0 is handled inline, and cases 1, 2 and 3 go to bindLookStatus, bindPublishStatus
 * and bindRewardTask. These paths set visibility and write an action code into taskInfo.clickType
 * on the item itself. After that step, the remaining-time text is written only if tv_time is still
 * visible, so each branch decides whether a countdown shows.
 */
package com.belbenia.belbenia.adapter;

import app.lifecycle.ActivityUtil;

import com.bumptech.glide.request.RequestOptions;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.PlayListBean;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.fragment.CityFragment;

import app.user.UserManager;

import app.util2.ImageOptions;
import app.util2.KvStore;

public class PlayListAdapter extends BaseQuickAdapter<PlayListBean.ListBean, BaseViewHolder> {
    /**
     * Values 0 to 3 each select a branch in convert; any other value gets only the shared fields
     * and the visible countdown.
     */
    public int listType;
    /**
     * Looked up once at construction from the "uid" value in KvStore (default 0L). It supplies the
     * avatar and nickname for rows that have no userInfo.
     */
    public UserInfo currentUser;

    public PlayListAdapter(int type) {
        super(R.layout.item_play_list);
        listType = type;
        currentUser = UserManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PlayListBean.ListBean bean) {
        //加载任务bean
        PlayListBean.ListBean.TaskInfoBean taskInfo = bean.taskInfo;
        //用户信息为空时使用当前用户的信息
        PlayListBean.ListBean.UserInfoBean userInfo = bean.userInfo;
        // The fallback bean is local only; the item's userInfo field stays null.
        if (userInfo == null) {
            userInfo = new PlayListBean.ListBean.UserInfoBean();
            userInfo.avatar = currentUser.getAvatar();
            userInfo.nickname = currentUser.getNickname();
        }
        //设置用户信息
        loadImage(R.id.iv_avatar, helper.getView(R.id.iv_avatar), userInfo.avatar, ImageOptions.circleCrop());
        helper.setText(R.id.tv_name, userInfo.nickname);
        //设置背景任务bean
        Glide.with(mContext)
                .load(taskInfo.backgroundImg)
                .apply(RequestOptions.placeholderOf(R.mipmap.my_play_tiem_bg))
                .apply(RequestOptions.errorOf(R.mipmap.my_play_tiem_bg))
                .into((ImageView) helper.getView(R.id.iv_bg));

        //图标
        Glide.with(mContext)
                .load(taskInfo.iconImg)
                .into((ImageView) helper.getView(R.id.iv_type));

        //任务内容
        helper.setText(R.id.tv_content, taskInfo.content);
        //任务的价值
        helper.setText(R.id.tv_number, String.valueOf(taskInfo.getCoin()));

        //已经完成的人数
        helper.setText(R.id.tv_completedNum, mContext.getString(R.string.completed_count) + " " + taskInfo.completedNum + "/" + taskInfo.playerNum);

        //显示剩余时间
        helper.setGone(R.id.tv_time,true);
        // setGone with true makes tv_time visible for every row first, and branches that should
        // have no countdown hide it again.
        switch (listType) {
            case 0://同城约他
                // When CityFragment.genderMode is 1, the button shows with clickType 5 whatever
                // the expiry. Otherwise expiry decides both the button and the clickType.
                if (CityFragment.genderMode == 1) {
                    taskInfo.clickType = 5;
                    helper.setGone(R.id.tv_button, true);
                } else {
                    // expireTime is compared in seconds. Example: expireTime 1000 seconds ahead
                    // gives tempTime 1000, so the button shows with clickType 1. A tempTime of
                    // exactly 0 also counts as not expired.
                    long tempTime = taskInfo.expireTime - (System.currentTimeMillis() / 1000);
                    if (tempTime < 0) {
                        taskInfo.clickType = 0;
                        helper.setGone(R.id.tv_button, false);
                    } else {
                        taskInfo.clickType = 1;
                        helper.setGone(R.id.tv_button, true);
                    }
                }
                break;
            case 1:
                // This overwrites the tv_number text set earlier, using the coin field directly
                // rather than getCoin().
                helper.setText(R.id.tv_number,String.valueOf(taskInfo.coin));
                bindLookStatus(helper, taskInfo);
                break;
            case 2://发布约他
                bindPublishStatus(helper, taskInfo);
                break;
            case 3://奖励玩法
                helper.setGone(R.id.tv_time,false);
                bindRewardTask(helper, taskInfo);
                break;
        }

        // The visibility is read after the switch, so a branch that hid tv_time also suppresses
        // the countdown text.
        if(((TextView)helper.getView(R.id.tv_time)).getVisibility()== View.VISIBLE){
            helper.setText(R.id.tv_time, formatRemainTime(taskInfo.expireTime));
        }

        // tv_button is registered for child clicks on every row, including rows where the button
        // is hidden.
        helper.addOnClickListener(R.id.tv_button);
    }




    /**
     * Starts from a common state: tv_completedNum and the button are hidden, and tv_status shows
     * lookTag with no background. lookStatus then adjusts the button, the status background and
     * tv_time.
     */
    public final void bindLookStatus( BaseViewHolder helper, PlayListBean.ListBean.TaskInfoBean taskInfo) {
        helper.setGone(R.id.tv_completedNum, false);
        TextView tvStatus = (TextView) helper.getView(R.id.tv_status);
        TextView tvButton = (TextView) helper.getView(R.id.tv_button);
        tvStatus.setText(taskInfo.lookTag);
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setBackgroundResource(0);
        tvButton.setVisibility(View.GONE);

        // Status 0 shows a "go complete" button with clickType 1 only while time remains; once
        // expired, the button is hidden with clickType 0. Statuses 1 and 3 hide tv_time. Values
        // outside 0 to 4 keep the common state.
        switch (taskInfo.lookStatus) {
            case 0:
                //时间不为负数 继续完成
                long tempTime1 = taskInfo.expireTime - (System.currentTimeMillis() / 1000);
                if (tempTime1 < 0) {
                    taskInfo.clickType = 0;
                    helper.setGone(R.id.tv_button, false);
                } else {
                    helper.setGone(R.id.tv_button, true);
                    taskInfo.clickType = 1;
                    tvButton.setVisibility(View.VISIBLE);
                    tvButton.setText(mContext.getString(R.string.go_complete));
                    tvButton.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    tvButton.setBackgroundResource(R.drawable.shape_my_play_bt_bg);
                    tvStatus.setBackgroundResource(R.drawable.shape_my_play_start_bg);
                }
                break;
            case 1:
                //隐藏时间栏位
                helper.setGone(R.id.tv_time, false);
                tvStatus.setBackgroundResource(R.drawable.shape_my_play_end_bg);
                break;
            case 2:
                tvStatus.setBackgroundResource(R.drawable.shape_my_play_wait_bg);
                break;
            case 3:
                //隐藏时间栏位
                helper.setGone(R.id.tv_time, false);
                // With isGrant 1 the thanks button always shows, but it is active with clickType 2
                // only when isThanks is 0. When thanks were already given, the button is dimmed
                // and clickType is left unchanged.
                if (taskInfo.isGrant == 1) {
                    tvButton.setVisibility(View.VISIBLE);
                    tvButton.setText(mContext.getString(R.string.thanks_him));
                    if (taskInfo.isThanks == 0) {
                        taskInfo.clickType = 2;
                        tvButton.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        tvButton.setBackgroundResource(R.drawable.shape_my_play_bt_bg);
                    } else {
                        tvButton.setTextColor(ContextCompat.getColor(mContext, R.color.white_50));
                        tvButton.setBackgroundResource(R.drawable.shape_my_play_bt_normal_bg);
                    }

                } else {
                    tvButton.setVisibility(View.GONE);
                }

                tvStatus.setBackgroundResource(R.drawable.shape_my_play_start_bg);
                break;
            case 4:
                tvStatus.setBackgroundResource(R.drawable.shape_my_play_end_bg);
                break;
        }
    }


    /**
     * The button is hidden unless publishStatus is 3, the review-failed case, which shows an edit
     * button with clickType 4. Statuses 1 and 3 also hide tv_time.
     */
    public final void bindPublishStatus( BaseViewHolder helper, PlayListBean.ListBean.TaskInfoBean taskInfo) {
        TextView tvButton = (TextView)helper.getView(R.id.tv_button);
        tvButton.setVisibility(View.GONE);

        // publishStatus 1：审核中 2：任务待完成 3：审核失败 4：已终止
        TextView tvStatus = (TextView)helper.getView(R.id.tv_status);
        tvStatus.setVisibility(View.VISIBLE);

        // For values outside 1 to 4, tv_status is made visible but keeps whatever text and
        // background it had before.
        switch (taskInfo.publishStatus) {
            case 1:
                helper.setGone(R.id.tv_time,false);
                tvStatus.setText(mContext.getString(R.string.to_be_review));
                tvStatus.setBackgroundResource(R.drawable.shape_my_play_wait_bg);
                break;
            case 2:
                tvStatus.setText(mContext.getString(R.string.to_be_complete));
                tvStatus.setBackgroundResource(R.drawable.shape_my_play_start_bg);
                break;
            case 3:
                taskInfo.clickType = 4;
                tvButton.setText(mContext.getString(R.string.edit));
                tvButton.setVisibility(View.VISIBLE);
                tvStatus.setText(mContext.getString(R.string.review_fail1));
                helper.setGone(R.id.tv_time,false);
                tvStatus.setBackgroundResource(R.drawable.shape_my_play_end_bg);
                break;
            case 4:
                tvStatus.setText(mContext.getString(R.string.ended));
                tvStatus.setBackgroundResource(R.drawable.shape_my_play_end_bg);
                break;
        }
    }



    /**
     * Both time and the current clock are in seconds, and the result is the remain_time text
     * followed by hh:mm:ss. Hours are not capped, so 100 hours prints as 100.
     */
    public  String formatRemainTime(long time) {
        long localTime = System.currentTimeMillis() / 1000;

        long countDown = time - localTime;
        // Example: countDown 3725 gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05. A
        // countDown of 0 or less gives the ended text.
        if (countDown > 0) {
            long hours = countDown / 60 / 60;
            long minutes = countDown / 60 % 60;
            long seconds = countDown % 60;

            return mContext.getString(R.string.remain_time) + padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
        } else {
            return mContext.getString(R.string.ended);
        }
    }

    /**
     * mContext must be an Activity because it is cast for the destroyed check. The url is stored
     * as a tag under imageId before the loading decision.
     */
    public final void loadImage(@IdRes int imageId, ImageView imageView, String url, RequestOptions options) {
        imageView.setTag(imageId,url);
        if (mContext == null) {
            return;
        }

        // The tag just stored is the same reference, so this branch is taken for any non-null url.
        if (imageView.getTag(imageId) != null && url == imageView.getTag(imageId)) {
            if (!ActivityUtil.isDestroyed((Activity) mContext)) {

                Glide.with(mContext)
                        .load(url)
                        .apply(options)
                        .into(imageView);
            }
        } else {
            // Only a null url reaches this branch, which cancels any pending Glide load on the
            // view and clears its drawable, so a recycled row shows no old avatar.
            Glide.with(imageView).clear(imageView);
            imageView.setImageDrawable(null);
        }

    }

    /**
     * Adds a leading zero to values below 10, so 5 becomes "05" and 12 stays "12".
     */
    public final String padTwoDigits(long num) {
        return (num < 10 ? "0" : "") + num;
    }

    /**
     * Always shows a "look" button with clickType 3 and hides the completion count. The reward
     * badge's text, background and color depend on whether isGrant is 1.
     */
    public final void bindRewardTask( BaseViewHolder helper, PlayListBean.ListBean.TaskInfoBean taskInfo) {
        helper.setGone(R.id.tv_completedNum,false);

        TextView tvButton = (TextView) helper.getView(R.id.tv_button);
        tvButton.setVisibility(View.VISIBLE);
        tvButton.setText(mContext.getString(R.string.look));
        taskInfo.clickType = 3;

        TextView tvReward = (TextView) helper.getView(R.id.tv_reward);
        tvReward.setVisibility(View.VISIBLE);
        // Only isGrant equal to 1 shows the rewarded style; any other value shows the reward
        // style.
        if (taskInfo.isGrant == 1) {
            tvReward.setText(mContext.getString(R.string.rewarded));
            tvReward.setBackgroundResource(R.drawable.shape_my_play_no_reward_bg);
            tvReward.setTextColor(ContextCompat.getColor(mContext, R.color.white_59));
        } else {
            tvReward.setText(mContext.getString(R.string.reward));
            tvReward.setBackgroundResource(R.drawable.shape_my_play_reward_bg);
            tvReward.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }

        helper.addOnClickListener(R.id.tv_reward);


    }


}
