/*
 * Binds each appraisal row's name, content and appeal status text.
 */
package com.belbenia.belbenia.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.AppealListBean;

/**
 * Rows of the appraisals list: who appraised, the labels, and whether an appeal is under review.
 */
public class AppealListAdapter extends BaseQuickAdapter<AppealListBean.ListBean, BaseViewHolder> {
    public Context context;

    public AppealListAdapter(Context context) {
        super(R.layout.item_appeal_list);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, AppealListBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_content, item.getContent());
        // Status 1 shows "under review"; every other status shows the no-appeal text.
        helper.setText(R.id.tv_status, context.getString(item.getStatus() == 1 ? R.string.appeal_status_review : R.string.appeal_status_none));
    }
}
