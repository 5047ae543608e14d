package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Stand-in of SmartRefreshLayout's load-more listener. */
public interface OnLoadMoreListener {
    void onLoadMore(SmartRefreshLayout refreshLayout);
}
