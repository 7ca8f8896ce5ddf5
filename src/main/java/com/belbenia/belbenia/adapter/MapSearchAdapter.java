package com.belbenia.belbenia.adapter;

import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belbenia.belbenia.R;

/**
 * Place suggestions of the map search: name and address of each tip.
 */
public class MapSearchAdapter extends BaseQuickAdapter<Tip, BaseViewHolder> {
    public MapSearchAdapter() {
        super(R.layout.item_map_search);
    }

    @Override
    public void convert(BaseViewHolder helper, Tip item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_address, item.getAddress());
    }
}
