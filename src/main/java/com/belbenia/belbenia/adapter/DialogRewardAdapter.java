package com.belbenia.belbenia.adapter;

import android.content.Context;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.GiftBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * One page of gifts in the reward grid: each cell shows the gift's number.
 */
public class DialogRewardAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
    public DialogRewardAdapter(Context context, int layoutResId, List<GiftBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GiftBean item) {
        helper.setText(R.id.tv_num, item.getNum() + "");
    }
}
