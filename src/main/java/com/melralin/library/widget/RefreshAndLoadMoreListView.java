/*
 * Combines a swipe-to-refresh container with a LoadMoreListView from an inflated layout, and acts
 * as the listener for both of them and for item clicks. Each event is passed on to a single
 * outside refresh/load listener or a single item-click listener, and is dropped while that
 * listener is null. Callers end each phase themselves: setRefresh(false) after a refresh, and
 * setLoadComplete after a page load so that the list can trigger again.
 */
package com.melralin.library.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.melralin.library.R;

/**
 * 注释：仅仅为Android官方下拉控件和自定义上拉控件的整合，并没有太多的解耦合。
 */
public class RefreshAndLoadMoreListView extends LinearLayout implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, LoadMoreListView.OnLoadMoreListener {
    /**
     * 下拉刷新控件
     */
    private SwipeRefreshLayout swipeLayout;
    /**
     * 列表
     */
    private LoadMoreListView listView;
    /**
     * Receives both pull-down refreshes and end-of-list loads.
     */
    private OnRefreshAndLoadMoreListener refreshListener;
    private OnItemClickListener2 itemClickListener;

    public RefreshAndLoadMoreListView(Context context) {
        this(context, null);
    }

    public RefreshAndLoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshAndLoadMoreListView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        // Passing this as the root attaches the inflated children directly to this layout, so the
        // lookups below search its own tree.
        View view = View.inflate(context, R.layout.refresh_and_loadmore_listview, this);
        swipeLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.refreshAndLoadMoreSwipeLayout);
        listView = (LoadMoreListView) view
                .findViewById(R.id.refreshAndLoadMoreorderListView);
        // The listeners are wired once here, so callers swap only the outside listeners and never
        // the inner ones.
        swipeLayout.setOnRefreshListener(this);
        listView.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * 设置刷新和加载更多的回调
     */
    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        this.refreshListener = listener;
    }

    /**
     * 设置Item点击监听
     */
    public void setOnItemClickListener(OnItemClickListener2 listener) {
        // A new method taking the custom interface. Clicks reach it through onItemClick below.
        this.itemClickListener = listener;
    }

    public SwipeRefreshLayout getSwipeLayout() {
        return swipeLayout;
    }

    public LoadMoreListView getLoadMoreListView() {
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * Pulling down turns the spinner on by itself, so callers need this mainly to stop it after a
     * refresh.
     */
    public void setRefresh(boolean isRefresh) {
        this.swipeLayout.setRefreshing(isRefresh);
    }

    /**
     * 只要下拉，就会出发刷新
     */
    @Override
    public void onRefresh() {
        // The spinner keeps running until setRefresh(false) is called.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * 是到底部后才会出发加载
     */
    @Override
    public void onLoadMore() {
        // The list stays in its loading state until setLoadComplete is called.
        if (refreshListener != null) {
            refreshListener.onLoadMore();
        }
    }

    /**
     * 是否可以设置加载
     */
    public void setCanLoadMore(boolean canLoadMore) {
        // Passing false also shows the footer's "no more" label straight away.
        this.listView.setCanLoadMore(canLoadMore);
    }

    /**
     * 告诉控件，该页数据已加载完毕
     */
    public void setLoadComplete() {
        this.listView.loadComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Taps are ignored until a listener has been set.
        if (itemClickListener != null) {
            itemClickListener.onItemClicked(adapterView, view, position, id);
        }
    }

    /**
     * 刷新和加载更多监听
     * ClassName:RefreshAndLoadMoreListView.java
     */
    public interface OnRefreshAndLoadMoreListener {
        /**
         * 刷新触发
         */
        void onRefresh();

        /**
         * 加载更多触发
         */
        void onLoadMore();
    }

    /**
     * 列表的单项点击监听
     * ClassName:RefreshAndLoadMoreListView.java
     */
    public interface OnItemClickListener2 {
        void onItemClicked(AdapterView<?> adapterView, View view, int position, long id);
    }
}
