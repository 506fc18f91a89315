/*
 * Asks the server about the user's unpaid order and, when needed, shows it in a dialog with close,
 * cancel-order and pay buttons. Callers first call the static getInstance(provider) to set the
 * shared ContextProvider, then getInstance(listener), which stores the listener and starts the
 * request. The response either goes to the listener or fills the dialog from the model. In the
 * second case it also records the order ids and product type that the cancel and pay buttons use
 * later. Product types 1 and 3 use a different cancel API and payment screen from the others.
 */
package com.melralin.main.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.library.util.DensityUtil;
import com.melralin.main.util.ToastUtil;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.OrderApi;
import com.melralin.main.api.UserApi2;
import com.melralin.main.fragment.ContextProvider;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.UnPayInfoModel;
import com.melralin.main.view.my.course.CourseOrderUnPayActivity;
import com.melralin.main.view.venues.order.VenuesPrePayOrderActivity;

import java.util.Locale;

/**
 * 未支付订单提示弹窗
 */
public class UnPayOrderDialog implements View.OnClickListener {

    private AlertDialog dialog;

    private TextView stadiumNameText;
    private LinearLayout contentLayout;

    private static UnPayOrderDialog instance;
    /**
     * Static and replaced on every getInstance(provider) call. Every context for dialogs, views
     * and activity launches comes from it, so it must be set before getInstance(listener).
     */
    private static ContextProvider contextProvider;
    private OrderStateListener callback;

    /**
     * Set by showUnPayInfo from the last order shown: orderId comes from the main contract id and
     * serves cancelling and course payment, while userOrderId serves venue payment.
     */
    private String orderId, userOrderId;
    private int productType = 0;

    /**
     * 用于判断是否有未支付订单
     */
    public interface OrderStateListener {
        void onOrderStateChanged(boolean need);
    }

    public static UnPayOrderDialog getInstance(ContextProvider provider) {
        contextProvider = provider;
        if (instance == null) instance = new UnPayOrderDialog();
        return instance;
    }

    public UnPayOrderDialog getInstance(OrderStateListener listener) {
        callback = listener;
        // Nothing further happens when the response's result flag is false.
        requestUnPayInfo();
        return this;
    }

    private void requestUnPayInfo() {
        OrderApi orderApi = new OrderApi(contextProvider);
        // No loading indicator for this check, unlike the cancel requests, which show a message.
        orderApi.disableLoading();
        orderApi.getUnPayInfo(new BaseApi.ResponseCallback<UnPayInfoModel>() {
            @Override
            protected void onResponse(UnPayInfoModel model) {
                super.onResponse(model);
                if (model.isResult()) {
                    UnPayOrderDialog.this.showUnPayInfo(model);
                }
            }
        });
    }

    private void showUnPayInfo(UnPayInfoModel model) {
        // The server's IsOrder (hasOrder) is true when the user may place an order, i.e. has none
        // unpaid: a set listener then gets false and no dialog is shown. Otherwise the dialog is
        // built from the unpaid order in the model.
        if (model.isHasOrder() && callback != null) {
            callback.onOrderStateChanged(!model.isHasOrder());
        } else {
            productType = model.getProductClassType();
            orderId = "" + model.getMainContractID();
            userOrderId = model.getMainUserContractID();
            // Must come before the lines below, because createDialogView assigns stadiumNameText
            // and contentLayout for the new dialog.
            showOrderDialog();
            stadiumNameText.setText(model.getStadiumName());
            contentLayout.removeAllViews();
            // Without a course name, the rows come from the ground list or the sale goods name,
            // followed by a date row; with one, course and class rows are used instead.
            if (TextUtils.isEmpty(model.getCourseName())) {
                if (!model.getDetailGround().isEmpty()) {
                    String fieldName = "";
                    // Each entry is followed by a newline, so [A, B] gives "A\nB\n"; the row is
                    // top-aligned because its content spans several lines.
                    for (String value : model.getDetailGround()) {
                        fieldName = fieldName.concat(value).concat("\n");
                    }
                    contentLayout.addView(createItemBar("预定场地", fieldName).setContentGravity(Gravity.TOP));
                } else {
                    contentLayout.addView(createItemBar("票券种类", model.getSaleGoodsName()));
                }
                if (model.getProductClassType() == 1) {
                    // Type 1 shows a start-to-end range such as "s 至 e"; every other type shows
                    // the booking date.
                    String date = String.format("%s 至 %s", model.getGoodsUseStartDate(), model.getGoodsUseEndDate());
                    contentLayout.addView(createItemBar("有效时间", date));
                } else {
                    contentLayout.addView(createItemBar("预定时间", model.getBookingDate()));
                }
            } else {
                contentLayout.addView(createItemBar("课程名称", model.getCourseName()));
                contentLayout.addView(createItemBar("班级名称", model.getClassName()));
            }
            contentLayout.addView(createItemBar("场馆地址", model.getStadiumAddress()));
            // Formatted with two decimals in the default locale, so 12.5 becomes "¥ 12.50".
            contentLayout.addView(createItemBar("实际支付", String.format(Locale.getDefault(), "¥ %.2f", model.getRealPayAccount())).setContentColor(Color.parseColor("#fd7400")));

            // Exactly 0.0 shows the no-coupon text; otherwise, for example, 5 becomes "已优惠 5.00元".
            String discount = model.getDiscountAccount() == 0.0f ? "未使用优惠券" : String.format(Locale.getDefault(), "已优惠 %.2f元", model.getDiscountAccount());
            contentLayout.addView(createItemBar("优惠信息", discount).setContentColor(Color.parseColor("#fd7400")));
        }
    }

    private ItemBar createItemBar(String title, String content) {
        ItemBar bar = new ItemBar(contextProvider.getContext());
        bar.setTitleColor(Color.parseColor("#333333"));
        bar.setContentColor(Color.parseColor("#666666"));
        bar.setContentText(content);
        bar.setTitleText(title);
        // dip2px converts 7 and 3 dp to pixels for the current density; the bottom padding is 0.
        int leftPadding = DensityUtil.dip2px(contextProvider.getContext(), 7.0f);
        int topPadding = DensityUtil.dip2px(contextProvider.getContext(), 3.0f);
        bar.setLayoutPadding(leftPadding, topPadding, leftPadding, 0);
        return bar;
    }

    private void showOrderDialog() {
        // A new dialog is created every time, after dismissing the previous one.
        dismiss();
        dialog = new AlertDialog.Builder(contextProvider.getContext())
                .setView(createDialogView(contextProvider.getContext()))
                .create();
        dialog.show();
    }

    private View createDialogView(Context context) {
        View view = View.inflate(context, R.layout.unpay_order_dialog, null);
        stadiumNameText = (TextView) view.findViewById(R.id.unPayDialogName);
        contentLayout = (LinearLayout) view.findViewById(R.id.unPayDialogContentLayout);
        view.findViewById(R.id.unPayDialogClose).setOnClickListener(this);
        view.findViewById(R.id.unPayDialogCancelOrder).setOnClickListener(this);
        view.findViewById(R.id.unPayDialogPayOrder).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unPayDialogClose:
                dismiss();
                break;
            case R.id.unPayDialogCancelOrder:
                onCancelOrder();
                break;
            case R.id.unPayDialogPayOrder:
                // Dismisses before opening the payment screen, whereas cancelling waits for a
                // successful response before dismissing.
                dismiss();
                goToPay();
                break;
        }
    }

    private void onCancelOrder() {
        // Does nothing if no order id has been recorded yet.
        if (TextUtils.isEmpty(orderId)) return;
        // Types 1 and 3 are venue orders and use a different API from course orders; both cancel
        // by the main contract id. goToPay branches the same way.
        if (productType == 1 || productType == 3) {
            cancelVenuesOrder();
        } else {
            cancelOrder();
        }
    }

    private void goToPay() {
        // Venue payment passes userOrderId and course payment passes orderId, both under the
        // "orderId" extra.
        if (productType == 1 || productType == 3) {
            Intent intent = new Intent(contextProvider.getContext(), VenuesPrePayOrderActivity.class);
            intent.putExtra("orderId", userOrderId);
            contextProvider.getContext().startActivity(intent);
        } else {
            Intent intent = new Intent(contextProvider.getContext(), CourseOrderUnPayActivity.class);
            intent.putExtra("orderId", orderId);
            contextProvider.getContext().startActivity(intent);
        }
    }

    private void cancelOrder() {
        OrderApi orderApi = new OrderApi(contextProvider);
        // Shows a loading message during the request; on failure the server's result string is
        // shown as a toast and the dialog stays open for another try.
        orderApi.showLoadingMessage("取消中");
        orderApi.cancelCourseOrder(new BaseApi.ResponseCallback<ResultModel>() {
            @Override
            protected void onResponse(ResultModel model) {
                super.onResponse(model);
                ToastUtil.showShort(contextProvider.getContext(), model.isResult() ? "取消成功" : model.getResultString());
                if (model.isResult()) UnPayOrderDialog.this.dismiss();
            }
        }, orderId);
    }

    private void cancelVenuesOrder() {
        // Same flow as cancelOrder, but through UserApi2's user-order cancel.
        UserApi2 userApi = new UserApi2(contextProvider);
        userApi.showLoadingMessage("取消中");
        userApi.cancelUserOrder(new BaseApi.ResponseCallback<ResultModel>() {
            @Override
            public void onResponse(ResultModel model) {
                super.onResponse(model);
                ToastUtil.showShort(contextProvider.getContext(), model.isResult() ? "取消成功" : model.getResultString());
                if (model.isResult()) UnPayOrderDialog.this.dismiss();
            }
        }, orderId);
    }

    public void dismiss() {
        // Does nothing if showOrderDialog has not yet created a dialog.
        if (dialog != null) dialog.dismiss();
    }
}
