package com.belbenia.belbenia.widget;

import com.belbenia.belbenia.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * Load-more row of the lists: a spinner while loading, a retry text, an end text.
 */
public class CustomLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
