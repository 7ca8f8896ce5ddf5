/*
 * Binds each reward row of a BaseQuickAdapter list from ShareProfitListBean.ShareListBean: avatar,
 * nickname, creation time and reward amount go into the row layout given to the constructor, which
 * needs img_head, tv_name, tv_item and tv_bump.
 */
package com.belbenia.belbenia.adapter

import com.bumptech.glide.request.RequestOptions
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belbenia.belbenia.R
import com.belbenia.belbenia.bean.respond.ShareProfitListBean

class InviteFriendProfitListAdapter(layoutResId: Int) :
        BaseQuickAdapter<ShareProfitListBean.ShareListBean, BaseViewHolder>(layoutResId) {

        override fun convert(helper: BaseViewHolder, item: ShareProfitListBean.ShareListBean) {

            // Same avatar handling as the invite list: icon_jzsb2 while loading, icon_jzsb when
            // the load fails.
            Glide.with(mContext)
                    .load(item.avatar)
                    .apply(RequestOptions.placeholderOf(R.mipmap.icon_jzsb2))
                    .apply(RequestOptions.errorOf(R.mipmap.icon_jzsb))
                    .into(helper.getView<ImageView>(R.id.img_head))

            helper.setText(R.id.tv_name, item.nickname)
            helper.setText(R.id.tv_item, item.createTime)
            // The amount is shown as the bean holds it, with no formatting here.
            helper.setText(R.id.tv_bump, item.rewardAmount)

        }

}
