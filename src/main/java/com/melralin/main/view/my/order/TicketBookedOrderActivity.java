/*
 * Lists the user's ticket orders in three tabs, each mapped to an order-status filter, with
 * pull-to-refresh and paged load-more. Tab changes, pull-to-refresh and an OK return from the
 * payment screen all call onRefresh, which resets page to 1 and fetches through onInitView.
 * Load-more advances page and fetches the same way. The page, orderStatus, hasMore and orders
 * fields are shared by these paths, and each reply is checked against the page and status captured
 * when its request was made.
 */
package com.melralin.main.view.my.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melralin.library.widget.SimpleRefreshLayout;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.UserApi2;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.user.TicketBookedOrderModel;
import com.melralin.main.model.user.TicketOrderItem;
import com.melralin.main.view.my.adapter.TicketOrderAdapter;
import com.melralin.main.view.venues.order.VenuesPrePayOrderActivity;
import com.melralin.main.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已订票订单列表
 */
public class TicketBookedOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private TicketOrderAdapter orderAdapter;
    private final String[] tabTitles = {"全部订单", "已付款", "退款/撤销"};
    /**
     * 1-based page. It is stepped back after a failed or refused page so the next attempt asks for
     * the same page again.
     */
    private int page = 1;
    /**
     * Status filter sent with each request: 0, 3 or 4 depending on the tab.
     */
    private int orderStatus = 0;
    private boolean hasMore = true;
    /**
     * Orders of the current tab. The list is cleared on each first-page success and extended by
     * later pages.
     */
    private List<TicketOrderItem> orders = new ArrayList<>();
    private SimpleRefreshLayout refreshLayout;

    @Override
    protected void initData(Bundle savedInstanceState) {
        addTabs();
        refreshLayout.startRefreshing();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ticket_booked_order;
    }

    @Override
    protected void initViews() {
        tabLayout = findView(R.id.ticketBookedOrderTabLayout);
        refreshLayout = findView(R.id.ticketBookedOrderRefreshLayout);
        recyclerView = findView(R.id.ticketBookedOrderRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 标签位置对应的订单状态筛选值
                orderStatus = tab.getPosition() == 0 ? 0 : (tab.getPosition() == 1 ? 3 : 4);
                // Scrolled to the top before reloading so the new list starts at its first row.
                // For example, selecting the third tab sets orderStatus to 4 and reloads page 1.
                recyclerView.scrollToPosition(0);
                refreshLayout.startRefreshing();
                onRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void addTabs() {
        for (String label : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(label));
        }
    }

    @Override
    protected void onInitData() {
        orderAdapter = new TicketOrderAdapter();
        recyclerView.setAdapter(orderAdapter);
        // Pull-to-refresh and the adapter's load-more both call back into this activity.
        refreshLayout.setOnRefreshListener(this);
        orderAdapter.setOnLoadMoreListener(this, recyclerView);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TicketOrderItem model = (TicketOrderItem) orderAdapter.getItem(position);
                // Status 1 opens the payment screen for a result. Other statuses open the detail
                // screen with the status and id.
                if (model.getOrderStatus() == 1) {
                    Intent intent = new Intent(TicketBookedOrderActivity.this, VenuesPrePayOrderActivity.class);
                    intent.putExtra("orderId", model.getOrderId());
                    // Request code 0x400 is sent, but onActivityResult checks only the result
                    // code.
                    startActivityForResult(intent, 0x400);
                } else {
                    Intent intent = new Intent(TicketBookedOrderActivity.this, TicketBookedOrderDetailActivity.class);
                    intent.putExtra("orderStatus", model.getOrderStatus());
                    intent.putExtra("orderId", model.getOrderId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result reloads from page 1 so the list reflects what changed on the payment
        // screen.
        if (resultCode == Activity.RESULT_OK) {
            recyclerView.scrollToPosition(0);
            refreshLayout.startRefreshing();
            onRefresh();
        }
    }

    @Override
    protected void onInitView() {
        // Fetches one page for the current filter. Besides being an override, it is called
        // directly by onRefresh and onLoadMoreRequested.
        UserApi2 userApi = new UserApi2(this);
        userApi.setRefreshLayout(refreshLayout);
        // Page and status are captured now so the callbacks can tell whether the reply still
        // matches the list on screen.
        final int requestPage = page;
        final int requestStatus = orderStatus;
        userApi.getStadiumOrders(new BaseApi.ResponseCallback<TicketBookedOrderModel>() {

            @Override
            protected void onSuccess(TicketBookedOrderModel model) {
                super.onSuccess(model);
                // A reply for a page or tab that a refresh or tab change has replaced is dropped.
                if (requestPage != page || requestStatus != orderStatus) {
                    return;
                }
                // The footer's loading state ends and hasMore is re-armed for every current reply;
                // a short page clears it again below.
                orderAdapter.loadMoreComplete();
                hasMore = true;
                if (model.isResult()) {
                    if (page == 1) {
                        orders.clear();
                    }
                    orders.addAll(model.getList());
                    if (!orders.isEmpty()) {
                        orderAdapter.setNewData(orders);
                        // A page of fewer than 10 orders is the last. With 23 orders, pages 1 and
                        // 2 return 10, page 3 returns 3 and ends load-more.
                        if (model.getList().size() < 10) {
                            orderAdapter.loadMoreEnd();
                            hasMore = false;
                        }
                    } else {
                        // An empty result clears the adapter and shows the empty view instead.
                        orderAdapter.setNewData(null);
                        orderAdapter.setEmptyView(new EmptyView(TicketBookedOrderActivity.this.getContext())
                                .setMessageAndIcon("无相关票券订单", R.mipmap.icon_empty_content));
                    }
                } else {
                    // A refused page steps back, as a failed one does, so no page is skipped.
                    orderAdapter.loadMoreFail();
                    page--;
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                super.onFailure(errorCode, message);
                if (requestPage != page || requestStatus != orderStatus) {
                    return;
                }
                // A failed page steps back so the retry footer requests the same page again.
                page--;
                hasMore = true;
                orderAdapter.loadMoreFail();
            }
        }, orderStatus, page);
    }

    @Override
    public void onRefresh() {
        // Page goes back to 1 before the fetch so the reply replaces the orders instead of
        // appending to them.
        page = 1;
        onInitView();
    }

    @Override
    public void onLoadMoreRequested() {
        if (hasMore) {
            // Cleared before the fetch so duplicate load-more triggers cannot skip pages.
            // onSuccess or onFailure sets it to true again.
            hasMore = false;
            page++;
            onInitView();
        }
    }
}
