/*
 * Shows VIP plans and keeps one selected index that drives both the row highlight and the
 * listener. setData stores the display flags, swaps in the list and selects the first plan. A row
 * click goes through select, which redraws every row and reports the chosen plan.
 */
package com.belbenia.belbenia.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.widget.TextView;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.MemberPrice;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * VIP plans in a row. The first plan starts selected; tapping a plan selects it. Every selection
 * is handed to the listener.
 */
public class MemberPriceAdapter extends BaseQuickAdapter<MemberPrice.ListBean, BaseViewHolder> {

    public interface OnPriceSelectedListener {
        void onPriceSelected(MemberPrice.ListBean price);
    }

    public OnPriceSelectedListener listener;
    /**
     * Index into getData of the highlighted plan; it starts at 0 and select changes it.
     */
    public int selectedPosition;
    public boolean isVip;
    /**
     * Only the value 1 shows the original monthly price under a plan.
     */
    public int hasDiscount;

    public MemberPriceAdapter(Activity activity, OnPriceSelectedListener listener) {
        super(R.layout.item_member_price);
        this.listener = listener;
        // A row click selects that row, so the listener also hears a tap on the plan that is
        // already selected.
        setOnItemClickListener((adapter, view, position) -> select(position));
    }

    /**
     * The flags are stored before setNewData so the rows bound by that call already see them. A
     * null or empty list selects nothing, because select reads getData().get(position).
     */
    public void setData(List<MemberPrice.ListBean> list, boolean isVip, int hasDiscount) {
        this.isVip = isVip;
        this.hasDiscount = hasDiscount;
        setNewData(list);
        if (list != null && !list.isEmpty()) {
            select(0);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * position must lie inside getData, because there is no bounds check. notifyDataSetChanged
     * redraws all rows so the old highlight clears and the new one shows.
     */
    public void select(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
        listener.onPriceSelected(getData().get(position));
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberPrice.ListBean item) {
        // setGone(id, true) makes tv_origin visible, so the original price appears only when
        // hasDiscount is 1 and is removed from the layout otherwise.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_price, String.valueOf(item.getCashPrice()))
                .setText(R.id.tv_average, String.valueOf(item.getAverage_month_cash()))
                .setGone(R.id.tv_origin, hasDiscount == 1)
                .setText(R.id.tv_origin, String.valueOf(item.getOrigin_average_month_cash()));
        TextView origin = helper.getView(R.id.tv_origin);
        // OR-ing in the strike flag keeps the view's other paint flags, and doing it on each bind
        // also covers recycled views.
        origin.setPaintFlags(origin.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        helper.getConvertView().setSelected(helper.getAdapterPosition() == selectedPosition);
    }
}
