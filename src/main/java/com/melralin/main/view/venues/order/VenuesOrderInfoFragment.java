/*
 * Shows the details of a booked venue order that is awaiting payment, and lets the user pay for it
 * or cancel it. The order model arrives in the "detailInfo" argument. bindOrderDetail fills the
 * fixed views, builds one row per detail line into contentContainer, and starts a 15-minute
 * payment countdown measured from the order creation time. When the countdown ends, a dialog asks
 * the user to finish the host activity. Paying goes either to WeixinPayHelper or to PayHelper. A
 * successful PayHelper payment, or a successful cancellation, finishes the host activity.
 */
package com.melralin.main.view.venues.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.melralin.library.util.DensityUtil;
import com.melralin.main.util.ToastUtil;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.UserApi2;
import com.melralin.main.base.BaseFragment;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.user.TicketBookedDetailInfoModel;
import com.melralin.main.view.pay.PayHelper;
import com.melralin.main.view.wxpay.WeixinPayHelper;
import com.melralin.main.widget.DialogHelper;
import com.melralin.main.widget.ItemBar;
import com.melralin.main.widget.PayView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VenuesOrderInfoFragment extends BaseFragment implements View.OnClickListener {
    private TextView venuesNameText, totalPriceText;
    private ItemBar couponItem, phoneItem, messageItem;
    private CountdownView countDownView;//倒计时
    private LinearLayout contentContainer;//订单列表
    /**
     * Set once from the arguments. Paying and cancelling both read its id, so they expect it to be
     * non-null.
     */
    private TicketBookedDetailInfoModel bookedModel;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // bindOrderDetail writes into the view fields assigned in initViews, so those fields must
        // already be set when this runs.
        bookedModel = (TicketBookedDetailInfoModel) getArguments().getSerializable("detailInfo");
        if (bookedModel != null) {
            bindOrderDetail(bookedModel);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_venues_order_info;
    }

    @Override
    protected void initViews(View mRootView) {
        venuesNameText = findView(mRootView, R.id.venuesOrderDetailVenuesName);
        //优惠券
        couponItem = findView(mRootView, R.id.venuesOrderDetailCouponItem);
        phoneItem = findView(mRootView, R.id.venuesOrderDetailPhone);
        messageItem = findView(mRootView, R.id.venuesOrderDetailLeaveMessage);
        // The value 48 is passed to ItemBar.setContentHeight; its unit and effect are defined in
        // ItemBar.
        messageItem.setContentHeight(48);
        //订单列表
        contentContainer = findView(mRootView, R.id.venuesOrderDetailContentDesc);
        totalPriceText = findView(mRootView, R.id.venuesOrderDetailTotalPrice);
        countDownView = findView(mRootView, R.id.venuesOrderDetailCountDownView);
        setOnClickListeners(this, findView(mRootView, R.id.venuesOrderDetailCancelOrder), findView(mRootView, R.id.venuesOrderDetailDoPay));
    }

    private void bindOrderDetail(TicketBookedDetailInfoModel bookedDetailInfoModel) {
        venuesNameText.setText(bookedDetailInfoModel.getStadiumName());
        //总价
        totalPriceText.setText(String.format(Locale.getDefault(), "实付：%.2f元", Float.parseFloat(bookedDetailInfoModel.getPayPrice())));
        //倒计时
        countDownView.start(calcCountdownMillis(bookedDetailInfoModel.getServerTime(), bookedDetailInfoModel.getContractCreateTime()));
        //明细
        contentContainer.removeAllViews();
        contentContainer.addView(createInfoBar("票券种类", bookedDetailInfoModel.getSiteType()));//类别
        // The label depends on the ticket price. With no ticket price the row is a booking date,
        // and with a ticket price it is a validity date.
        contentContainer.addView(createInfoBar(TextUtils.isEmpty(bookedDetailInfoModel.getTicketPrice()) ? "预订日期" : "有效日期", bookedDetailInfoModel.getValidDate()));//有效日期
        contentContainer.addView(createInfoBar("场馆地址", bookedDetailInfoModel.getStadiumAddress()).setContentHeight(48));//场馆地址
        if (!TextUtils.isEmpty(bookedDetailInfoModel.getTicketPrice())) {
            // Ticket orders show one price row coloured orange, with the quantity on the right,
            // such as "x2".
            contentContainer.addView(createInfoBar("票券价格", String.format(Locale.getDefault(), "¥ %.2f", Float.parseFloat(bookedDetailInfoModel.getTicketPrice())))
                    .setContentColor(Color.parseColor("#fd7400"))
                    .setRightContentText("x" + bookedDetailInfoModel.getBuyNumber()));//票价
        } else {
            StringBuilder priceBuilder = new StringBuilder();
            // Ground orders list one line per booked slot (ground name, time, price), each ending
            // with a newline. An empty list leaves the row blank.
            for (TicketBookedDetailInfoModel.StadiumPriceItem priceItem : bookedDetailInfoModel.getStadiumPrice()) {
                priceBuilder.append(String.format(Locale.getDefault(), "%s        %s       ¥ %.2f", priceItem.getGroundName(), priceItem.getTime(), Float.parseFloat(priceItem.getPrice())));
                priceBuilder.append("\n");
            }
            contentContainer.addView(createInfoBar("场地价格", priceBuilder.toString()).setContentHeight(48));//场地价格
        }
        // An empty discount counts as "0", which displays "no coupon used". Any value equal to zero,
        // such as "0.00", also displays "no coupon used".
        String couponMoney = TextUtils.isEmpty(bookedDetailInfoModel.getDiscountPrice()) ? "0" : bookedDetailInfoModel.getDiscountPrice();
        couponItem.setContentText(Float.parseFloat(couponMoney) == 0f ? "未使用优惠券" : String.format(Locale.getDefault(), "已优惠%.2f元", Float.parseFloat(couponMoney)));
        phoneItem.setContentText(bookedDetailInfoModel.getPhone());
        messageItem.setContentText(TextUtils.isEmpty(bookedDetailInfoModel.getMemo()) ? "无" : bookedDetailInfoModel.getMemo());
        // An empty memo shows the placeholder in line mode 1; a real memo uses mode 0.
        messageItem.setContentLineMode(TextUtils.isEmpty(bookedDetailInfoModel.getMemo()) ? 1 : 0);

        countDownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // The dialog offers no action beyond confirm. Confirm returns RESULT_OK and closes
                // the host activity, and cancel does nothing.
                DialogHelper.getInstance().showDialog(getContext(), false, "您的订单已经超时？请重新下单！", new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });//显示对话框
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.venuesOrderDetailCancelOrder: {//取消订单
                cancelOrder();
                break;
            }
            case R.id.venuesOrderDetailDoPay: {//支付
                doPay();
                break;
            }
            default:
                break;
        }
    }

    //去支付
    private void doPay() {
        // PayView.selectedPayType is static and shared, so the last choice made in a PayView decides the
        // method: 2 means Weixin, anything else uses PayHelper.
        if (PayView.selectedPayType == 2) {
            // This branch opens no result screen itself. VenuesPrePayOrderActivity opens one when
            // its listener on the "weixin_pay_result_token" bus receives an event.
            WeixinPayHelper.payOrder(this, bookedModel.getId());//微信支付
        } else {
            // On success this opens the payment result screen with the same four extras that
            // VenuesPrePayOrderActivity sends. On failure it does nothing, so the user stays on
            // this screen and can try again.
            PayHelper.attach(this).pay2(bookedModel.getId(), new PayHelper.PayCallback() {
                @Override
                public void onSuccess() {
                    if (bookedModel != null) {
                        Intent payResultIntent = new Intent(getContext(), VenuesOrderPayResultActivity.class);
                        payResultIntent.putExtra("venuesName", bookedModel.getStadiumName());
                        payResultIntent.putExtra("payMoney", bookedModel.getPayPrice());
                        payResultIntent.putExtra("payTime", bookedModel.getContractCreateTime());
                        payResultIntent.putExtra("orderId", bookedModel.getOrderId());
                        startActivity(payResultIntent);
                        getActivity().finish();
                    }
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }

    //取消订单
    private void cancelOrder() {
        // The cancel request is sent only after the user confirms. Dismissing the dialog leaves
        // the order untouched.
        DialogHelper.getInstance().showDialog(getContext(), "确定要取消订单？", new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                if (bookedModel != null) {
                    requestCancelOrder(bookedModel.getId());
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Returns the payment time left in milliseconds. The two inputs use different formats: the
     * server time has dashes and the order time has slashes. Example: if the server time is 4
     * minutes after the order time, the result is 900000 - 240000 = 660000 (11 minutes). If more
     * than 15 minutes have passed, the result is negative. On a parse error it stays 0.
     */
    private long calcCountdownMillis(String serverTimeStr, String orderTimeStr) {
        long countdown = 0L;
        try {
            //支付限制 15分钟
            Date serverTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(serverTimeStr);
            Date orderTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).parse(orderTimeStr);
            long timeBorder = 15 * 60 * 1000;
            countdown = timeBorder - (serverTime.getTime() - orderTime.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return countdown;
    }

    private void requestCancelOrder(String orderId) {
        UserApi2 userApi = new UserApi2(this);
        userApi.showLoadingMessage("取消中");
        userApi.cancelUserOrder(new BaseApi.ResponseCallback<ResultModel>() {
            @Override
            public void onSuccess(ResultModel baseResp) {
                super.onSuccess(baseResp);
                // On failure the toast shows the server's result string. Only a successful result
                // sets RESULT_OK and closes the host activity.
                ToastUtil.showShort(getContext(), baseResp.isResult() ? "取消成功！" : baseResp.getResultString());
                if (baseResp.isResult()) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        }, orderId);
    }

    private ItemBar createInfoBar(String titleStr, String contentStr) {
        ItemBar itemBar = new ItemBar(getContext());
        itemBar.setTitleColor(Color.parseColor("#333333"));
        itemBar.setContentColor(Color.parseColor("#666666"));
        itemBar.setContentText(contentStr);
        itemBar.setTitleText(titleStr);
        // The row gets 7dp of padding on the left and right, 3dp on top and none at the bottom,
        // converted to pixels for the current screen density.
        int padding = DensityUtil.dip2px(getContext(), 7);
        itemBar.setLayoutPadding(padding, DensityUtil.dip2px(getContext(), 3), padding, 0);
        return itemBar;
    }
}
