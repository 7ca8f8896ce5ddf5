/*
 * Shows coin packages with count and yuan price, and highlights the row whose adapter position
 * equals selectedIndex.
 */
package com.belbenia.belbenia.adapter;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.bean.Wallet;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Coin packages; the one at selectedIndex is drawn selected.
 */
public class WalletCoinAdapter extends BaseQuickAdapter<Wallet.CoinPriceConfigBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first package is drawn selected until the caller changes it and
     * refreshes.
     */
    public int selectedIndex;

    public WalletCoinAdapter() {
        super(R.layout.item_wallet_coin);
    }

    @Override
    protected void convert(BaseViewHolder helper, Wallet.CoinPriceConfigBean item) {
        helper.setText(R.id.tv_num, String.valueOf(item.getNum()))
                .setText(R.id.tv_price, "¥" + item.getPrice());
        helper.getConvertView().setSelected(helper.getAdapterPosition() == selectedIndex);
    }
}
