/*
 * Callback the list widget calls when a downward scroll reaches the end.
 */
package com.daltelin.mall.widget.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
