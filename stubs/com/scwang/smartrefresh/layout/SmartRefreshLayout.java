package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in of SmartRefreshLayout 1.x (only its androidx-less 2.x is on Maven Central): a plain container without the
 * pull animations. autoRefresh() starts a refresh, and a RecyclerView child scrolled to its end starts a load-more;
 * each runs until finishRefresh()/finishLoadMore().
 */
public class SmartRefreshLayout extends FrameLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean autoRefresh() {
        if (refreshing) {
            return false;
        }
        refreshing = true;
        post(() -> {
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        });
        return true;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (getChildCount() > 0 && getChildAt(0) instanceof RecyclerView) {
            ((RecyclerView) getChildAt(0)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (dy > 0 && !view.canScrollVertically(1) && !loading && !refreshing && loadMoreListener != null) {
                        loading = true;
                        loadMoreListener.onLoadMore(SmartRefreshLayout.this);
                    }
                }
            });
        }
        return this;
    }

    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }
}
