/*
 * Lists report reasons in the layout the caller passes in and mirrors each reason's isSelect flag
 * on its check icon.
 */
package com.belbenia.belbenia.adapter;

import android.content.Context;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.SelectBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Report reasons; the selected one shows its check mark.
 */
public class ReportListAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> {
    public ReportListAdapter(Context context, int layoutResId, List<SelectBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SelectBean item) {
        helper.setText(R.id.tv_content, item.getContent());
        // Selection lives in the beans, so to change the checked reason the caller updates
        // isSelect and notifies the adapter.
        helper.getView(R.id.iv_select).setSelected(item.isSelect());
    }
}
