/*
 * Binds each ShareListBean row of a BaseQuickAdapter list: the avatar, nickname and registration
 * time go into the row layout passed to the constructor, which must contain img_head, tv_name and
 * tv_item.
 */
package com.belbenia.belbenia.adapter

import com.bumptech.glide.request.RequestOptions
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belbenia.belbenia.R
import com.belbenia.belbenia.bean.respond.ShareListBean

class InviteFriendListAdapter(layoutResId: Int) :
    BaseQuickAdapter<ShareListBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: ShareListBean) {

        // Glide shows icon_jzsb2 while the avatar loads and icon_jzsb if the load fails.
        Glide.with(mContext)
            .load(item.avatar)
            .apply(RequestOptions.placeholderOf(R.mipmap.icon_jzsb2))
            .apply(RequestOptions.errorOf(R.mipmap.icon_jzsb))
            .into(helper.getView<ImageView>(R.id.img_head))

        helper.setText(R.id.tv_name, item.nickname)
        helper.setText(R.id.tv_item, item.registerTime)

    }
}
