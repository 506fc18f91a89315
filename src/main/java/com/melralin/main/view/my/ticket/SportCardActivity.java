/*
 * Lists the user's sport cards in a pull-to-refresh list that loads further pages on scroll.
 * onRefresh resets page to 1 and onLoadMoreRequested advances it; both call onInitView, which
 * requests the current page through TicketCenterApi.getReservedTickets. Responses replace (page 1)
 * or extend ticketList, the list the adapter shows and the item click handler indexes. page,
 * hasMore and the page captured per request are the shared state that keeps overlapping requests
 * from corrupting the list. initData uses refreshLayout, so initViews must have run before it.
 */
package com.melralin.main.view.my.ticket;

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
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.ticketcenter.InvalidTicketModel;
import com.melralin.main.model.ticketcenter.TicketListItem;
import com.melralin.main.view.ticketcenter.SportCardInfoActivity;
import com.melralin.main.view.ticketcenter.adapter.TicketAdapter;
import com.melralin.main.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class SportCardActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener{

    private SimpleRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TicketAdapter adapter;
    /**
     * One-based number of the page most recently requested.
     */
    private int page = 1;
    /**
     * Guards load-more: it is cleared before a request and set again by each response, so only one
     * load-more request is issued at a time.
     */
    private boolean hasMore = true;
    /**
     * The same instance is handed to the adapter by setNewData, so adapter positions index
     * directly into it.
     */
    private List<TicketListItem> ticketList = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        refreshLayout.startRefreshing();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sport_card_layout;
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findView(R.id.sportCardActivityRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = (SimpleRefreshLayout) findView(R.id.sportCardActivityRefreshLayout);
    }

    @Override
    protected void onInitData() {
        adapter = new TicketAdapter(false);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this,recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SportCardActivity.this.getContext(),SportCardInfoActivity.class);
                // position comes from the adapter, which shows ticketList, so the id, background
                // colour and type come from the tapped card.
                intent.putExtra("ticketId",ticketList.get(position).getTicketid());
                intent.putExtra("bgColor",ticketList.get(position).getSportitembgcolor());
                intent.putExtra("type",ticketList.get(position).getProductclasstype());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onInitView() {
        TicketCenterApi ticketCenterApi = new TicketCenterApi(this);
        ticketCenterApi.setRefreshLayout(refreshLayout);
        // The page is captured at request time so each callback can compare it with the current
        // page when it returns.
        final int requestPage = page;
        ticketCenterApi.getReservedTickets(new BaseApi.ResponseCallback<InvalidTicketModel>(){

            @Override
            protected void onSuccess(InvalidTicketModel ticketUseModel) {
                super.onSuccess(ticketUseModel);
                // A page answered after a refresh restarted paging is dropped.
                if (requestPage != page) return;
                // hasMore is set back to true on every response; a false result steps the page
                // back, as a failure does.
                adapter.loadMoreComplete();
                hasMore = true;
                if (ticketUseModel.isResult()){
                    // Page 1 clears the list first, so a refresh replaces the old cards instead of
                    // appending to them.
                    if (page == 1){
                        ticketList.clear();
                    }
                    ticketList.addAll(ticketUseModel.getTicketlist());

                    if (!ticketList.isEmpty()){
                        adapter.setNewData(ticketList);
                        // A page with fewer than 10 items ends paging, e.g. 7 items call
                        // loadMoreEnd and clear hasMore so onLoadMoreRequested does nothing more;
                        // a full page of 10 leaves paging open.
                        if (ticketUseModel.getTicketlist().size() < 10){
                            adapter.loadMoreEnd();
                            hasMore = false;
                        }
                    } else {
                        // An empty combined list still goes to the adapter, so stale cards are
                        // removed before the empty view appears.
                        adapter.setNewData(ticketList);
                        adapter.setEmptyView(new EmptyView(SportCardActivity.this).setMessageAndIcon("没有运动卡",R.mipmap.icon_empty_content));
                    }
                } else {
                    adapter.loadMoreFail();
                    page -= 1;
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                if (requestPage != page) return;
                adapter.loadMoreFail();
                // A failed page steps back so the retry footer requests it again.
                hasMore = true;
                page -= 1;
            }
        },1,page);
    }

    @Override
    public void onRefresh() {
        // Only page is reset here; hasMore is restored when the response arrives.
        page = 1;
        onInitView();
    }

    @Override
    public void onLoadMoreRequested() {
        if (hasMore){
            // hasMore is cleared before the page advances, e.g. from 1 to 2, so a second scroll
            // event cannot request page 3 before page 2 answers.
            hasMore = false;
            page += 1;
            onInitView();
        }
    }
}
