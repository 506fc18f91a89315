/*
 * Lists the user's paid orders page by page through UserApi2.getOrderList with "payed" and the
 * current pageIndex. The first load starts when the page becomes visible with an empty list, and
 * later pages come from load-more requests. AllOrderCallback appends each page to orderList,
 * clears the loadingDone guard, and turns off paging when a page is short. The inner adapter reads
 * orderList directly. A tap opens BookedTicketInfoActivity with that order's main contract id.
 */
package com.melralin.main.view.my.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melralin.main.R;
import com.melralin.main.api.UserApi2;
import com.melralin.main.base.BaseFragment;
import com.melralin.main.base.BaseListAdapter;
import com.melralin.main.model.OrderInfoModel;
import com.melralin.main.util.NetworkUtil;
import com.melralin.main.widget.LoadMoreListView;
import com.melralin.main.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 已购买订单列表
 */
public class OrderListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        LoadMoreListView.OnLoadMoreListener {

    LoadingLayout loadingLayout;
    LoadMoreListView listView;

    OrderListAdapter adapter;
    /**
     * False while a load-more request is in flight. AllOrderCallback sets it back on both success
     * and failure, so onLoadMore ignores repeat triggers in between.
     */
    boolean loadingDone = true;
    /**
     * Starts at 1 and only moves forward in onLoadMore.
     */
    private int pageIndex = 1;
    /**
     * Shared with the adapter, which indexes it by list position, and with AllOrderCallback, which
     * appends to it.
     */
    List<OrderInfoModel.OrderInfo> orderList = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_list_layout;
    }

    @Override
    protected void initView(View contentView) {
        loadingLayout = (LoadingLayout) contentView.findViewById(R.id.bookListLoadingLayout);
        listView = (LoadMoreListView) contentView.findViewById(R.id.bookListView);
        // State 2 is the empty view, which AllOrderCallback shows when no orders arrived.
        TextView textView = (TextView) loadingLayout.getStateView(2).findViewById(R.id.myCollectEmptyText);
        textView.setText("没有已购买的订单");

        listView.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(this);
    }

    private void setupAdapter() {
        adapter = new OrderListAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Loads only when nothing is loaded yet. Becoming visible again does not refetch page
            // 1 and append duplicate rows.
            if (orderList.isEmpty()) loadOrders();
        }
    }


    private void loadOrders() {
        UserApi2 userApi = new UserApi2(this);
        userApi.setLoadingLayout(loadingLayout);
        userApi.getOrderList(new AllOrderCallback(this, getActivity()), "payed", pageIndex);

    }

    @Override
    public void onLoadMore() {
        if (loadingDone) {
            loadingDone = false;
            if (NetworkUtil.isConnected(getActivity())) {
                // The page advances only while online. Offline, the same page is requested again,
                // so a failed request is retried without skipping a page.
                pageIndex = pageIndex + 1;
            }
            loadOrders();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions map one-to-one onto orderList, the same list the adapter draws from.
        OrderInfoModel.OrderInfo info = orderList.get(i);
        Intent intent = new Intent(getActivity(), BookedTicketInfoActivity.class);
        intent.putExtra("orderId", info.getMaincontractid());
        startActivity(intent);
    }


    class OrderListAdapter extends BaseListAdapter {

        public OrderListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.my_ticket_list_item_layout;
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent, BaseListAdapter.ViewHolder holder) {
            TextView infoText = (TextView) holder.findView(convertView, R.id.myTicketItemInfoText);
            ImageView image = (ImageView) holder.findView(convertView, R.id.myTicketItemImage);
            TextView endTime = (TextView) holder.findView(convertView, R.id.myTicketItemEndTime);

            OrderInfoModel.OrderInfo info = orderList.get(position);
            infoText.setText(info.getStadiumname().concat("\n").concat(info.getProductClassName()).concat("\n创建时间：").concat(info.getContractdate()));
            // "正常" and "使用中" show the validity end date. Any other status shows the status text
            // itself.
            endTime.setText("正常".equals(info.getUsingStatus()) || "使用中".equals(info.getUsingStatus()) ? String.format("有效期至：%s", info.getEndTime()) : info.getUsingStatus());
            Glide.with(getActivity()).load(info.getSportItemIcon()).into(image);

            return convertView;
        }

        @Override
        public int getCount() {
            // Tied to orderList, so notifyDataSetChanged in AllOrderCallback picks up appended
            // pages.
            return orderList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
    }
}
