/*
 * Callback the list widget calls when the user pulls down to refresh.
 */
package com.daltelin.mall.widget.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
