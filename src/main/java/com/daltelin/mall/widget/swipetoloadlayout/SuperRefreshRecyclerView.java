/*
 * Wraps a RecyclerView in a SwipeRefreshLayout, both built in code, and turns the pull gesture and
 * end-of-list scrolling into calls on the two listener interfaces. init must run before either
 * callback can fire, since it sets the layout manager and attaches both listeners. Loading more
 * depends on two flags: loadingMoreEnabled, which the caller sets, and loadingMore, which the
 * scroll listener sets and only setLoadingMore clears. showData and showEmpty swap the list with
 * the optional empty view.
 */
package com.daltelin.mall.widget.swipetoloadlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A RecyclerView in a SwipeRefreshLayout: pulling down refreshes, scrolling to the end loads
 * more, and an outside empty view stands in for an empty list.
 */
public class SuperRefreshRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    /**
     * Optional; showData and showEmpty skip it while it is null.
     */
    private View emptyView;
    /**
     * False until setLoadingMoreEnable(true), so by default reaching the end loads nothing.
     */
    private boolean loadingMoreEnabled;
    /**
     * True from the moment onLoadMore fires until the caller passes false to setLoadingMore; while
     * it is true, further end-of-list scrolls are ignored.
     */
    private boolean loadingMore;

    public SuperRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        // SwipeRefreshLayout already holds its own refresh indicator, so the RecyclerView lands at
        // child index 1; VouchersCenterTest reaches the list by that index.
        swipeRefreshLayout.addView(recyclerView);
        addView(swipeRefreshLayout);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void init(RecyclerView.LayoutManager layoutManager, final OnRefreshListener refreshListener,
                     final OnLoadMoreListener loadMoreListener) {
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshListener.onRefresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires only on a downward scroll (dy > 0) that leaves the list unable to scroll
                // further down. For example, a scroll of dy = 40 that lands on the last row
                // triggers one load, and loadingMore then blocks repeats.
                if (dy > 0 && loadingMoreEnabled && !loadingMore && !view.canScrollVertically(1)) {
                    // Set before calling out, so a scroll event raised during onLoadMore cannot
                    // start a second load.
                    loadingMore = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setRefreshEnabled(boolean enabled) {
        swipeRefreshLayout.setEnabled(enabled);
    }

    public void setLoadingMoreEnable(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void showData() {
        recyclerView.setVisibility(VISIBLE);
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
    }

    public void showEmpty() {
        recyclerView.setVisibility(GONE);
        if (emptyView != null) {
            emptyView.setVisibility(VISIBLE);
        }
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Passing false re-arms the end-of-list trigger; until then, no further onLoadMore call
     * happens.
     */
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }
}
