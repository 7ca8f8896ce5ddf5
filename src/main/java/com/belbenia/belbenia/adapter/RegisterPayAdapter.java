/*
 * Shows VIP plans for the paid registration, with title and yuan price, and highlights the row
 * whose adapter position equals selectedPosition.
 */
package com.belbenia.belbenia.adapter;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.MemberPrice;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * VIP plans of the paid registration; the row at selectedPosition is drawn selected.
 */
public class RegisterPayAdapter extends BaseQuickAdapter<MemberPrice.ListBean, BaseViewHolder> {
    /**
     * -1 leaves every row unselected until the caller sets an index and refreshes the adapter.
     */
    public int selectedPosition = -1;

    public RegisterPayAdapter() {
        super(R.layout.item_register_pay);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberPrice.ListBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_price, "¥" + item.getCashPrice());
        helper.getConvertView().setSelected(helper.getAdapterPosition() == selectedPosition);
    }
}
