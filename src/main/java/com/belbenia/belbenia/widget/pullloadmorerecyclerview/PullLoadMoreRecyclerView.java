/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and turns two gestures into listener calls: a pull
 * down calls onRefresh, and a downward scroll that reaches the end calls onLoadMore. The shared
 * loading flag is set by either call and cleared only by setPullLoadMoreCompleted or
 * resetLoadMore, so until the page code reports back no further load-more fires. Most other
 * methods are aliases or thin setters on the two inner views.
 */
package com.belbenia.belbenia.widget.pullloadmorerecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A list with pull-down refresh (SwipeRefreshLayout) and load-more when scrolled to the last item.
 * The listener gets onRefresh and onLoadMore; the page code calls setPullLoadMoreCompleted when a
 * load is done. The other spellings the screens use are the same members.
 */
public class PullLoadMoreRecyclerView extends FrameLayout {

    public interface OnLoadMoreListener {
        void onRefresh();

        /** Lists that never page (FavoriteActivity) leave it out. */
        default void onLoadMore() {
        }
    }

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public OnLoadMoreListener listener;
    public boolean pushRefreshEnable = true;
    /**
     * True from the start of a refresh or load-more until the page reports completion; it blocks
     * load-more but not a pull refresh.
     */
    public boolean loading;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A linear layout manager is set up front so the list can lay out before a screen chooses
        // a grid.
        setLinearLayout();
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (listener != null) {
                // Setting loading on refresh too keeps a scroll to the bottom from starting a page
                // load while the first page is still coming.
                loading = true;
                listener.onRefresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // dy > 0 means the user scrolled down and canScrollVertically(1) false means
                // nothing more below, so this fires only on reaching the bottom while moving down,
                // not on upward scrolls there.
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public void loadMore() {
        // pushRefreshEnable turns load-more off for the whole list (pull refresh is switched
        // separately with setPullRefreshEnable), and the loading check keeps one page request at a
        // time.
        if (pushRefreshEnable && !loading && listener != null) {
            loading = true;
            listener.onLoadMore();
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setAdapter(RecyclerView.Adapter adapter, boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
        setAdapter(adapter);
    }

    public void setOnPullLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setLinearLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void initLayoutManager() {
        setLinearLayout();
    }

    public void initLayout() {
        setLinearLayout();
    }

    public void setGridLayout(int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setPullRefreshEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    public void setPushRefreshEnable(boolean enable) {
        pushRefreshEnable = enable;
    }

    public void enableLoadMore() {
        setPushRefreshEnable(true);
    }

    /** Ends the refresh or load-more that is running. */
    public void setPullLoadMoreCompleted() {
        loading = false;
        // Also stops the spinner, which stays on after a pull until told to stop.
        swipeRefreshLayout.setRefreshing(false);
    }

    public void completeLoad() { setPullLoadMoreCompleted(); }
    public void completeLoadMore() { setPullLoadMoreCompleted(); }
    public void finishLoad() { setPullLoadMoreCompleted(); }
    public void stopRefresh() { setPullLoadMoreCompleted(); }
    public void finishRefresh() { setPullLoadMoreCompleted(); }
    public void stopLoading() { setPullLoadMoreCompleted(); }

    /** Lets load-more fire again after a failed page. */
    public void resetLoadMore() {
        // Unlike setPullLoadMoreCompleted this leaves the refresh spinner as it is.
        loading = false;
    }

    public void resetLoadMoreState() { resetLoadMore(); }
    public void reset() { resetLoadMore(); }
    public void initLoad() { resetLoadMore(); }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    public void resetScroll() {
        // Replacing the layout manager drops a grid set by setGridLayout, so the list is linear
        // afterwards.
        setLinearLayout();
        scrollToTop();
    }
}
