/*
 * Wires AccountDetailsActivity to its layout: it finds the title and the paged list by id, and
 * forwards back-button clicks to onViewClicked through a debouncing listener. unbind clears the
 * fields and detaches the listener, and throws if called a second time.
 */
package com.belbenia.belbenia.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbenia.belbenia.R;
import com.belbenia.belbenia.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class AccountDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, which marks the bindings as cleared.
     */
    public AccountDetailsActivity target;

    public View viewLeftBack;

    @UiThread
    public AccountDetailsActivity_ViewBinding(final AccountDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTvTitle'", TextView.class);
        // The lookup must yield a PullLoadMoreRecyclerView, or the required-view check throws with
        // the quoted field name.
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.prl_list, "field 'mRvList'", PullLoadMoreRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.left_back, "method 'onViewClicked'");
        viewLeftBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountDetailsActivity target = this.target;
        // Fails on a repeated unbind, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRvList = null;

        // Removing the listener drops the anonymous class's hold on the activity.
        viewLeftBack.setOnClickListener(null);
        viewLeftBack = null;
    }
}
