/*
 * Binds ticket order rows into the same item layout and view IDs used for course orders. The order
 * number, ticket name and validity come from the item. Here the order status code is turned into a
 * status label, and it also selects one of three colour sets.
 */
package com.melralin.main.view.my.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melralin.main.R;
import com.melralin.main.model.user.TicketOrderItem;

/**
 * 门票订单适配器
 *
 */

public class TicketOrderAdapter extends BaseQuickAdapter<TicketOrderItem, BaseViewHolder> {
    /**
     * Shares the course order row layout, so the views found below use the course_order IDs.
     */
    public TicketOrderAdapter() {
        super(R.layout.course_order_list_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, TicketOrderItem ticketOrderItem) {
        bindTicketOrder(holder,ticketOrderItem);
    }

    protected void bindTicketOrder(BaseViewHolder holder,TicketOrderItem item){
        TextView orderNumTV = (TextView) holder.getView(R.id.course_order_item_order_num);
        TextView statusTV = (TextView) holder.getView(R.id.course_order_item_status);
        TextView nameTV = (TextView) holder.getView(R.id.course_order_item_name);
        TextView descTV = (TextView) holder.getView(R.id.course_order_item_desc);

        // Both concat calls need a non-null order ID and a non-null validity value.
        orderNumTV.setText("订单号：".concat(item.getOrderId()));
        nameTV.setText(item.getTicketName());
        descTV.setText("有效期限：".concat(item.getValidity()));
        //订单状态 0：无效 1：待支付 2：已付款 3：已取消  4：超时  7：退款审核中   8：已付款  9:退款中 10： 退款成功  11： 退款失败
        String statusStr = "";
        // Codes not listed, such as 5 or 6, leave the status text empty rather than keeping a
        // recycled label.
        switch (item.getOrderStatus()) {
            case 0:
                statusStr = "无效";
                break;
            case 1:
                statusStr = "待支付";
                break;
            // Codes 2 and 8 produce the same label.
            case 2:
                statusStr = "已付款";
                break;
            case 3:
                statusStr = "已取消";
                break;
            case 4:
                statusStr = "超时";
                break;
            case 7:
                statusStr = "退款审核中";
                break;
            case 8:
                statusStr = "已付款";
                break;
            case 9:
                statusStr = "退款中";
                break;
            case 10:
                statusStr = "退款成功";
                break;
            case 11:
                statusStr = "退款失败";
                break;
        }
        statusTV.setText(statusStr);
        // The colour sets are 1, then {2,7,8,9,11}, then {0,3,4,10}. Unmatched codes keep a
        // recycled row's colours.
        if (item.getOrderStatus() == 1) {
            statusTV.setTextColor(Color.parseColor("#fd7400"));
            nameTV.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.color_accent));
            orderNumTV.setTextColor(Color.parseColor("#333333"));
            descTV.setTextColor(Color.parseColor("#333333"));
        }
        if (item.getOrderStatus() == 2 ||
                item.getOrderStatus() == 7 ||
                item.getOrderStatus() == 8 ||
                item.getOrderStatus() ==9||
                item.getOrderStatus() ==11) {
            statusTV.setTextColor(Color.parseColor("#333333"));
            nameTV.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.color_accent));
            orderNumTV.setTextColor(Color.parseColor("#333333"));
            descTV.setTextColor(Color.parseColor("#333333"));
        }
        // Unlike the course order list, code 0 is in the grey set here. Every code that has a
        // label falls into exactly one colour set.
        if (item.getOrderStatus() == 0 || item.getOrderStatus() == 3||item.getOrderStatus() == 4||item.getOrderStatus()==10) {
            int color = Color.parseColor("#bbbbbb");
            statusTV.setTextColor(color);
            nameTV.setTextColor(color);
            orderNumTV.setTextColor(color);
            descTV.setTextColor(color);
        }
    }
}
