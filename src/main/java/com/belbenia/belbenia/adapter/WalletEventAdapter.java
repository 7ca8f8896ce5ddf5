package com.belbenia.belbenia.adapter;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.CoinBillBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Coin bill rows: title, time and amount. showTime is kept as the caller gives it; every row shows
 * its time.
 */
public class WalletEventAdapter extends BaseQuickAdapter<CoinBillBean.DetailListBean, BaseViewHolder> {
    public boolean showTime;

    public WalletEventAdapter(boolean showTime) {
        super(R.layout.item_wallet_event);
        this.showTime = showTime;
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinBillBean.DetailListBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getTime())
                .setText(R.id.tv_num, item.getNum());
    }
}
