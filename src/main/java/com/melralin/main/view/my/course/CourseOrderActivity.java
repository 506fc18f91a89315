/*
 * Lists course orders page by page under three status tabs. A tab change, a pull to refresh or an
 * OK result from the unpaid-order screen resets to page 1 and calls onInitView, while the
 * adapter's footer moves on through onLoadMoreRequested. onInitView snapshots the page and filter
 * it asks for, and its callbacks drop any reply whose snapshot is no longer current. Tapping a row
 * opens the unpaid-order screen for status 1 and the detail screen otherwise.
 */
package com.melralin.main.view.my.course;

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
import com.melralin.main.model.user.course.CourseContractItem;
import com.melralin.main.model.user.course.CourseOrderModel;
import com.melralin.main.view.my.adapter.CourseOrderAdapter;
import com.melralin.main.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */

public class CourseOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, TabLayout.OnTabSelectedListener {
    private SimpleRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TabLayout tabLayout;
    private CourseOrderAdapter adapter;

    /**
     * Order matters: onTabSelected maps positions 0, 1 and 2 to all, yetpay and quitorder, so
     * moving or adding a title needs a matching case there.
     */
    private String[] tabTitles = {"全部订单","已付款","退款/撤销"};
    private String statusFilter = "all";
    /**
     * One-based page last asked for; load-more raises it before the request, and a failed or
     * refused reply lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Item clicks index this list by adapter position, so it has to stay the list handed to
     * setNewData, in the same order.
     */
    private List<CourseContractItem> orders = new ArrayList<>();
    /**
     * Guards against overlapping load-more requests. It is cleared before each request and set
     * again by its response or failure; a short last page clears it until a refresh.
     */
    private boolean hasMore = true;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupWindow();
        refreshLayout.startRefreshing();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_order;
    }

    @Override
    protected void initViews() {
        tabLayout = findView(R.id.courseOrderTabLayout);
        refreshLayout = findView(R.id.courseOrderRefreshLayout);
        recyclerView = findView(R.id.courseOrderRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setupWindow() {
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
    }

    @Override
    protected void onInitData() {
        adapter = new CourseOrderAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        refreshLayout.setOnRefreshListener(this);
        tabLayout.addOnTabSelectedListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only status 1 goes to the unpaid-order screen, started for a result so an OK
                // result can reload the list; the detail screen also gets the status for its
                // styling.
                if (1 == orders.get(position).getOrderStatus()) {
                    Intent intent = new Intent(CourseOrderActivity.this, CourseOrderUnPayActivity.class);
                    intent.putExtra("orderId", orders.get(position).getMainContractID());
                    intent.putExtra("statusName", orders.get(position).getContractStatusName());
                    startActivityForResult(intent, 1024);
                } else {
                    Intent intent = new Intent(CourseOrderActivity.this, CourseOrderDetailActivity.class);
                    intent.putExtra("orderId", orders.get(position).getMainContractID());
                    intent.putExtra("statusName", orders.get(position).getContractStatusName());
                    intent.putExtra("orderStatus", orders.get(position).getOrderStatus());
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any OK result reloads page 1 from the top.
        if (resultCode == RESULT_OK) {
            refreshLayout.startRefreshing();
            recyclerView.scrollToPosition(0);
            onRefresh();
        }
    }

    @Override
    protected void onInitView() {
        UserApi2 userApi2 = new UserApi2(this);
        userApi2.setRefreshLayout(refreshLayout);
        // Snapshot for the reply check below: with page 3 of all in flight, tapping the second tab
        // sets page 1 and yetpay, so the page-3 reply fails the check and cannot land in the new
        // list.
        final int requestPage = pageIndex;
        final String requestFilter = statusFilter;
        userApi2.getCourseOrders(new BaseApi.ResponseCallback<CourseOrderModel>() {
            @Override
            protected void onSuccess(CourseOrderModel courseOrderModel) {
                super.onSuccess(courseOrderModel);
                if (requestPage != pageIndex || !requestFilter.equals(statusFilter))
                    return;
                adapter.loadMoreComplete();
                hasMore = true;
                if (courseOrderModel.isResult()) {
                    // Page 1 replaces instead of appending, which is how a refresh or tab change
                    // drops the old rows.
                    if (pageIndex == 1)
                        orders.clear();
                    orders.addAll(courseOrderModel.getData());
                    if (!orders.isEmpty()) {
                        adapter.setNewData(orders);
                        // A page shorter than 10 rows is taken as the last: 4 rows on page 2 end
                        // loading and clear hasMore, while a full page of 10 keeps it on, so an
                        // empty next page ends it then.
                        if (courseOrderModel.getData().size() < 10) {
                            adapter.loadMoreEnd();
                            hasMore = false;
                        }
                    } else {
                        adapter.setNewData(orders);
                        adapter.setEmptyView(new EmptyView(getContext()).setMessageAndIcon("无相关课程订单", R.mipmap.icon_empty_content));

                    }
                } else {
                    // A refused page steps back, as a failed one does, so no page is skipped.
                    adapter.loadMoreFail();
                    pageIndex -= 1;
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                if (requestPage != pageIndex || !requestFilter.equals(statusFilter))
                    return;
                adapter.loadMoreFail();
                // A failed page steps back so the retry footer requests the same page again.
                hasMore = true;
                // After a failed page 1 the number falls to 0, so a later load-more asks for page
                // 1 again and that reply clears the list.
                pageIndex -= 1;
            }
        }, statusFilter, pageIndex);
    }


    @Override
    public void onLoadMoreRequested() {
        // pageIndex is raised before onInitView because that method reads it both for the request
        // and for its snapshot.
        if (hasMore) {
            hasMore = false;
            pageIndex += 1;
            onInitView();
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        onInitView();
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        int tabPosition = tab.getPosition();
        // A position outside 0 to 2 would keep the old filter; setupWindow adds exactly three
        // tabs.
        switch (tabPosition) {
            case 0:
                statusFilter = "all";
                break;
            case 1:
                statusFilter = "yetpay";
                break;
            case 2:
                statusFilter = "quitorder";
                break;
        }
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
}
