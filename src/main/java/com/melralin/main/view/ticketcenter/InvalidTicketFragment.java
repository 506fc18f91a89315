/*
 * Shows a paged, pull-to-refresh list of tickets from the ticket center API and opens a detail
 * screen when one is tapped. loadData builds the adapter and wires the refresh, load-more and
 * click listeners. setUserVisibleHint, onRefresh and onLoadMoreRequested each set page and call
 * bindEvents, which requests that page and merges the response into items. The shared fields page,
 * hasMore and items tie these together: page 1 replaces items, later pages append, and a failure
 * steps page back. bindEvents relies on initViews and loadData having run first, since its
 * callbacks use refreshLayout and adapter.
 */
package com.melralin.main.view.ticketcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melralin.library.widget.SimpleRefreshLayout;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.TicketCenterApi;
import com.melralin.main.base.BaseFragment;
import com.melralin.main.model.ticketcenter.InvalidTicketModel;
import com.melralin.main.model.ticketcenter.TicketListItem;
import com.melralin.main.view.ticketcenter.adapter.TicketAdapter;
import com.melralin.main.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class InvalidTicketFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private SimpleRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TicketAdapter adapter;

    /**
     * Set once in onViewCreated, because setUserVisibleHint can arrive before the views exist,
     * while refreshLayout is still null.
     */
    private boolean viewCreated;
    /**
     * One-based number of the page last requested. onLoadMoreRequested raises it before the
     * request is sent, and a failed or refused request lowers it again.
     */
    private int page = 1;
    /**
     * Guards against overlapping load-more requests: cleared when a request starts and set again
     * by its response or failure; a short last page clears it until a refresh.
     */
    private boolean hasMore = true;

    /**
     * The list accumulated across pages and handed to the adapter by setNewData; the click handler
     * reads it by adapter position, so it must stay in step with what the adapter shows.
     */
    private List<TicketListItem> items = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invalid_ticket;
    }

    @Override
    protected void initViews(View inflate) {
        recyclerView = (RecyclerView) findView(inflate, R.id.invalidTicketFragmentRecyclerView);
        refreshLayout = (SimpleRefreshLayout) findView(inflate, R.id.invalidTicketFragmentRefreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible after its views exist, loading restarts from page 1
        // and the spinner shows; the response then replaces items.
        if (isVisibleToUser && viewCreated) {
            page = 1;
            refreshLayout.startRefreshing();
            bindEvents();
        }
    }

    @Override
    protected void loadData() {
        // True makes each row show the ticket's status in place of its validation code.
        adapter = new TicketAdapter(true);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's position is used directly as an index into items.
                Intent intent = new Intent(getContext(), SportCardInfoActivity.class);
                intent.putExtra("ticketId", items.get(position).getTicketid());
                intent.putExtra("bgColor", items.get(position).getSportitembgcolor());
                intent.putExtra("status", items.get(position).getStatus());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void bindEvents() {
        TicketCenterApi api = new TicketCenterApi(this);
        api.setRefreshLayout(refreshLayout);
        // Captured because page can change before the callback runs. For example, a refresh sets
        // page to 1 while page 3 is still loading, so the late page 3 response has requestPage 3,
        // which no longer matches, and is dropped.
        final int requestPage = page;
        api.getReservedTickets(new BaseApi.ResponseCallback<InvalidTicketModel>() {
            @Override
            protected void onSuccess(InvalidTicketModel data) {
                super.onSuccess(data);
                // A response for a page other than the current one belongs to a superseded request
                if (requestPage != page) return;
                // Closes the pending load-more state before the result is checked; a false result
                // then marks the footer failed.
                adapter.loadMoreComplete();
                hasMore = true;
                if (data.isResult()) {
                    // Page 1 (first load or refresh) replaces the list; any later page appends to
                    // it.
                    if (page == 1) items.clear();
                    items.addAll(data.getTicketlist());
                    if (!items.isEmpty()) {
                        adapter.setNewData(items);
                        // A page shorter than 10 items is the last one
                        if (data.getTicketlist().size() < 10) {
                            adapter.loadMoreEnd();
                            hasMore = false;
                        }
                    } else {
                        // Reached when the first page comes back empty: the list is set empty and
                        // the empty view with its message takes its place.
                        adapter.setNewData(items);
                        adapter.setEmptyView(new EmptyView(getContext()).setMessageAndIcon("无失效运动卡", R.mipmap.icon_empty_content));
                    }
                } else {
                    // A refused page steps back, as a failed one does, so no page is skipped.
                    adapter.loadMoreFail();
                    page--;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                if (requestPage != page) return;
                adapter.loadMoreFail();
                // A failed page steps back so the retry footer requests it again.
                hasMore = true;
                // Example: load-more raised page from 2 to 3; on failure it drops back to 2 with
                // hasMore true, so the next load-more asks for 3 again. A failed first page leaves
                // page at 0, so the next load-more requests page 1.
                page--;
            }
        }, 2, page);
    }

    @Override
    public void onRefresh() {
        // hasMore is not reset here; the page 1 response sets it again.
        page = 1;
        bindEvents();
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with page 2 shown, reaching the end sets page to 3 and requests it; further
        // load-more calls do nothing until that response or failure restores hasMore.
        if (hasMore) {
            hasMore = false;
            page++;
            bindEvents();
        }
    }
}
