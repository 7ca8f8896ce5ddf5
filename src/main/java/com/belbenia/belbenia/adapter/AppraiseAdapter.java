package com.belbenia.belbenia.adapter;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.respond.DetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Appraisal tags a profile received, each with how many users gave it.
 */
public class AppraiseAdapter extends BaseQuickAdapter<DetailBean.CommentTab, BaseViewHolder> {
    public AppraiseAdapter() {
        super(R.layout.item_appraise);
    }

    @Override
    public void convert(BaseViewHolder helper, DetailBean.CommentTab item) {
        helper.setText(R.id.tv_name, item.getName() + " " + item.getNum());
    }
}
