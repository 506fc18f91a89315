/*
 * Shows the user's tickets as a paged list: loadTickets requests page `page` with the "partused"
 * argument, and showOrders appends each returned page to `orders`, which the inner adapter reads
 * for both count and rows. Scrolling to the end calls onLoadMore, which uses loadReady to allow
 * one request at a time. It moves to the next page only after the current page has returned a
 * result, recorded in loadedPage. Tapping a row opens BookedTicketInfoActivity with that order's
 * main contract id.
 */
package com.melralin.main.view.my.ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melralin.library.util.NetworkUtil;
import com.melralin.library.widget.LoadMoreListView;
import com.melralin.library.widget.SimpleLoadingLayout;
import com.melralin.main.R;
import com.melralin.main.api.ApiCallback;
import com.melralin.main.api.LoadingRequest;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.base.BaseListAdapter;
import com.melralin.main.model.OrderInfoModel;
import com.melralin.main.model.user.AllOrderListModel;
import com.melralin.main.view.my.order.BookedTicketInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的票券
 */
public class MyTicketActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, LoadMoreListView.OnLoadMoreListener {

    private SimpleLoadingLayout loadingLayout;
    private LoadMoreListView listView;
    /**
     * Page number sent with the next request; starts at 1 and is only raised in onLoadMore.
     */
    private int page = 1;
    private List<OrderInfoModel.OrderInfo> orders = new ArrayList<>();
    private TicketListAdapter adapter;
    /**
     * False while a request is in flight; both callbacks in loadTickets set it back to true.
     */
    private boolean loadReady = true;
    /**
     * Last page whose response had a true result; 0 before any page has loaded.
     */
    private int loadedPage = 0;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // listView is used here, so it must already have been found before this runs.
        adapter = new TicketListAdapter(this);
        listView.setAdapter(adapter);
        loadTickets();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_ticket_layout;
    }

    @Override
    protected void initView() {
        loadingLayout = ((SimpleLoadingLayout) findViewById(R.id.myTicketLoadingLayout));
        listView = (LoadMoreListView) findViewById(R.id.myTicketListView);
        listView.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * Both callbacks reset loadReady and call loadMoreComplete, so the list's load-more state ends
     * and another onLoadMore can start a request, whether the call succeeds or fails.
     */
    private void loadTickets() {
        LoadingRequest request = new LoadingRequest(this);
        request.setLoadingLayout(loadingLayout);
        request.loadOrderList(new ApiCallback.ResultCallback<AllOrderListModel>(){
            @Override
            protected void onSuccess(AllOrderListModel model) {
                super.onSuccess(model);
                loadReady = true;
                listView.loadMoreComplete();
                // When the result is false, loadedPage stays behind page, so the next onLoadMore
                // repeats the same page instead of skipping it.
                if (model.isResult()){
                    loadedPage = page;
                    showOrders(model);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
                loadReady = true;
                listView.loadMoreComplete();
            }
        },"partused",page);
    }

    private void showOrders(AllOrderListModel model) {
        // Pages accumulate, so the empty check below only fires when no page so far has returned
        // any order.
        orders.addAll(model.getOrderInfoList());
        if (orders.isEmpty()){
            loadingLayout.setViewState(2);
            loadingLayout.setMessage("没有票券");
        }
        // A page with fewer than 10 orders is taken as the last; for example, a page of 7 turns
        // off further loading.
        if (model.getOrderInfoList().size() < 10){
            listView.setCanLoadMore(false);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        if (loadReady){
            loadReady = false;
            // Without a connection, or while the current page has not loaded, the page is not
            // advanced, so the request repeats the current page and the failure path resets
            // loadReady for a later retry.
            if (NetworkUtil.isConnected(this) && loadedPage == page){
                page ++;
            }
            loadTickets();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are indexed straight into orders, matching getCount, so positions line up with the
        // appended pages.
        OrderInfoModel.OrderInfo info = orders.get(position);
        Intent intent = new Intent(this,BookedTicketInfoActivity.class);
        intent.putExtra("orderId",info.getMaincontractid());
        startActivity(intent);
    }

    /**
     * 票券列表
     */
    private class TicketListAdapter extends BaseListAdapter{

        public TicketListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.my_ticket_list_item_layout;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent, ViewHolder holder) {
            TextView infoText = (TextView) holder.findView(convertView,R.id.myTicketItemInfoText);
            ImageView avatar = (ImageView) holder.findView(convertView,R.id.myTicketItemImage);
            TextView endTimeText = (TextView) holder.findView(convertView,R.id.myTicketItemEndTime);
            OrderInfoModel.OrderInfo info = orders.get(position);
            // Row text has three lines: stadium name, product class name, then the creation time
            // after its label.
            infoText.setText(info.getStadiumname().concat("\n")
                    .concat(info.getProductClassName()).concat("\n创建时间：")
                    .concat(info.getContractdate()));
            endTimeText.setText(String.format("有效期至：%s",info.getEndTime()));
            Glide.with(convertView.getContext())
                    .load(info.getSportItemIcon())
                    .into(avatar);
            return convertView;
        }

        @Override
        public int getCount() {
            // Reads the shared orders list, so notifyDataSetChanged after addAll in showOrders is
            // enough to show new rows.
            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }
}
