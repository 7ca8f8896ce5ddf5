/*
 * Binds applicant rows from each bean's user info and sends row taps through an optional listener.
 * The base adapter's item click is wired once in the constructor and forwards the tapped item to
 * the listener set later, if any.
 */
package com.belbenia.belbenia.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.ApplyListResponseBean;
import com.belbenia.belbenia.bean.UserInfo;

import java.util.List;

import app.util2.ImageOptions;

/**
 * Applicants of a post (ApplyDetailActivity): avatar, nickname, age and city; a tap on a row
 * hands its applicant to the listener.
 */
public class ApplyListAdapter extends BaseQuickAdapter<ApplyListResponseBean, BaseViewHolder> {

    public interface OnApplyItemClickListener {
        void onApplyItemClick(ApplyListResponseBean bean);
    }

    public Context context;
    /**
     * May stay null; taps are then ignored.
     */
    public OnApplyItemClickListener onApplyItemClickListener;

    public ApplyListAdapter(Context context, int layoutResId, List<ApplyListResponseBean> data) {
        super(layoutResId, data);
        this.context = context;
        // Registered in the constructor, so a listener set at any later time is picked up by the
        // next tap.
        setOnItemClickListener((adapter, view, position) -> {
            if (onApplyItemClickListener != null) {
                onApplyItemClickListener.onApplyItemClick(getItem(position));
            }
        });
    }

    public void setOnApplyItemClickListener(OnApplyItemClickListener listener) {
        this.onApplyItemClickListener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, ApplyListResponseBean item) {
        UserInfo userInfo = item.getUserInfo();
        helper.setText(R.id.tv_name, userInfo.getNickname());
        // A null login city is shown as an empty string, so the formatted text never contains
        // "null".
        helper.setText(R.id.tv_info, context.getString(R.string.apply_user_info, userInfo.getAge(),
                userInfo.getLoginCityName() == null ? "" : userInfo.getLoginCityName()));
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        // The default avatar image shows while loading and when the avatar can't be loaded.
        Glide.with(context).load(userInfo.getAvatar())
                .apply(ImageOptions.placeholder(R.mipmap.icon_mrtx))
                .into(ivAvatar);
    }
}
