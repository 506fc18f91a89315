/*
 * Binds course order rows. The order number, course name, status name and cycle text come from the
 * item, and the order status code picks one of three sets of text colours.
 */
package com.melralin.main.view.my.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melralin.main.R;
import com.melralin.main.model.user.course.CourseContractItem;

/**
 * 课程订单适配器
 *
 */

public class CourseOrderAdapter extends BaseQuickAdapter<CourseContractItem, BaseViewHolder> {
    public CourseOrderAdapter() {
        super(R.layout.course_order_list_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseContractItem courseContractItem) {
        bindCourseOrder(holder,courseContractItem);
    }

    protected void bindCourseOrder(BaseViewHolder holder,
                                   CourseContractItem item) {
        TextView orderNumTV = (TextView) holder.getView(R.id.course_order_item_order_num);
        TextView statusTV = (TextView) holder.getView(R.id.course_order_item_status);
        TextView nameTV = (TextView) holder.getView(R.id.course_order_item_name);
        TextView descTV = (TextView) holder.getView(R.id.course_order_item_desc);

        // concat needs a non-null contract ID; the status label comes from the item, not from the
        // status code.
        orderNumTV.setText("订单号：".concat(item.getMainUserContractID()));
        nameTV.setText(item.getCourseName());
        statusTV.setText(item.getContractStatusName());
        descTV.setText(item.getCourseCycleSimple());
        // The three checks cover disjoint codes, so at most one runs: 1 gives an orange status,
        // {2,7,8,9,11} a dark status, and {3,4,10} all grey. Any other code, such as 0, sets no
        // colour, and the row keeps the colours from its previous binding.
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
        // Grey applies to all four texts, including the course name, which the other two sets draw
        // in the accent colour.
        if (item.getOrderStatus() == 4 || item.getOrderStatus() == 3||item.getOrderStatus()==10) {
            int color = Color.parseColor("#bbbbbb");
            statusTV.setTextColor(color);
            nameTV.setTextColor(color);
            orderNumTV.setTextColor(color);
            descTV.setTextColor(color);
        }
    }
}
