/*
 * List view with a footer that shows a loading view or a "no more" label, and that asks a listener
 * for the next page once the user scrolls to the end. It registers itself as its own scroll
 * listener and forwards every event to an optional outside listener. A load starts only while
 * scrolling is under way, no load is pending and more data is allowed. The loading flag stays set
 * until loadComplete is called, so callers must call it after each page. getListViewScrollY
 * estimates the scroll offset from the first visible row.
 */
package com.melralin.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melralin.library.R;

/**
 * 注释：带加载更多列表控件，尾部带有加载中和没有更多的布局.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Outside scroll listener. It has to be kept here because the real scroll listener slot is
     * taken by this view.
     */
    private OnScrollListener scrollListener;
    /**
     * Guard against repeated triggers, since onScroll fires many times while the bottom stays in
     * view.
     */
    private boolean loading = false;
    /**
     * The last reported scroll state, where 0 means idle.
     */
    private int scrollState;
    private OnLoadMoreListener loadMoreListener;
    private View loadMoreView;
    private TextView noMoreTextView;

    private boolean canLoadMore = true;

    public LoadMoreListView(Context context) {
        super(context);
        initFooter(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFooter(context);
    }

    /**
     * 添加加载更多的footer
     */
    private void initFooter(Context context) {
        // 初始化footer
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout loadMoreLayout = (RelativeLayout) inflater.inflate(
                R.layout.load_more_footer, this, false);
        noMoreTextView = (TextView) loadMoreLayout.findViewById(R.id.no_more_textView);
        loadMoreView = loadMoreLayout.findViewById(R.id.load_more_layout);
        addFooterView(loadMoreLayout);
        // 解决footerView点击事件穿透
        loadMoreLayout.setOnClickListener(null);
        // Calls super directly because the overridden setter only stores the outside listener.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.scrollListener = l;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    @SuppressLint("ShowToast")
    public void onScroll(final AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
        if (loadMoreListener == null) {
            return;
        }
        // True when the last visible position equals count minus one, which is the footer, e.g.
        // count 12 means position 11.
        boolean loadMore = view.getLastVisiblePosition() == view.getCount()
                - 1;
        // Needing a non-idle state stops a short list from loading on its first layout. For
        // example, 5 rows plus the footer give a count of 6, and position 5 is already visible,
        // but no load starts until the user scrolls.
        if (!loading && loadMore && scrollState != 0) {
            if (!canLoadMore) {
                noMoreTextView.setVisibility(View.VISIBLE);
                return;
            }
            // 显示加载中的布局
            loadMoreView.setVisibility(View.VISIBLE);
            noMoreTextView.setVisibility(View.GONE);
            // Set before the callback so that scroll events fired during the load cannot start a
            // second one.
            loading = true;
            loadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * 是否可以设置加载
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        // 如果数据已全部加载完毕，就显示没有更多了
        noMoreTextView.setVisibility(canLoadMore ? View.GONE : View.VISIBLE);
    }

    /**
     * 触发加载更多数据的回调
     */
    public void loadMore() {
        // Calling this directly skips the loading flag and the footer update.
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * 注释：告诉控件，我这一页已经加载完毕了
     */
    public void loadComplete() {
        // Hides the spinner and re-arms the trigger. Without this call no further page is ever
        // requested.
        loading = false;
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * 注释：计算ListView当前的滚动距离
     */
    public int getListViewScrollY() {
        View c = getChildAt(0); // this is the first visible row
        if (c == null) { // 这里说明ListView什么都没有放入
            return 0;
        }
        int firstVisiblePostion = getFirstVisiblePosition();
        int top = c.getTop();
        // Adds the list's own height once the first row has scrolled out of position 0.
        int all = firstVisiblePostion >= 1 ? getHeight() : 0;
        // Assumes every row has the first visible row's height. For example, with first position
        // 2, row height 100, top -20 and list height 800, the result is 20 + 200 + 800 = 1020,
        // while position 0 with top -30 gives 30.
        int scrollY = -top + firstVisiblePostion * c.getHeight() + all;
        return scrollY;
    }

    /**
     * 加载更多数据监听
     * ClassName:LoadMoreListView.java
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
