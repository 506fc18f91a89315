/*
 * Confirms a venue order before it is created. It handles either one ticket product passed as
 * "ticketInfo" or a set of booked time slots passed as "selectVenuesList". Both paths fill the
 * name, the description rows and the price texts, set payAmount, and load the count of usable
 * coupons for that amount. A coupon picked in the coupon list screen comes back through
 * onActivityResult, which recomputes the total and the amount actually paid. Submitting requires a
 * mobile number of at least 11 characters and no unpaid order. It then creates the order and opens
 * either the pay-result screen or the pre-pay screen.
 */
package com.melralin.main.view.venues.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.library.util.DensityUtil;
import com.melralin.main.util.ToastUtil;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.CouponModel;
import com.melralin.main.api.OrderApi;
import com.melralin.main.api.VenuesOrderApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.CouponInfoModel;
import com.melralin.main.model.venues.CreateVenuesOderResultModel;
import com.melralin.main.model.venues.NoTimeLimitVenuesModel;
import com.melralin.main.model.venues.VenuesDateLimitListModel;
import com.melralin.main.util.LoginStore;
import com.melralin.main.view.my.CouponListActivity;
import com.melralin.main.widget.ItemBar;
import com.melralin.main.widget.UnPayOrderDialog;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

public class ConfirmVenuesOrderActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView nameView;

    private LinearLayout descLayout;

    private ItemBar couponBar;

    private ImageView clearButton;

    private TextView totalPriceView;

    private TextView realPriceView;

    /* 留言 */
    private EditText messageInput;

    /* 手机号码 */
    private EditText mobileInput;

    /**
     * Count of usable coupons from the last successful coupon query.
     */
    private int couponCount;

    /**
     * Coupon sent with the order. "0" is the value used when no coupon is applied; it is set in
     * the constructor and again when the coupon query finds none.
     */
    private String couponId;

    private String productTimeId;

    private String groundId;

    private int count;

    private String productClassType;

    private List<VenuesDateLimitListModel> dateLimitList;

    private String sportItemKey;

    private String venuesId;

    private String couponMoneyAmount;

    private String productId;

    /**
     * Comma-joined booking ids of the chosen slots. It stays empty on the ticket path.
     */
    private String bookIds = "";

    private String address;

    private String date;

    private String venuesName;

    private String productName;

    /**
     * Total price as text, before any coupon. It is set by showTicketInfo or showDateLimitInfo and
     * parsed as a float when a coupon is applied.
     */
    private String payAmount;

    private NoTimeLimitVenuesModel ticketModel;

    public ConfirmVenuesOrderActivity() {
        couponId = "0";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        productTimeId = getIntent().getStringExtra("productTimeId");
        groundId = getIntent().getStringExtra("groundId");
        productClassType = getIntent().getStringExtra("productClassType");
        // Runs the ticket path first, then the slot path. Both read venuesId and productId from
        // the same extras, and whichever data is present fills the screen. These methods use views
        // bound in initViews, so those must be bound first.
        readTicketIntent();
        setupWindow();
    }

    private void setupWindow() {
        venuesId = getIntent().getStringExtra("venuesId");
        productId = getIntent().getStringExtra("productId");
        venuesName = getIntent().getStringExtra("venuesName");
        date = getIntent().getStringExtra("date");
        // Unchecked cast of the serialized slot list. An absent extra gives null and skips the
        // slot display.
        dateLimitList = (List<VenuesDateLimitListModel>) getIntent().getSerializableExtra("selectVenuesList");
        sportItemKey = getIntent().getStringExtra("sportItemKey");
        address = getIntent().getStringExtra("address");
        productName = getIntent().getStringExtra("productName");
        if (dateLimitList != null && !dateLimitList.isEmpty()) {
            showDateLimitInfo(dateLimitList);
        }
    }

    /**
     * 读取门票信息
     */
    private void readTicketIntent() {
        venuesId = getIntent().getStringExtra("venuesId");
        productId = getIntent().getStringExtra("productId");
        ticketModel = (NoTimeLimitVenuesModel) getIntent().getSerializableExtra("ticketInfo");
        // Defaults to one ticket when no count is passed.
        count = getIntent().getIntExtra("count", 1);
        if (ticketModel != null) {
            showTicketInfo(ticketModel);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_course_order;
    }

    @Override
    protected void initViews() {
        nameView = (TextView) findView(R.id.confirmCourseOrderName);
        descLayout = (LinearLayout) findView(R.id.confirmCourseOrderDesc);
        couponBar = (ItemBar) findView(R.id.confirmCourseOrderCoupon);
        clearButton = (ImageView) findView(R.id.confirmCourseOrderClear);
        totalPriceView = (TextView) findView(R.id.confirmCourseOrderTotalPrice);
        realPriceView = (TextView) findView(R.id.confirmCourseOrderRealPrice);
        messageInput = (EditText) findView(R.id.confirmCourseOrderLeaveMessage);
        mobileInput = (EditText) findView(R.id.confirmCourseOrderMobile);
        mobileInput.setEnabled(true);
        clearButton.setVisibility(View.VISIBLE);

        setOnClickListeners(this, couponBar, findView(R.id.confirmCourseOrderCommit), clearButton);
    }

    /**
     * 显示门票信息
     *
     * @param ticketModel 门票数据
     */
    private void showTicketInfo(NoTimeLimitVenuesModel ticketModel) {
        nameView.setText(ticketModel.getVenuesName());
        descLayout.removeAllViews();
        // Only the first ticket info is used. Its time id replaces the productTimeId read from the
        // intent, so the ticket path submits this id.
        NoTimeLimitVenuesModel.TicketInfo ticketInfo = ticketModel.getTicketInfos().get(0);
        productTimeId = ticketInfo.getProductTimeId();
        descLayout.addView(createInfoBar("票券种类", ticketInfo.getProductName()));
        descLayout.addView(createInfoBar("有效日期", String.format("%s 至 %s", ticketInfo.getUseStartDate(), ticketInfo.getUseEndDate())));
        descLayout.addView(createInfoBar("场馆地址", ticketModel.getVenuesAddress()));
        // Exact decimal multiply of unit price by count. For example, "25.5" times 2 gives "51.0",
        // keeping the price's scale.
        payAmount = new BigDecimal(ticketInfo.getProductPrice()).multiply(new BigDecimal(Integer.toString(count))).toString();
        descLayout.addView(createInfoBar("票券价格", "¥".concat(payAmount)).setRightContentText("x" + count).setContentColor(Color.parseColor("#fd7400")).setRightContentColor(Color.parseColor("#666666")));
        totalPriceView.setText(String.format("总计：%s 元 优惠 %s 元", payAmount, "0"));
        realPriceView.setText(Html.fromHtml(String.format("实付 <font color='#fd7400'>%s</font> 元", payAmount)));
        mobileInput.setText(LoginStore.getMobile(this));
        //加载可用优惠券
        loadCoupons(venuesId, ticketModel.getSportitemkey(), ticketInfo.getProductId(), payAmount);
    }

    /**
     * 显示预约信息
     */
    private void showDateLimitInfo(List<VenuesDateLimitListModel> venuesList) {
        nameView.setText(this.venuesName);
        mobileInput.setText(LoginStore.getMobile(this));
        descLayout.removeAllViews();
        descLayout.addView(createInfoBar("票券种类", productName.concat("预订")));
        descLayout.addView(createInfoBar("预订日期", date));
        descLayout.addView(createInfoBar("场馆地址", address));
        BigDecimal totalPrice = BigDecimal.ZERO;
        StringBuilder builder = new StringBuilder();
        StringBuilder bookIdBuilder = new StringBuilder();
        for (int i = 0; i < venuesList.size(); i++) {
            VenuesDateLimitListModel model = venuesList.get(i);
            // Slot prices are summed exactly as BigDecimal values; the total keeps the float text
            // form, for example "120.0".
            totalPrice = totalPrice.add(new BigDecimal(model.getPrice()));
            String priceString = "¥ ".concat(model.getPrice());
            // Each slot becomes one HTML line: ground name, start ~ end time, and the price in
            // orange. Lines are separated by <br/> so the info bar renders them as rows.
            String time = String.format("%s     %s ~ %s    %s", model.getGroundName(),
                    model.getStartTime(), model.getEndTime(),
                    "<font color='#fd7400'>" + priceString + "</font>");
            builder.append(time);
            builder.append("<br/>");

            bookIdBuilder.append(model.getBookId());
            // The comma goes between ids only. For example, ids 7, 8 and 9 give "7,8,9", and a
            // single slot gives just its id.
            if (i != venuesList.size() - 1) {
                bookIdBuilder.append(",");
            }
        }
        bookIds = bookIdBuilder.toString();
        payAmount = Float.toString(totalPrice.floatValue());
        descLayout.addView(createInfoBar("场地价格", builder.toString()));
        totalPriceView.setText(Html.fromHtml(String.format("总计：%s元" + "  " + "优惠 <font color = '#fd7400'>%s元</font>", payAmount, "0")));
        realPriceView.setText(Html.fromHtml(String.format("实付 <font color='#fd7400'>%s</font> 元", payAmount)));
        loadCoupons(venuesId, sportItemKey, productId, payAmount);
    }

    /**
     * 动态创建信息条目
     *
     * @param title   标题
     * @param content 显示的内容
     * @return 创建的条目
     */
    private ItemBar createInfoBar(String title, String content) {
        ItemBar bar = new ItemBar(this);
        bar.setTitleColor(Color.parseColor("#333333"));
        bar.setContentColor(Color.parseColor("#333333"));
        // Content is parsed as HTML, so both the font colour tags and the <br/> line breaks built
        // by callers take effect.
        bar.setContentText(Html.fromHtml(content));
        bar.setTitleText(title);
        bar.setPadding(DensityUtil.dip2px(this, 5), 0, 0, 0);
        bar.setContentGravity(Gravity.TOP);
        return bar;
    }

    /**
     * 加载优惠券
     *
     * @param sportItemKey 运动子项
     * @param productId    产品id
     * @param price        产品价格
     */
    private void loadCoupons(String venuesId, String sportItemKey, String productId, String price) {
        OrderApi api = new OrderApi(this);
        // The coupon lookup runs without the loading indicator, so it does not block the screen
        // while the order details show.
        api.disableLoading();
        api.getCoupons(new BaseApi.ResponseCallback<CouponModel>() {
            @Override
            protected void onResponse(CouponModel responseData) {
                super.onResponse(responseData);
                if (responseData.isResult()) {
                    couponCount = responseData.getCount();
                    couponBar.setContentText(responseData.getCount() == 0 ? "无优惠券可用" : String.format("%s张可使用", responseData.getCount()));
                    if (responseData.getCount() == 0) {
                        // With no coupons left, the coupon id goes back to "0", so no earlier
                        // choice is sent with the order.
                        couponId = "0";
                    }
                }
            }
        }, venuesId, sportItemKey, productId, price, 1, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            CouponInfoModel couponInfo = (CouponInfoModel) data.getSerializableExtra("couponInfo");
            // Reads the chosen coupon. The request code is not checked, so any OK result with data
            // is treated as a coupon choice.
            couponId = couponInfo.getCouponID();
            couponMoneyAmount = couponInfo.getCouponMoneyAmount();
            couponBar.setContentText("0".equals(couponInfo.getCouponMoneyAmount()) ? "不使用优惠券" : String.format("已优惠%s元", couponInfo.getCouponMoneyAmount()));
            //价格重新算
            totalPriceView.setText(Html.fromHtml(String.format(Locale.getDefault(), "总计 %.2f元 优惠 <font color = '#fd7400'>%s元</font>", Float.parseFloat(payAmount), couponInfo.getCouponMoneyAmount())));
            // Amount paid is the total minus the coupon, floored at zero. For example, 120.0 minus
            // "20" shows 100.00, and a 150 coupon on 120.0 shows 0.00.
            float realMoney = Float.parseFloat(payAmount) - Float.parseFloat(couponInfo.getCouponMoneyAmount());
            realMoney = realMoney < 0 ? 0 : realMoney;
            realPriceView.setText(Html.fromHtml(String.format(Locale.getDefault(), "实付 <font color = '#fd7400'>%.2f元</font>", realMoney)));
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        VenuesOrderApi api = new VenuesOrderApi(this);
        api.showLoadingMessage("订单创建中");
        api.createVenuesOrder(new BaseApi.ResponseCallback<CreateVenuesOderResultModel>() {
            @Override
            public void onResponse(CreateVenuesOderResultModel data) {
                super.onResponse(data);
                if (data.isResult()) {
                    //创建订单成功
                    navigateAfterOrder(data);
                } else {
                    ToastUtil.showShort(ConfirmVenuesOrderActivity.this, data.getResultString());
                }
            }
        }, productId, productTimeId, venuesId, groundId, bookIds, productClassType, count + "", mobileInput.getText().toString(), couponId, messageInput.getText().toString());
    }

    /**
     * 创建订单成功后的跳转
     *
     * @param data 创建订单的结果
     */
    private void navigateAfterOrder(CreateVenuesOderResultModel data) {
        // An order already fully paid, for example by a coupon that covers the whole price, goes
        // to the result screen with the payment details. Otherwise only the order id is passed on
        // to the pre-pay screen.
        if (data.isHasPay()) {
            //已支付完成
            Intent intent = new Intent(ConfirmVenuesOrderActivity.this, VenuesOrderPayResultActivity.class);
            intent.putExtra("venuesName", data.getStadiumName());
            intent.putExtra("payMoney", data.getPayAccount() + "");
            intent.putExtra("payTime", data.getContractCreateTime());
            intent.putExtra("orderId", data.getUserContractId());
            startActivity(intent);
        } else {
            //未支付完成
            Intent intent = new Intent(ConfirmVenuesOrderActivity.this, VenuesPrePayOrderActivity.class);
            intent.putExtra("orderId", data.getUserContractId());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmCourseOrderCoupon://优惠券
                Intent intent = new Intent(this, CouponListActivity.class);
                intent.putExtra("venuesId", venuesId);
                intent.putExtra("price", payAmount);
                intent.putExtra("status", 3);
                // Ticket-path values are put first. If slot data is also present, its sportItemKey
                // and productId overwrite them, because later extras replace earlier ones with the
                // same key.
                if (ticketModel != null) {
                    intent.putExtra("sportItemKey", ticketModel.getSportitemkey());
                    intent.putExtra("productId", ticketModel.getTicketInfos().get(0).getProductId());
                }
                if (dateLimitList != null) {
                    intent.putExtra("sportItemKey", sportItemKey);
                    intent.putExtra("productId", productId);
                }
                // 1024 is the request code for the coupon list screen. The result is handled in
                // onActivityResult.
                startActivityForResult(intent, 1024);
                break;
            case R.id.confirmCourseOrderClear://清空提示手机号码输入
                mobileInput.setText("");
                break;
            case R.id.confirmCourseOrderCommit://提交订单
                checkAndSubmit();
                break;
        }
    }

    /**
     * 检查信息并提交
     */
    private void checkAndSubmit() {
        // Checks run in order: an empty number is rejected first, then anything shorter than 11
        // characters. Only then is the server asked about unpaid orders.
        if (TextUtils.isEmpty(mobileInput.getText().toString())) {
            ToastUtil.showShort(this, "手机号码不能为空");
        } else if (mobileInput.getText().toString().length() < 11) {
            ToastUtil.showShort(this, "手机号码不正确");
        } else {
            //检测是否有未支付的订单
            UnPayOrderDialog.getInstance(this).getInstance(new UnPayOrderDialog.OrderStateListener() {
                @Override
                public void onOrderStateChanged(boolean hasUnPayOrder) {
                    // The order is created only when there is no unpaid order. Otherwise nothing
                    // happens here.
                    if (!hasUnPayOrder) {
                        //也无待付款订单
                        submitOrder();
                    }
                }
            });

        }
    }
}
