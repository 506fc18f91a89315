/*
 * Shows one unpaid order and lets the user either pay for it within a 15-minute window or cancel
 * it. initData subscribes to the pay-result token and fetches the order, and showOrderInfo then
 * fills the item bars, builds the ticket detail text and starts a countdown derived from the
 * server time and the creation time. Paying validates the mobile number and passes the order to
 * PaymentDialog. Success reaches showPaySuccess either through that dialog's callback or through
 * the token; it asks the backend to sign the contract and shows a result dialog. The cancel,
 * timeout and payment paths that close the page, and the no-order case, post to
 * update_unpay_fragment_token so listeners can refresh the unpaid list.
 */
package com.melralin.main.view.my.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.melralin.library.observer.TokenCenter;
import com.melralin.library.observer.TokenObserver;
import com.melralin.library.util.SpanUtils;
import com.melralin.library.util.ToastUtils;
import com.melralin.library.widget.SimpleLoadingLayout;
import com.melralin.main.R;
import com.melralin.main.api.ApiCallback;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.CancelOrderRequest;
import com.melralin.main.api.LoadingRequest;
import com.melralin.main.api.OrderApi2;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.OrderInfoModel;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.venues.VenuesOrderItemDetailModel;
import com.melralin.main.util.MobileValidator;
import com.melralin.main.view.my.ticket.MyTicketActivity;
import com.melralin.main.widget.ItemBar;
import com.melralin.main.widget.TitleView;
import com.melralin.main.widget.PaymentDialog;
import com.melralin.main.widget.toast.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 待支付订单页
 */
public class UnPayActivity extends BaseActivity implements View.OnClickListener {

    private CountdownView countdownView;
    private SimpleLoadingLayout loadingLayout;
    /**
     * Kept as a field so onDestroy can dismiss the payment result dialog if it is still showing
     * when the page goes away.
     */
    private AlertDialog resultDialog;
    private ItemBar orderIdBar, styleNameBar, venuesNameBar, addressBar, dateBar, ticketInfoBar;
    private TextView priceText, totalPriceText;
    private EditText mobileInput;

    /**
     * Stays empty until showOrderInfo reads it from the loaded order. While it is empty the title
     * bar's right action does nothing, and an empty value from the server means no unpaid order
     * exists.
     */
    private String mainContractId = "";
    /**
     * Set from the load response in showOrderInfo and null until then. The pay button writes the
     * validated mobile number into it before handing it to PaymentDialog, and showPaySuccess reads
     * its contract sign.
     */
    private OrderInfoModel.OrderInfo orderInfo;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered before the load starts and unregistered in onDestroy, so the listener lives
        // exactly as long as the page; any notification on this token is treated as a successful
        // payment.
        TokenCenter.get("weixin_pay_result_token").register(payResultListener);
        loadOrderInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.unpay_layout;
    }

    @Override
    protected void initView() {
        //加载动画布局
        loadingLayout = (SimpleLoadingLayout) findViewById(R.id.unPayLoadingLayout);
        //支付倒计时
        countdownView = (CountdownView) findViewById(R.id.includePayCountDownView);
        //订单编号
        orderIdBar = (ItemBar) findViewById(R.id.includePayViewOrderId);
        //项目名称
        styleNameBar = (ItemBar) findViewById(R.id.includePayViewStyleName);
        //场馆名称
        venuesNameBar = (ItemBar) findViewById(R.id.includePayViewVenuesName);
        //场馆地址
        addressBar = (ItemBar) findViewById(R.id.includePayViewAddress);
        //下单日期
        dateBar = (ItemBar) findViewById(R.id.includePayViewDate);
        //价格
        priceText = (TextView) findViewById(R.id.includePayViewPrice);
        //票信息
        ticketInfoBar = (ItemBar) findViewById(R.id.includePayViewTicketInfo);
        //总金额
        totalPriceText = (TextView) findViewById(R.id.includePayViewTotalPrice);
        //手机号
        mobileInput = (EditText) findViewById(R.id.includePayViewMobile);

        TitleView unPayTitleView = (TitleView) findViewById(R.id.unPayOrderTitleView);
        unPayTitleView.setOnTitleViewClick(new TitleView.TitleClickListener() {
            @Override
            public boolean onBackClick() {
                return false;
            }

            @Override
            public void onRightClick() {
                // Cancellation is offered only after a loaded order has supplied a main contract
                // id, and cancelOrder runs only after the user confirms in the dialog.
                if (!TextUtils.isEmpty(mainContractId)) {
                    new AlertDialog.Builder(UnPayActivity.this)
                            .setNegativeButton("取消", null)
                            .setMessage("确定要取消订单？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cancelOrder(mainContractId);
                                }
                            }).show();
                }
            }

            @Override
            public void onTitleClick() {

            }
        });

        //点击事件
        setClickListeners(this
                , findViewById(R.id.includePayViewDoPay)//立即支付
                , findViewById(R.id.includePayViewClearMobile));//清空手机号
    }

    //获取订单信息
    private void loadOrderInfo() {
        // The loading layout is handed to the request; the callbacks below switch its view state
        // to 0 when a response arrives and to 1 on failure.
        LoadingRequest request = new LoadingRequest(this);
        request.setLoadingLayout(loadingLayout);
        request.request(new ApiCallback.ResultCallback<OrderInfoModel>() {
            @Override
            public void onSuccess(OrderInfoModel infoModel) {
                super.onSuccess(infoModel);
                loadingLayout.setViewState(0);

                // A response whose result flag is false shows the server's message instead, and
                // confirming that message closes the page without filling anything in.
                if (infoModel.isResult()) {
                    //显示订单信息
                    showOrderInfo(infoModel);
                } else {
                    new AlertDialog.Builder(UnPayActivity.this)
                            .setMessage(infoModel.getResultString())
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .create().show();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
                loadingLayout.setViewState(1);
            }
        });
    }

    //取消订单
    private void cancelOrder(String contractSign1) {
        CancelOrderRequest request = new CancelOrderRequest(this);
        request.setMessage("取消中");
        request.request(new ApiCallback.ResultCallback<ResultModel>() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                if (resultModel.isResult()) {
                    ToastUtils.show(UnPayActivity.this, "取消成功！");
                    // Closing is delayed by 1000 ms through a view's main-thread handler, so the
                    // success toast appears before the page finishes; the list refresh is posted
                    // right after finish.
                    mobileInput.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            //更新待支付列表
                            TokenCenter.get("update_unpay_fragment_token").post(null);
                        }
                    }, 1000);
                } else {
                    ToastUtils.show(UnPayActivity.this, resultModel.getResultString());
                }
            }
        }, contractSign1);
    }

    //签约
    private void signContract(String contractSign) {
        // The success callback only calls the base implementation, so the outcome of signing
        // changes nothing on this page.
        OrderApi2 request = new OrderApi2(this);
        request.signContract(new BaseApi.ApiCallback<ResultModel>(this) {
            @Override
            protected void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
            }
        }, contractSign);
    }

    //显示订单信息
    private void showOrderInfo(OrderInfoModel infoModel) {
        // The field is stored before the empty-id check below, so it is set even when no unpaid
        // order is displayed.
        orderInfo = infoModel.getOrderInfo();
        //订单信息
        OrderInfoModel.OrderInfo orderInfo = infoModel.getOrderInfo();

        //待支付订单id
        mainContractId = orderInfo.getMaincontractid();
        //判断待支付订单是否存在
        if (TextUtils.isEmpty(mainContractId)) {
            loadingLayout.setViewState(2);
            loadingLayout.setEmptyText("没有待付款订单");
            //更新待支付列表
            TokenCenter.get("update_unpay_fragment_token").post(null);
            return;
        }

        //订单编号
        orderIdBar.setContentText(orderInfo.getContractid());
        //手机号
        mobileInput.setText(orderInfo.getMobile());
        //下单日期
        dateBar.setContentText(orderInfo.getContractcreatetime());
        //项目名称
        styleNameBar.setContentText(orderInfo.getSportItemName());
        //场馆名称
        venuesNameBar.setContentText(orderInfo.getStadiumname());
        //地址
        addressBar.setContentText(orderInfo.getStadiumaddress());
        //总金额
        String price = String.format("合计：%s元", orderInfo.getContractprice());
        // The same formatted total goes to both text views; only priceText gets the colored span.
        totalPriceText.setText(price);
        priceText.setText(SpanUtils.createSpan(price, Color.parseColor("#189CFB"), 21, 3, price.length()));
        //订单明细
        showOrderItems(infoModel);
        //支付剩余时间：15分钟倒计时
        countdownView.start(getCountdownMillis(orderInfo.getServertime(),
                orderInfo.getContractcreatetime()));
        // When the countdown reaches zero the timeout dialog appears, and confirming it closes the
        // page.
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView countdownView) {
                //弹出支付超时的对话框
                showTimeoutDialog();
            }
        });
    }

    //支付剩余时间
    private long getCountdownMillis(String serverTime, String orderTime) {
        //订单已创建时间,服务器当前时间减去创建时间
        long counttimes = 0;
        // Both strings must match yyyy-MM-dd HH:mm:ss; if either fails to parse, the stack trace
        // is printed and 0 is returned. Example: a server time five minutes after creation gives
        // diff 300000 and a result of 900000 - 300000 = 600000 ms, ten minutes left.
        try {
            Date date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(serverTime);
            Date date2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(orderTime);
            long diff = date1.getTime() - date2.getTime();
            // Once more than 15 minutes have passed since creation, this subtraction gives a
            // negative value.
            counttimes = 15 * 60 * 1000 - diff;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return counttimes;
    }

    //支付超时
    private void showTimeoutDialog() {
        // Confirming closes the page and posts to the unpaid-list token so listeners can drop the
        // expired order.
        new AlertDialog.Builder(UnPayActivity.this)
                .setMessage("订单已超时，请重新下单！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        //更新待支付列表
                        TokenCenter.get("update_unpay_fragment_token").post(null);
                    }
                }).show();
    }

    //显示订单明细
    private void showOrderItems(OrderInfoModel infoModel) {
        OrderInfoModel.OrderInfo orderInfo = infoModel.getOrderInfo();
        // size counts the items seen so far, which lets the type 3 branch recognise the last item
        // and leave off its trailing newline.
        int size = 0;
        StringBuilder stringBuilder = new StringBuilder();
        for (VenuesOrderItemDetailModel orderItemDetailModel : orderInfo.getOrderList()) {
            size++;

            // For types 1 and 2 the bar text is replaced on every pass, so with several items only
            // the last item's text remains.
            if ("1".equals(orderInfo.getProductclasstype())) {
                ticketInfoBar.setContentText(orderItemDetailModel
                        .getGoodsshortname()
                        .concat("×")
                        .concat(orderItemDetailModel.getContractcount()));
            }

            // Type 3 builds one line per item. For example, two items give "ground start - end
            // price 元", a newline, and then the second item's line with no newline after it.
            if ("3".equals(orderInfo.getProductclasstype())) {
                stringBuilder.append(orderItemDetailModel.getDetailgroundname()).append(" ");
                stringBuilder.append(orderItemDetailModel.getGoodsusestarttime())
                        .append(" - ")
                        .append(orderItemDetailModel.getGoodsuseendtime())
                        .append(" ");
                stringBuilder.append(orderItemDetailModel.getGoodssaleprice()).append(" 元");

                if (size != orderInfo.getOrderList().size()) {
                    stringBuilder.append("\n");
                }
            }

            // Type 2 shows three lines: the coach name, the goods short name, and the start date
            // followed by 开班.
            if ("2".equals(orderInfo.getProductclasstype())) {
                ticketInfoBar.setContentText(String.format("%s\n%s\n%s开班",
                        orderItemDetailModel.getClasscoachname(),
                        orderItemDetailModel.getGoodsshortname(),
                        orderItemDetailModel.getGoodsusestartdate()));
            }
        }

        // The accumulated lines are set only once, after the loop, and only for type 3.
        if ("3".equals(orderInfo.getProductclasstype())) {
            ticketInfoBar.setContentText(stringBuilder.toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.includePayViewClearMobile://清空手机号
                mobileInput.setText("");
                break;
            case R.id.includePayViewDoPay://立即支付
                // A null or empty field is rejected first; the trimmed check below then catches
                // input made only of spaces.
                if (TextUtils.isEmpty(mobileInput.getText())) {
                    ToastUtil.show(this, "手机号码不能为空");
                    return;
                }

                String mobile = mobileInput.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.show(this, "不正确的手机号");
                    return;
                }

                // The length test uses the trimmed text, so spaces do not count toward the 11
                // characters. MobileValidator then checks the same trimmed string.
                if (mobile.length() < 11) {
                    // A number that is too short marks the input field with an error, unlike the
                    // other checks, which show a toast.
                    mobileInput.setError("不正确的手机号！");
                    return;
                }

                if (!MobileValidator.isValid(mobile)) {
                    ToastUtil.show(this, "不正确的手机号");
                    return;
                }

                // The validated, trimmed number is written into the order before the order is
                // passed to the payment dialog.
                orderInfo.setMobile(mobile);
                //支付弹框
                PaymentDialog.newInstance(this)
                        .setOrderInfo(orderInfo)
                        .setCallback(new PaymentDialog.PaymentCallback() {
                            @Override
                            public void onPaySuccess() {
                                showPaySuccess();
                            }

                            @Override
                            public void onPayCancel() {

                            }
                        });
                break;
        }
    }

    //显示支付成功的结果对话框
    private void showPaySuccess() {
        // Signing is skipped if no order has been loaded, but the result dialog is shown either
        // way.
        if (orderInfo != null) {
            //通知后台签约
            signContract(orderInfo.getContractsign());
        }

        // The dialog is not cancelable, so the user must pick a button; both buttons close the
        // page and ask the unpaid list to refresh, and the view-order button first opens
        // MyTicketActivity.
        resultDialog = new AlertDialog.Builder(UnPayActivity.this)
                .setTitle("支付结果")
                .setCancelable(false)
                .setMessage("支付成功，票券信息稍后请留意短信通知！")
                .setNegativeButton("查看订单", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(UnPayActivity.this, MyTicketActivity.class));
                        finish();
                        //更新待支付列表
                        TokenCenter.get("update_unpay_fragment_token").post(null);
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        //更新待支付列表
                        TokenCenter.get("update_unpay_fragment_token").post(null);
                    }
                }).create();

        resultDialog.show();
    }

    //支付结果监听器
    private final TokenObserver payResultListener = new TokenObserver() {
        @Override
        public void onNotify(Object token) {
            //支付成功，显示结果对话框
            showPaySuccess();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Halts the countdown that showOrderInfo started.
        countdownView.stop();

        //取消注册支付返回监听
        TokenCenter.get("weixin_pay_result_token").unregister(payResultListener);
        // resultDialog is set only after showPaySuccess has run, hence the null check.
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
    }
}
