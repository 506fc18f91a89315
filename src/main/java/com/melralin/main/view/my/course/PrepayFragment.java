/*
 * Shows a pending course order with a payment countdown. When the pay button is pressed, it checks
 * the order with the server and then hands payment to PayView. initData reads the "detailInfo"
 * order model and "orderId" from the fragment arguments. When the model is present,
 * bindOrderDetail fills the views found in initViews, so those views must exist by then. The
 * countdown runs to fifteen minutes after the order time, measured against the server time in the
 * model. An expired order or a finished countdown closes the host activity with RESULT_OK, and a
 * successful payment opens CoursePayResultActivity with the same model.
 */
package com.melralin.main.view.my.course;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.OrderApi;
import com.melralin.main.base.BaseFragment;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.user.course.CourseOrderDetailModel;
import com.melralin.main.view.course.CoursePayResultActivity;
import com.melralin.main.widget.DialogHelper;
import com.melralin.main.widget.ItemBar;
import com.melralin.main.widget.PayView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 课程支付页面
 */

public class PrepayFragment extends BaseFragment implements View.OnClickListener {

    private ItemBar createDateItem, orderNumberItem;
    private CountdownView countdownView;
    private TextView nameView, totalPriceView, realPriceView;
    private Button payButton;
    private PayView payView;

    /**
     * Order model from the "detailInfo" argument; when it is null, nothing is bound and
     * openPayResult does nothing.
     */
    private CourseOrderDetailModel orderDetail;
    /**
     * Sent both to the order check and to PayView; it is read from the arguments even when the
     * model is missing.
     */
    private String orderId;//主订单id

    @Override
    protected void initData(Bundle savedInstanceState) {
        orderDetail = (CourseOrderDetailModel) getArguments().getSerializable("detailInfo");
        orderId = getArguments().getString("orderId");
        if (orderDetail != null) {
            bindOrderDetail(orderDetail);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_prepay_layout;
    }

    @Override
    protected void initViews(View rootView) {
        countdownView = findView(rootView, R.id.coursePrePayCountDownView);
        createDateItem = findView(rootView, R.id.coursePrePayCreateDate);
        orderNumberItem = findView(rootView, R.id.coursePrePayOrderNumber);
        nameView = findView(rootView, R.id.coursePrePayName);
        totalPriceView = findView(rootView, R.id.coursePrePayTotalPrice);
        realPriceView = findView(rootView, R.id.coursePrePayRealPrice);
        payView = findView(rootView, R.id.coursePrePayView);
        payButton = findView(rootView, R.id.coursePrePayBtn);
        setOnClickListeners(this, payButton);
    }


    private void bindOrderDetail(CourseOrderDetailModel orderDetail) {
        // The server time is passed as the end and the order time as the start, so the result is
        // the time left in the fifteen-minute window; zero or less means the order has already
        // expired.
        long diff = calcRemainingMillis(this.orderDetail.getServerTime(), this.orderDetail.getOrderTime());
        if (diff <= 0) {
            DialogHelper.getInstance().showDialog(getContext(), false, "订单已超时", new DialogHelper.DialogCallback() {
                @Override
                public void onConfirm() {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            countdownView.start(diff);
        }
        orderNumberItem.setContentText(orderDetail.getMainUserContractID());
        nameView.setText(orderDetail.getStadiumName());
        createDateItem.setContentText(orderDetail.getOrderTime());
        // Html.fromHtml renders the font tags, so only the discount part shows in orange; %.2f
        // uses the device locale, so the decimal separator can differ between devices.
        totalPriceView.setText(Html.fromHtml(String.format(Locale.getDefault(), "总计%.2f元 <font color='#fd7400'>优惠%.2f元</font>", orderDetail.getTotalPrice(), this.orderDetail.getDiscountAmount())));
        realPriceView.setText(Html.fromHtml(String.format(Locale.getDefault(), "实付<font color='#fd7400'>%.2f元</font>", this.orderDetail.getPayPrice())));
        // The dialog shown here ends the same way as the expiry dialog above, setting RESULT_OK
        // before finishing the host activity.
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                new AlertDialog.Builder(getContext())
                        .setMessage("订单已超时，请重新下单！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }).show();
            }
        });
        payButton.setText(String.format(Locale.getDefault(), "立即支付：%.2f 元", orderDetail.getPayPrice()));
    }


    /**
     * Returns 15 * 60 * 1000 minus (endDate - startDate). For example, an order at 10:00:00 with
     * server time 10:05:00 gives 900000 - 300000 = 600000 ms, ten minutes left. Both strings must
     * match yyyy-MM-dd HH:mm:ss; if either fails to parse, the stack trace is printed and 0 is
     * returned, which bindOrderDetail treats as expired.
     */
    private long calcRemainingMillis(String endDate, String startDate) {
        long diff = 0;
        try {
            Date start, end;
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            end = dateFormat.parse(endDate);
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            start = dateFormat.parse(startDate);
            diff = 1000 * 60 * 15 - (end.getTime() - start.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }


    /**
     * 先校验订单
     */
    private void verifyOrder() {
        // The OrderApi is bound to this fragment, and the check result arrives in the callback
        // below, which decides whether payment starts.
        OrderApi orderApi = new OrderApi(this);
        orderApi.setLoadingText("校验订单中");
        orderApi.checkOrder(new BaseApi.ResponseCallback<ResultModel>() {
            @Override
            protected void onResponse(ResultModel result) {
                super.onResponse(result);
                // The server check decides whether payment may start. On a failed check,
                // confirming the message sets RESULT_OK before finish() is called on the host
                // activity.
                if (result.isResult()) {
                    startPayment();
                } else {
                    DialogHelper.getInstance().showConfirmDialog(getContext(), result.getResultString(), new DialogHelper.DialogCallback() {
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
            }
        }, orderId);
    }

    private void openPayResult() {
        // Without the model there is nothing to pass on, so a successful payment with no
        // "detailInfo" argument leaves this screen open.
        if (orderDetail != null) {
            Intent intent = new Intent(getContext(), CoursePayResultActivity.class);
            intent.putExtra("venuesName", orderDetail.getStadiumName());
            intent.putExtra("orderInfo", orderDetail);
            startActivity(intent);
            // This screen is finished right after the result activity starts, so Back does not
            // return to it.
            getActivity().finish();
        }
    }


    private void startPayment() {
        // The payment method is chosen inside PayView, which is bound to this fragment and to
        // orderId before pay.
        payView.setPayInfo(this, orderId).pay(new PayView.PayCallback() {
            @Override
            public void onPaySuccess() {
                openPayResult();
            }

            @Override
            public void onPayFail() {

            }
        });

    }

    /**
     * Only payButton is registered with this listener, so every click runs the server check first.
     */
    @Override
    public void onClick(View v) {
        //完成页面支付
        verifyOrder();
    }
}
