/*
 * Lists a level's rules, one row each, showing a rule's content next to its points in
 * item_grade_rule.
 */
package com.belbenia.belbenia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.GradeBean;

import java.util.List;

/**
 * Rows of a level's rules: what earns points and how many.
 */
public class GradeRuleAdapter extends BaseQuickAdapter<GradeBean, BaseViewHolder> {

    public GradeRuleAdapter(List<GradeBean> data) {
        // The given list becomes the base adapter's data, so changes to it show only after the
        // caller notifies the adapter.
        super(R.layout.item_grade_rule, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GradeBean item) {
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_fraction, item.getFraction());
    }
}
