/*
 * Shows plain strings, one per row, by writing each one into the tv_content text of
 * item_wallet_content.
 */
package com.belbenia.belbenia.adapter;

import com.belbenia.belbenia.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Income description lines of the wallet.
 */
public class FemaleWalletContentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public FemaleWalletContentAdapter() {
        // The list starts empty, so the caller supplies the lines later through the base adapter's
        // data methods.
        super(R.layout.item_wallet_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
    }
}
