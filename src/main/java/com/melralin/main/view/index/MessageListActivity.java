/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more. onInitView fetches
 * the page held in pageIndex: refresh resets it to 1 and load-more advances it. A response for a
 * page that is no longer current is dropped, and a failure rolls the page back. Paging ends on a
 * page with fewer than 10 items, and an empty list shows an empty view.
 */
package com.melralin.main.view.index;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melralin.library.widget.SimpleRefreshLayout;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.HomeApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.message.MessageItemModel;
import com.melralin.main.model.message.MessageModel;
import com.melralin.main.view.index.adapter.MessageListAdapter;
import com.melralin.main.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SimpleRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MessageListAdapter adapter;
    /**
     * One-based index of the page requested most recently.
     */
    private int pageIndex = 1;
    /**
     * Guards against repeated load-more calls while a page is in flight; it is cleared on request
     * and reset when the request finishes.
     */
    private boolean hasMore = true;
    /**
     * Accumulates every loaded page, and the whole list is handed to the adapter on each success.
     */
    private List<MessageItemModel> messages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        refreshLayout.startRefreshing();
    }

    @Override
    protected void initViews() {
        refreshLayout = (SimpleRefreshLayout) findView(R.id.messageRefreshLayout);
        recyclerView = (RecyclerView) findView(R.id.messageRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onInitData() {
        adapter = new MessageListAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        // Load-more requests arrive in onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    protected void onInitView() {
        // Captured so stale replies can be detected. If page 3 is in flight and a refresh resets
        // pageIndex to 1, the page-3 reply sees 3 ≠ 1 and is discarded.
        final int requestPage = pageIndex;
        HomeApi api = new HomeApi(this);
        api.setRefreshLayout(refreshLayout);
        api.getMessages(new BaseApi.ResponseCallback<MessageModel>() {
            @Override
            protected void onSuccess(MessageModel data) {
                super.onSuccess(data);
                // Called before the staleness check so the load-more footer settles for every
                // reply.
                adapter.loadMoreComplete();
                if (requestPage != pageIndex) {
                    return;
                }
                hasMore = true;
                if (data.isResult()) {
                    if (pageIndex == 1) {
                        messages.clear();
                    }
                    messages.addAll(data.getData());
                    if (!messages.isEmpty()) {
                        adapter.setNewData(messages);
                        // The page size is taken as 10. A page of 7 ends paging; a full page of 10
                        // lets one more request run, and if that returns none, 0 < 10 then ends
                        // paging.
                        if (data.getData().size() < 10) {
                            adapter.loadMoreEnd();
                            hasMore = false;
                        }
                    } else {
                        // 空页面
                        EmptyView emptyView = new EmptyView(MessageListActivity.this)
                                .setMessageAndIcon("暂无信息", R.mipmap.icon_empty_content);
                        // Reached only when nothing at all has been loaded, which only a first
                        // page can cause.
                        adapter.setEmptyView(emptyView);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                // The page index is rolled back on failure and hasMore is reset, so a retry
                // requests the same page again.
                if (requestPage == pageIndex) {
                    // A failed page 3 returns pageIndex to 2, so the next load-more asks for page
                    // 3 again; page 1 is never decremented.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    hasMore = true;
                }
                adapter.loadMoreFail();
            }
        }, pageIndex);
    }

    @Override
    public void onRefresh() {
        // Resetting pageIndex before fetching makes the reply clear the old list and marks any
        // reply for a later page as stale.
        pageIndex = 1;
        onInitView();
    }

    @Override
    public void onLoadMoreRequested() {
        // Ignored while a page is in flight or after the last page, since both leave hasMore
        // false.
        if (hasMore) {
            hasMore = false;
            pageIndex++;
            onInitView();
        }
    }

}
