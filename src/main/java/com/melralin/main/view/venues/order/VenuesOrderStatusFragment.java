/*
 * Shows one pending venue order and lets the user pay for it within a 15-minute window. The order
 * arrives as a serializable argument under "detailInfo", and fillData copies its times, order
 * number, venue name and prices into the views. fillData writes into views that initViews looks
 * up, so those views must be bound before initData runs. The countdown starts from the time left
 * between the order's creation time and the server time. The pay button hands the order to
 * PayView; on success the result screen opens, and if the countdown runs out a dialog closes the
 * host activity with RESULT_OK.
 */
package com.melralin.main.view.venues.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.melralin.main.R;
import com.melralin.main.base.BaseFragment;
import com.melralin.main.model.user.TicketBookedDetailInfoModel;
import com.melralin.main.widget.DialogHelper;
import com.melralin.main.widget.ItemBar;
import com.melralin.main.widget.PayView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// 场馆下单
public class VenuesOrderStatusFragment extends BaseFragment implements View.OnClickListener {
    // 15分钟
    private static final long TIMEOUT_MS = 15 * 60 * 1000;

    private CountdownView countdownView;
    private ItemBar createDateBar;
    private ItemBar orderNumberBar;
    private TextView nameText;
    private TextView totalPriceText;
    private TextView realPriceText;
    private Button payButton;
    private PayView payView;
    /**
     * Kept as a field so the pay callback can read the venue name, prices and order id after
     * payment.
     */
    private TicketBookedDetailInfoModel ticketInfo;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing argument gives null, and then the views are left with their layout defaults.
        ticketInfo = (TicketBookedDetailInfoModel) getArguments().getSerializable("detailInfo");
        if (null != ticketInfo) {
            fillData(ticketInfo);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_prepay_layout;
    }

    @Override
    protected void initViews(View layoutView) {
        // 倒计时
        countdownView = (CountdownView) findView(layoutView, R.id.coursePrePayCountDownView);
        // 创建日期
        createDateBar = (ItemBar) findView(layoutView, R.id.coursePrePayCreateDate);
        // 订单号码
        orderNumberBar = (ItemBar) findView(layoutView, R.id.coursePrePayOrderNumber);
        // 场馆名称
        nameText = (TextView) findView(layoutView, R.id.coursePrePayName);
        // 总计
        totalPriceText = (TextView) findView(layoutView, R.id.coursePrePayTotalPrice);
        // 实付
        realPriceText = (TextView) findView(layoutView, R.id.coursePrePayRealPrice);
        // 立即支付
        payButton = (Button) findView(layoutView, R.id.coursePrePayBtn);
        payView = (PayView) findView(layoutView, R.id.coursePrePayView);
        setOnClickListeners(this, payButton);
    }

    @Override
    public void onClick(View v) {
        // The same order model supplies the id passed to PayView here and the fields copied into
        // the result intent.
        payView.setPayInfo(this, ticketInfo.getId())
                .pay(new PayView.PayCallback() {
                    @Override
                    public void onPaySuccess() {
                        // On success, the venue name, pay price, contract creation time and order
                        // id go to the result activity, and the host activity is finished so the
                        // user cannot go back to this unpaid order screen.
                        if (null != ticketInfo) {
                            Intent intent = new Intent(getContext(), VenuesOrderPayResultActivity.class);
                            intent.putExtra("venuesName", ticketInfo.getStadiumName());
                            intent.putExtra("payMoney", ticketInfo.getPayPrice());
                            intent.putExtra("payTime", ticketInfo.getContractCreateTime());
                            intent.putExtra("orderId", ticketInfo.getOrderId());
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onPayFail() {

                    }
                });
    }

    private void fillData(TicketBookedDetailInfoModel ticketInfo) {
        // The remaining time comes from server time rather than the device clock, so a wrong phone
        // clock does not shift the deadline.
        long leftTime = calcRemainingMillis(ticketInfo.getServerTime(), ticketInfo.getContractCreateTime());
        countdownView.start(leftTime);
        createDateBar.setContentText(ticketInfo.getContractCreateTime());
        orderNumberBar.setContentText(ticketInfo.getOrderId());
        nameText.setText(ticketInfo.getStadiumName());
        // The total before discount is pay price plus discount, added as BigDecimal from the
        // strings; for example "88.5" + "11.5" gives 100.0, shown as "总计：100.00元" with "优惠11.50元".
        BigDecimal totalPrice = new BigDecimal(ticketInfo.getPayPrice()).add(new BigDecimal(ticketInfo.getDiscountPrice()));
        // The values go through Float only for %.2f formatting, and the decimal separator follows
        // the device's default locale.
        totalPriceText.setText(Html.fromHtml(String.format(Locale.getDefault(), "总计：%.2f元     <font color = '#fd7400'>优惠%.2f元</font>", Float.parseFloat(totalPrice.toString()), Float.parseFloat(ticketInfo.getDiscountPrice()))));
        realPriceText.setText(Html.fromHtml(String.format(Locale.getDefault(), "实付  <font color = '#fd7400'>%.2f 元</font>", Float.parseFloat(ticketInfo.getPayPrice()))));
        payButton.setText(String.format(Locale.getDefault(), "立即支付：%.2f 元", Float.parseFloat(ticketInfo.getPayPrice())));
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // The dialog is built with false as its second argument and carries only a confirm
                // action; confirming finishes the activity with RESULT_OK, and cancelling does
                // nothing.
                DialogHelper.getInstance().showDialog(getContext(), false, "您的订单已经超时？请重新下单！", new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        });
    }

    /**
     * 倒计时
     */
    private long calcRemainingMillis(String serverTime, String createTime) {
        // Stays 0 if either time string fails to parse, so a bad format starts the countdown at
        // zero.
        long remainingMillis = 0L;
        try {
            // The two inputs use different date separators: server time is "yyyy-MM-dd HH:mm:ss"
            // and creation time is "yyyy/MM/dd HH:mm:ss", both read in Locale.CHINA.
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date date1 = format1.parse(serverTime);
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
            Date date2 = format2.parse(createTime);
            long spreadTime = date1.getTime() - date2.getTime();
            // Example: server 10:05:00 and creation 10:00:00 give a spread of 300000 ms, leaving
            // 900000 - 300000 = 600000 ms (10 minutes). Once more than 15 minutes have passed, the
            // result is negative.
            remainingMillis = TIMEOUT_MS - spreadTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return remainingMillis;
    }
}
