/*
 * Shows the detail of one booked stadium ticket order. initData reads the order status and id from
 * the launching intent, and onInitView requests the order detail through UserApi2. On a successful
 * result, fillOrderDetail rebuilds the two LinearLayouts with ItemBar rows made by createInfoBar
 * and fills the fixed coupon, phone and message rows. It then greys everything out for status 0, 3
 * or 10. The status label and the grey styling come from the intent's status code, not from the
 * response, and the views found in initViews must exist before the response arrives.
 */
package com.melralin.main.view.my.order;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.library.util.DensityUtil;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.UserApi2;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.user.TicketBookedDetailInfoModel;
import com.melralin.main.widget.ItemBar;

import java.util.Locale;

public class TicketBookedOrderDetailActivity extends BaseActivity{
    private TextView venuesNameView;
    private LinearLayout dateDescLayout,contentDescLayout;
    private ItemBar couponItem,phoneItem,leaveMessageItem;
    /**
     * Status code from the "orderStatus" extra, defaulting to 0 when absent; 0 picks the first
     * label and also triggers the greyed-out styling.
     */
    private int orderStatus;
    /**
     * Passed unchanged to getStadiumOrderDetail; it is null when the "orderId" extra is missing.
     */
    private String orderId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        orderStatus = getIntent().getIntExtra("orderStatus",0);
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected int getLayoutId() {
        // The course order detail layout is reused here, which is why every view id below starts
        // with courseOrderDetail.
        return R.layout.activity_course_order_detail;
    }

    @Override
    protected void initViews() {
        venuesNameView = (TextView) findView(R.id.courseOrderDetailVenuesName);
        dateDescLayout = (LinearLayout) findView(R.id.courseOrderDetailDateDescLayout);
        contentDescLayout = (LinearLayout) findView(R.id.courseOrderDetailContentDesc);
        couponItem = (ItemBar) findView(R.id.courseOrderDetailCouponItem);
        phoneItem = (ItemBar) findView(R.id.courseOrderDetailPhone);
        leaveMessageItem = (ItemBar) findView(R.id.courseOrderDetailLeaveMessage);
        // Top gravity keeps a multi-line memo aligned with the row title instead of centred.
        leaveMessageItem.setContentGravity(Gravity.TOP);
    }

    @Override
    protected void onInitView() {
        UserApi2 userApi2 = new UserApi2(this);
        userApi2.showLoading();
        userApi2.getStadiumOrderDetail(new BaseApi.ResponseCallback<TicketBookedDetailInfoModel>(){

            @Override
            protected void onSuccess(TicketBookedDetailInfoModel ticketBookedDetailInfoModel) {
                super.onSuccess(ticketBookedDetailInfoModel);
                // The model is applied only when isResult is true; otherwise the layout stays as
                // inflated, with no rows added.
                if (ticketBookedDetailInfoModel.isResult()){
                    fillOrderDetail(ticketBookedDetailInfoModel);
                }
            }
        }, orderId);
    }

    private void fillOrderDetail(TicketBookedDetailInfoModel ticketBookedDetailInfoModel) {
        // Clearing both layouts first means a second call replaces the rows instead of appending
        // duplicates.
        dateDescLayout.removeAllViews();
        contentDescLayout.removeAllViews();
        venuesNameView.setText(ticketBookedDetailInfoModel.getStadiumName());
        String statusStr = "";
        // Codes with no case here, such as 5 or 6, leave statusStr empty, so the status row gets a
        // blank title; codes 2 and 8 share one label.
        switch (orderStatus){
            case 0:
                statusStr = "无效";
                break;
            case 1:
                statusStr = "待支付";
                break;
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
            default:
                break;
        }

        // The pay price is parsed and shown with two decimals, e.g. "12.5" becomes "¥ 12.50"; a
        // null or non-numeric value makes Float.parseFloat throw.
        ItemBar statusBar = createInfoBar(statusStr,String.format(Locale.getDefault(),"¥ %.2f",Float.parseFloat(ticketBookedDetailInfoModel.getPayPrice())));
        statusBar.setContentColor(Color.parseColor("#fd7400"));
        statusBar.setContentLineMode(1);
        dateDescLayout.addView(statusBar);

        // setContentLineMode returns the ItemBar, which lets the call chain straight into addView.
        dateDescLayout.addView(createInfoBar("订单号",ticketBookedDetailInfoModel.getOrderId()).setContentLineMode(1));
        // The pay time row is added only when the server sends a non-empty pay time.
        if (!TextUtils.isEmpty(ticketBookedDetailInfoModel.getPayTime())){
            dateDescLayout.addView(createInfoBar("支付时间",ticketBookedDetailInfoModel.getPayTime()).setContentLineMode(1));
        }


        contentDescLayout.addView(createInfoBar("票券种类",ticketBookedDetailInfoModel.getSiteType()));
        // The same emptiness test on ticketPrice used below picks this title, so the date label
        // always matches which price section is shown.
        contentDescLayout.addView(createInfoBar(TextUtils.isEmpty(ticketBookedDetailInfoModel.getTicketPrice())?"预订日期":"有效日期",ticketBookedDetailInfoModel.getValidDate()));
        contentDescLayout.addView(createInfoBar("场馆地址",ticketBookedDetailInfoModel.getStadiumAddress()));

        // With a ticket price, one row shows the unit price and the count on the right, e.g. "30"
        // and 2 give "¥ 30.00" and "x2"; without one, every stadium price item becomes a line in a
        // single row.
        if (!TextUtils.isEmpty(ticketBookedDetailInfoModel.getTicketPrice())){
            contentDescLayout.addView(createInfoBar("票券价格",String.format(Locale.getDefault(),"¥ %.2f",Float.parseFloat(ticketBookedDetailInfoModel.getTicketPrice()))).setContentColor(Color.parseColor("#fd7400")).setRightContentText("x"+ticketBookedDetailInfoModel.getBuyNumber()));
        } else {
            StringBuilder builder = new StringBuilder();
            for (TicketBookedDetailInfoModel.StadiumPriceItem stadiumPriceItem : ticketBookedDetailInfoModel.getStadiumPrice()){
                // Each line holds the ground name, time and price to two decimals, separated by
                // runs of spaces; a newline follows every line, including the last.
                builder.append(String.format(Locale.getDefault(),"%s        %s       ¥ %.2f",stadiumPriceItem.getGroundName(),stadiumPriceItem.getTime(),Float.parseFloat(stadiumPriceItem.getPrice())));
                builder.append("\n");
            }
            contentDescLayout.addView(createInfoBar("场地价格",builder.toString()));
        }


        String couponStr = ticketBookedDetailInfoModel.getDiscountPrice();
        // A missing discount is treated as "0". Any value equal to zero, such as "0.00", counts as
        // no coupon.
        if (TextUtils.isEmpty(couponStr)){
            couponStr = "0";
        }
        // A discount of "5" shows "已优惠5.00元"; the value is parsed twice, once for the zero test
        // and once for the text.
        couponItem.setContentText(Float.parseFloat(couponStr)==0f?"未使用优惠券":String.format(Locale.getDefault(),"已优惠%.2f元",Float.parseFloat(couponStr)));


        phoneItem.setContentText(ticketBookedDetailInfoModel.getPhone());
        // An empty memo shows the placeholder "无" with line mode 1, while a real memo uses line
        // mode 0.
        leaveMessageItem.setContentText(TextUtils.isEmpty(ticketBookedDetailInfoModel.getMemo())?"无":ticketBookedDetailInfoModel.getMemo());
        leaveMessageItem.setContentLineMode(TextUtils.isEmpty(ticketBookedDetailInfoModel.getMemo())?1:0);

        // invalid, cancelled and refunded orders are shown greyed out
        if (orderStatus == 0
                || orderStatus == 3
                || orderStatus == 10){
            venuesNameView.setTextColor(Color.parseColor("#999999"));
            // Greying runs after every row has been added, so it also overrides the orange content
            // colour set on the price rows above.
            grayOutBars(couponItem,phoneItem,leaveMessageItem);
            grayOutBarsIn(contentDescLayout,dateDescLayout);
        }
    }

    /**
     * Gives the title and the content the same grey, replacing any colours set earlier.
     */
    private void grayOutBars(ItemBar...itemBars){
        for (ItemBar itemBar:itemBars){

            itemBar.setTitleColor(Color.parseColor("#999999"));
            itemBar.setContentColor(Color.parseColor("#999999"));

        }
    }

    /**
     * Only direct children that are ItemBar are greyed; other views are skipped and nested layouts
     * are not searched.
     */
    private void grayOutBarsIn(LinearLayout...layouts){
        for (LinearLayout linearLayout:layouts){

            for (int i = 0;i < linearLayout.getChildCount();i++){
                if (linearLayout.getChildAt(i) instanceof ItemBar){
                    grayOutBars((ItemBar)linearLayout.getChildAt(i));
                }
            }
        }
    }

    /**
     * Every dynamic row starts with a dark title and lighter content, 7dp left and right padding,
     * 3dp top and no bottom padding, converted to pixels by DensityUtil; callers change the
     * content colour afterwards when needed.
     */
    private ItemBar createInfoBar(String title,String content){
        ItemBar itemBar = new ItemBar(this);
        itemBar.setTitleColor(Color.parseColor("#333333"));
        itemBar.setContentColor(Color.parseColor("#666666"));
        itemBar.setContentText(content);
        itemBar.setTitleText(title);
        int leftRightPadding = DensityUtil.dip2px(this,7.0F);
        itemBar.setLayoutPadding(leftRightPadding,DensityUtil.dip2px(this,3.0F),leftRightPadding,0);
        itemBar.setContentGravity(Gravity.TOP);
        return itemBar;
    }
}
