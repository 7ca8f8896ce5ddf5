/*
 * Draws one row layout that acts either as a section title or as a task with its coin reward and
 * an action button.
 */
package com.belbenia.belbenia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.TaskListBean;

/**
 * 任务列表：itemType 1 是分组标题，0 是任务（status 1 去完成，2 领取，3 已领取）
 */
public class TaskListAdapter extends BaseQuickAdapter<TaskListBean.ListBean, BaseViewHolder> {

    public TaskListAdapter() {
        super(R.layout.item_task_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListBean.ListBean item) {
        boolean header = item.getItemType() == 1;
        // Both visibilities are set before the early return, so a recycled row never keeps the
        // other mode's views.
        helper.setGone(R.id.tv_section, header);
        helper.setGone(R.id.ll_task, !header);
        if (header) {
            helper.setText(R.id.tv_section, item.getTitle());
            // Returning here means title rows never register the button click.
            return;
        }
        helper.setText(R.id.tv_name, item.getTitle());
        // The text is a plus sign, the coin count and the task_coin string, so 10 coins show "+10"
        // followed by that string.
        helper.setText(R.id.tv_coin, "+" + item.getCoin() + mContext.getString(R.string.task_coin));
        if (item.getStatus() == 2) {
            helper.setText(R.id.tv_button, mContext.getString(R.string.task_receive));
            helper.setBackgroundRes(R.id.tv_button, R.drawable.shape_task_status_receive);
        } else if (item.getStatus() == 3) {
            helper.setText(R.id.tv_button, mContext.getString(R.string.received));
            helper.setBackgroundRes(R.id.tv_button, R.drawable.shape_task_status_complete);
        } else {
            helper.setText(R.id.tv_button, mContext.getString(R.string.task_todo));
            helper.setBackgroundRes(R.id.tv_button, R.drawable.shape_task_status_receive);
        }
        // The button click goes to the base adapter's child-click listener, with the row's
        // position.
        helper.addOnClickListener(R.id.tv_button);
    }
}
