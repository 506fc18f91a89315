/*
 * Creates an order from the intent's parameters, shows its details and a 15-minute payment
 * countdown, and hands payment to PaymentDialog. On open it registers in
 * VenuesDetailActivity.activityStack2 and on the "weixin_pay_result_token" event channel;
 * onDestroy undoes both. loadOrderInfo fills orderInfo and mainContractId through showOrderInfo,
 * and the pay button, the cancel entry and showPayResult all depend on those being set. A payment
 * success reported either by the dialog callback or by the event channel goes to showPayResult,
 * which signs the contract and offers to close every activity in the shared list.
 */
package com.melralin.main.view.venues;

import android.app.Activity;
import android.app.Dialog;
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

import com.melralin.main.EventCenter.EventListener;
import com.melralin.main.EventCenter.EventBus;
import com.melralin.main.util.SpannableUtil;
import com.melralin.main.util.ToastUtil;
import com.melralin.library.widget.SimpleLoadingLayout;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.OrderApi2;
import com.melralin.main.api.UserApi2;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.OrderInfoModel;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.venues.VenuesOrderItemDetailModel;
import com.melralin.main.util.PhoneValidator;
import com.melralin.main.view.my.ticket.SportCardActivity;
import com.melralin.main.view.venues.detail.VenuesDetailActivity;
import com.melralin.main.widget.ItemBar;
import com.melralin.main.widget.PaymentDialog;
import com.melralin.main.widget.TitleView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 确认订单（支付界面）
 */
public class ConfirmOrderActivity extends BaseActivity
        implements View.OnClickListener,SimpleLoadingLayout.OnReloadClickListener {

    private ItemBar styleBar;
    private ItemBar orderIdBar;
    private ItemBar addressBar;
    private ItemBar venuesBar;
    private ItemBar dateBar;
    private EditText mobileEdit;
    private SimpleLoadingLayout loadingLayout;
    private String venuesId;
    private String productId;
    private String groundId;
    private String productClassType;
    private String count;
    private ItemBar ticketInfoBar;
    private TextView priceText;
    private TextView totalPriceText;
    private CountdownView countdownView;
    private String productTimeId;
    private String coachId;
    private String selectedVenuesIds;
    /**
     * Null until the create-order call succeeds; onClick and showPayResult read it.
     */
    private OrderInfoModel.OrderDetailModel orderInfo;
    private Dialog resultDialog;
    private TitleView titleView;
    /**
     * Stays empty until an order is created, which keeps the cancel entry in the title bar
     * inactive.
     */
    private String mainContractId = "";

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Joining the shared list lets the result dialog finish this screen along with the others
        // in it; onDestroy removes it again.
        VenuesDetailActivity.activityStack2.add(this);
        // Events on this token run showPayResult; the listener is removed in onDestroy to match
        // this registration.
        EventBus.getInstance("weixin_pay_result_token").addListener(weixinPayListener);
        venuesId = getIntent().getStringExtra("venues_id");
        productId = getIntent().getStringExtra("product_id");
        groundId = getIntent().getStringExtra("ground_id");
        productClassType = getIntent().getStringExtra("productClassType");
        count = getIntent().getStringExtra("count");
        productTimeId = getIntent().getStringExtra("product_time_id");
        // Missing or empty extras become "" (or "-1" for coachId), so createOrder always receives
        // non-null strings.
        productTimeId = TextUtils.isEmpty(productTimeId) ? "" : productTimeId;
        coachId = getIntent().getStringExtra("coachId");
        coachId = TextUtils.isEmpty(coachId) ? "-1" : coachId;
        selectedVenuesIds = getIntent().getStringExtra("selectedVenuesIds");
        selectedVenuesIds = TextUtils.isEmpty(selectedVenuesIds) ? "" : selectedVenuesIds;
        loadOrderInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.confirm_order_layout;
    }

    @Override
    protected void initViews() {
        orderIdBar = ((ItemBar) findViewById(R.id.includePayViewOrderId));
        styleBar = ((ItemBar) findViewById(R.id.includePayViewStyleName));
        venuesBar = ((ItemBar) findViewById(R.id.includePayViewVenuesName));
        addressBar = ((ItemBar) findViewById(R.id.includePayViewAddress));
        dateBar = ((ItemBar) findViewById(R.id.includePayViewDate));
        loadingLayout = ((SimpleLoadingLayout) findViewById(R.id.confirmOrderLoadingLayout));
        ticketInfoBar = (ItemBar) findViewById(R.id.includePayViewTicketInfo);
        totalPriceText = ((TextView) findViewById(R.id.includePayViewTotalPrice));
        priceText = ((TextView) findViewById(R.id.includePayViewPrice));
        mobileEdit = ((EditText) findViewById(R.id.includePayViewMobile));
        countdownView = ((CountdownView) findViewById(R.id.includePayCountDownView));
        titleView = ((TitleView) findViewById(R.id.confirmOrderTitleView));
        titleView.setOnTitleViewClick(new TitleView.OnTitleViewClickListener() {
            @Override
            public boolean onLeftClick() {
                return false;
            }

            @Override
            public void onRightClick() {
                // Before the order exists, tapping the right title button does nothing.
                if (!TextUtils.isEmpty(mainContractId)){
                    new AlertDialog.Builder(ConfirmOrderActivity.this)
                            .setNegativeButton("取消", null)
                            .setMessage("确定要取消订单？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cancelOrder(mainContractId);
                                }
                            })
                            .show();
                }

            }

            @Override
            public void onRight2Click() {

            }

        });
        // One listener serves both the pay and clear buttons; onClick tells them apart by view id.
        setOnClickListeners(this, findViewById(R.id.includePayViewDoPay),
                findViewById(R.id.includePayViewClearMobile));
        // Reload simply repeats loadOrderInfo with the same intent parameters.
        loadingLayout.setOnReloadClickListener(this);
    }

    /**
     * Sends all eight intent parameters through OrderApi2.createOrder, with loadingLayout attached
     * to the request.
     */
    private void loadOrderInfo() {
        OrderApi2 request = new OrderApi2(this);
        request.setLoadingLayout(loadingLayout);
        request.createOrder(new BaseApi.ApiCallback<OrderInfoModel>(this) {
            @Override
            public void onSuccess(OrderInfoModel model) {
                super.onSuccess(model);
                if (model.isResult()){
                    showOrderInfo(model);
                }else {
                    // On a false result the right title text is cleared and the server's result
                    // string is shown in red in the loading layout.
                    titleView.setRightText("");
                    loadingLayout.setViewState(2);
                    loadingLayout.setEmptyText("<font color=\"red\">"
                            .concat(model.getResultString().concat("</font>")), 0);
                }
            }
        }, productId, productTimeId, venuesId, groundId,
                coachId, selectedVenuesIds, productClassType, count);

    }

    /**
     * Nothing beyond the base callback is done with the signing result.
     */
    private void signContract(String signName) {
        OrderApi2 request = new OrderApi2(this);
        request.signContract(new BaseApi.ApiCallback<ResultModel>(this){
            @Override
            protected void onSuccess(ResultModel model) {
                super.onSuccess(model);
            }
        },signName);
    }

    /**
     * On success the activity finishes 1010 ms later through a view's post; on a false result the
     * server's message is shown instead.
     */
    private void cancelOrder(String contractId) {
        UserApi2 request = new UserApi2(this);
        request.setLoadingText("取消中");
        request.cancelUserOrder(new BaseApi.ApiCallback<ResultModel>(this){
            @Override
            public void onSuccess(ResultModel model) {
                super.onSuccess(model);
                if (model.isResult()){
                    ToastUtil.showShort(ConfirmOrderActivity.this, "取消成功！");
                    addressBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1010);
                }else {
                    ToastUtil.showShort(ConfirmOrderActivity.this, model.getResultString());
                }
            }
        },contractId);
    }

    /**
     * Setting mainContractId here is what enables the cancel entry. For a price of 30 the total
     * reads "合计：30元".
     */
    private void showOrderInfo(OrderInfoModel model) {
        orderInfo = model.getOrderInfo();
        mainContractId = orderInfo.getMaincontractid();
        orderIdBar.setContentText(orderInfo.getContractid());
        venuesBar.setContentText(orderInfo.getStadiumname());
        addressBar.setContentText(orderInfo.getStadiumaddress());
        String price = String.format("合计：%s元", orderInfo.getContractprice());
        totalPriceText.setText(price);
        priceText.setText(SpannableUtil.buildColorSpan(price,
                Color.parseColor("#189CFB"), 21, 3, price.length()));
        mobileEdit.setText(orderInfo.getMobile());
        styleBar.setContentText(orderInfo.getSportItemName());
        showTicketInfo(model);
        dateBar.setContentText(orderInfo.getContractcreatetime());
        // The remaining time is computed from the server's own time instead of the device clock;
        // when the countdown ends, a dialog asks the user to order again and finishes the screen.
        countdownView.start(remainingMillis(orderInfo.getServertime(),
                orderInfo.getContractcreatetime()));
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                new AlertDialog.Builder(ConfirmOrderActivity.this)
                        .setMessage("订单已超时，请重新下单！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
            }
        });
    }

    /**
     * Returns the time left in a 15-minute window (900000 ms) after creation. For example, created
     * at 10:00:00 with server time 10:05:00 gives 900000 − 300000 = 600000 ms. Past the window the
     * result is negative. If either string fails to parse, 0 is returned.
     */
    private long remainingMillis(String currentTime,String createTime){
        // The server sends both timestamps as yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat currentDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.CHINA);
        SimpleDateFormat createDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
        long millis = 0;
        try {
            Date currentDate = currentDateFormat.parse(currentTime);
            Date createDate = createDateFormat.parse(createTime);
            millis = (1000 * 60 * 15) - (currentDate.getTime() - createDate.getTime());
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return millis;
    }

    /**
     * Picks a text layout by product class type. For types "1" and "2" each item overwrites the
     * bar, so only the last item's text stays. Type "3" builds one line per item and sets it once
     * after the loop.
     */
    private void showTicketInfo(OrderInfoModel model) {
        OrderInfoModel.OrderDetailModel info = model.getOrderInfo();
        StringBuilder classTime = new StringBuilder();
        int i = 0;
        for (VenuesOrderItemDetailModel venuesInfo : info.getOrderList()){
            i++;
            if ("1".equals(info.getProductclasstype())){
                ticketInfoBar.setContentText(venuesInfo.getGoodsshortname()
                        .concat("×").concat(venuesInfo.getContractcount()));
            }

            if ("3".equals(info.getProductclasstype())){
                classTime.append(venuesInfo.getDetailgroundname()).append(" ");
                classTime.append(venuesInfo.getGoodsusestarttime()).append(" - ")
                        .append(venuesInfo.getGoodsuseendtime()).append(" ");
                classTime.append(venuesInfo.getGoodssaleprice().concat(" 元"));
                // i counts the items seen so far, so no newline is added after the last one; with
                // two items only the first line ends in "\n".
                if (i != info.getOrderList().size()){
                    classTime.append("\n");
                }
            }

            if ("2".equals(info.getProductclasstype())){
                ticketInfoBar.setContentText(String.format("%s\n%s\n%s开班",venuesInfo.getClasscoachname(),
                        venuesInfo.getGoodsshortname(),venuesInfo.getGoodsusestartdate()));
            }
        }

        if ("3".equals(info.getProductclasstype())){
            ticketInfoBar.setContentText(classTime.toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.includePayViewClearMobile:
                mobileEdit.setText("");
                break;
            case R.id.includePayViewDoPay:
                // An empty field and a whitespace-only field get different messages; the later
                // checks then reject numbers shorter than 11 characters, then anything
                // PhoneValidator rejects.
                if (TextUtils.isEmpty(mobileEdit.getText())){
                    ToastUtil.showShort(this,"手机号码不能为空");
                    break;
                }
                if (TextUtils.isEmpty(mobileEdit.getText().toString().trim())){
                    ToastUtil.showShort(this,"不正确的手机号");
                    break;
                }
                if (mobileEdit.getText().toString().length() < 11){
                    ToastUtil.showShort(this,"不正确的手机号");
                    break;
                }
                if (!PhoneValidator.isValidPhone(mobileEdit.getText().toString())){
                    ToastUtil.showShort(this,"不正确的手机号");
                    break;
                }

                // The checked number is written into orderInfo before it goes to PaymentDialog, so
                // an edited number replaces the one the server returned.
                orderInfo.setMobile(mobileEdit.getText().toString());
                PaymentDialog.get(this).setOrderInfo(orderInfo).setPaymentCallback(new PaymentDialog.PaymentCallback() {
                    @Override
                    public void onPaySuccess() {
                        showPayResult();
                    }

                    // Cancelling leaves the order and the countdown as they are, so the user can
                    // pay again.
                    @Override
                    public void onPayCancel() {
                    }
                });
                break;
        }
    }

    /**
     * Routes an external payment result into the same path as the dialog's onPaySuccess.
     */
    private final EventListener weixinPayListener = new EventListener() {
        @Override
        public void onEvent(Object data) {
            showPayResult();
        }
    };

    /**
     * 签署合同并显示支付结果
     */
    private void showPayResult() {
        // The contract is signed first, using the order's contract sign value, then a dialog that
        // cannot be cancelled is shown. Both buttons finish every non-null activity in
        // activityStack2, including this one; "查看订单" then opens SportCardActivity.
        signContract(orderInfo.getContractsign());
        resultDialog = new AlertDialog.Builder(this)
                .setTitle("支付结果")
                .setCancelable(false)
                .setMessage("支付成功，票券信息稍后请留意短信通知！")
                .setNegativeButton("返回首页", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (Activity activity : VenuesDetailActivity.activityStack2){
                            if (activity != null){
                                activity.finish();
                            }
                        }
                    }
                })
                .setPositiveButton("查看订单", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (Activity activity : VenuesDetailActivity.activityStack2){
                            if (activity != null){
                                activity.finish();
                            }
                        }
                        startActivity(new Intent(ConfirmOrderActivity.this,SportCardActivity.class));
                    }
                })
                .create();
        resultDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Undoes everything initData and showOrderInfo set up: list membership, the payment
        // dialog, the countdown and the event listener. A result dialog that is still showing is
        // also dismissed.
        super.onDestroy();
        VenuesDetailActivity.activityStack2.remove(this);
        PaymentDialog.get(this).release();
        countdownView.stop();
        EventBus.getInstance("weixin_pay_result_token").removeListener(weixinPayListener);
        if (resultDialog != null){
            resultDialog.dismiss();
        }

    }

    @Override
    public void onReload() {
        loadOrderInfo();
    }
}
