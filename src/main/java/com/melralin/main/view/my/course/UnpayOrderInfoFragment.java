/*
 * Shows an unpaid course order with a fifteen-minute payment countdown, course rows that depend on
 * the course type, coupon, memo, phone and price fields, and a child fragment listing the
 * participants. initData reads "detailInfo" and "orderId" from the arguments and binds the model
 * only when it is present. The cancel button asks for confirmation and then cancels the order on
 * the server. The pay button checks the order first, then pays through PayHelper or
 * WeixinPayHelper, depending on the payment type stored in PayView. Cancelling, or confirming the
 * timeout or failed-check dialog, finishes the host activity with RESULT_OK; a PayHelper success
 * opens CoursePayResultActivity instead.
 */
package com.melralin.main.view.my.course;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.melralin.library.util.DensityUtil;
import com.melralin.main.util.ToastUtil;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.OrderApi;
import com.melralin.main.base.BaseFragment;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.user.course.CourseOrderDetailModel;
import com.melralin.main.view.course.CoursePayResultActivity;
import com.melralin.main.view.my.StudentInfoFragment;
import com.melralin.main.view.pay.PayHelper;
import com.melralin.main.view.wxpay.WeixinPayHelper;
import com.melralin.main.widget.DialogHelper;
import com.melralin.main.widget.ItemBar;
import com.melralin.main.widget.PayView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @描述 未支付订单处理
 */

public class UnpayOrderInfoFragment extends BaseFragment implements View.OnClickListener {

    private String orderId;
    /**
     * A null model leaves every view unbound and makes openPayResult do nothing.
     */
    private CourseOrderDetailModel orderDetail;

    private TextView venuesNameView, totalPriceView;
    /**
     * Its rows are built in code by createInfoItem and are cleared at the start of each bind.
     */
    private LinearLayout contentLayout;
    private ItemBar phoneItem, couponItem, leaveMessageItem;

    private CountdownView countdownView;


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
        return R.layout.fragment_course_unpay_order_info;
    }

    @Override
    protected void initViews(View rootView) {
        venuesNameView = findView(rootView, R.id.courseUnPayInfoFragmentVenuesName);
        countdownView = findView(rootView, R.id.courseUnPayInfoFragmentCountDownView);
        contentLayout = findView(rootView, R.id.courseUnPayInfoFragmentContentDesc);
        couponItem = findView(rootView, R.id.courseUnPayInfoFragmentCouponItem);
        leaveMessageItem = findView(rootView, R.id.courseUnPayInfoFragmentLeaveMessage);
        leaveMessageItem.setContentGravity(Gravity.TOP);
        phoneItem = findView(rootView, R.id.courseUnPayInfoFragmentPhone);
        totalPriceView = findView(rootView, R.id.courseUnPayInfoFragmentTotalPrice);
        setOnClickListeners(this, findView(rootView, R.id.courseUnPayInfoFragmentCancelOrder), findView(rootView, R.id.courseUnPayInfoFragmentDoPay));
    }

    /**
     * Fills the countdown, the venue name, the info rows and the price fields from one order
     * detail, then attaches the participant fragment. Called from initData only when the
     * "detailInfo" argument is present, so the views from initViews must already exist.
     */
    private void bindOrderDetail(CourseOrderDetailModel orderDetail) {

        // The server time is the end and the order time the start, so diff is what remains of the
        // fifteen minutes; the value goes to the countdown as it is, with no separate branch for a
        // zero or negative result.
        long diff = calcRemainingMillis(orderDetail.getServerTime(), orderDetail.getOrderTime());
        countdownView.start(diff);
        venuesNameView.setText(orderDetail.getStadiumName());

        // Clearing first keeps rows from piling up if the order is bound more than once.
        contentLayout.removeAllViews();
        contentLayout.addView(createInfoItem("课程名称", orderDetail.getCourseName()));
        contentLayout.addView(createInfoItem("班级名称", orderDetail.getClassName()));
        // The course type picks the extra rows: 1 adds the start date and the class cycle; 2 adds
        // a validity row and 3 a voucher-term row, both from getCourseCycleSimple. Any other type
        // adds none. For example, type 2 gives course name, class name, validity, venue address
        // and price, in that order.
        if (1 == orderDetail.getCourseType()) {
            contentLayout.addView(createInfoItem("开班日期", orderDetail.getBeginCourseTime()));
            contentLayout.addView(createInfoItem("上课周期", orderDetail.getCourseCycle()));
        }
        if (2 == orderDetail.getCourseType()) {
            contentLayout.addView(createInfoItem("有效期", orderDetail.getCourseCycleSimple()));
        }
        if (3 == orderDetail.getCourseType()) {
            contentLayout.addView(createInfoItem("凭证期限", orderDetail.getCourseCycleSimple()));
        }

        contentLayout.addView(createInfoItem("场馆地址", orderDetail.getStadiumAddress()));
        // Only the price row gets an orange content colour, set over createInfoItem's grey
        // default; the value returned by setContentColor is what gets added to the layout.
        contentLayout.addView(createInfoItem("课程价格", String.format(Locale.getDefault(), "¥ %.2f", orderDetail.getCoursePrice()))
                .setContentColor(Color.parseColor("#fd7400")));
        // A discount of exactly 0 shows the no-coupon text; any other amount, for example 12.5,
        // shows as "已优惠12.50元".
        couponItem.setContentText(orderDetail.getDiscountAmount() == 0 ? "未使用优惠券" : String.format(Locale.getDefault(), "已优惠%.2f元", orderDetail.getDiscountAmount()));
        // TextUtils.isEmpty treats null and "" alike, so either shows "无". Line mode 1 is used for
        // that placeholder and 0 for a real memo.
        leaveMessageItem.setContentText(TextUtils.isEmpty(orderDetail.getContractMemo()) ? "无" : orderDetail.getContractMemo());
        leaveMessageItem.setContentLineMode(TextUtils.isEmpty(orderDetail.getContractMemo()) ? 1 : 0);
        phoneItem.setContentText(orderDetail.getContactPhone());
        totalPriceView.setText(String.format(Locale.getDefault(), "实付：%.2f元", orderDetail.getPayPrice()));

        // When the countdown ends, a dialog sets RESULT_OK on the host activity before calling
        // finish() on it, so the caller sees the order state as changed.
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                new AlertDialog.Builder(getContext())
                        .setMessage("您的订单已经超时？请重新下单！").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }).show();
            }
        });
        //添加参与人信息
        addDetailFragment(orderDetail);
    }

    /**
     * Uses the child fragment manager, so the participant fragment lives inside this fragment in
     * courseUnPayInfoFragmentFrameLayout. It receives the same order model as "courseDetailInfo",
     * plus orderStatus 1. Each call adds a new instance rather than replacing an existing one.
     */
    private void addDetailFragment(CourseOrderDetailModel orderDetail) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        StudentInfoFragment infoFragment = (StudentInfoFragment) Fragment.instantiate(getContext(), StudentInfoFragment.class.getName());
        bundle.putSerializable("courseDetailInfo", orderDetail);
        bundle.putInt("orderStatus", 1);
        infoFragment.setArguments(bundle);
        transaction.add(R.id.courseUnPayInfoFragmentFrameLayout, infoFragment);
        // commit() schedules the transaction, so the child fragment is not yet attached when this
        // method returns.
        transaction.commit();
    }

    /**
     * Builds one title/content row in grey tones with top-aligned content. Its padding is 7 dp
     * left and right, 3 dp at the top and none at the bottom, each converted to pixels for the
     * current screen density.
     */
    private ItemBar createInfoItem(String title, String content) {
        ItemBar itemBar = new ItemBar(getContext());
        itemBar.setTitleColor(Color.parseColor("#333333"));
        itemBar.setContentColor(Color.parseColor("#666666"));
        itemBar.setContentText(content);
        itemBar.setTitleText(title);
        itemBar.setLayoutPadding(DensityUtil.dip2px(getContext(), 7.0F), DensityUtil.dip2px(getContext(), 3.0F), DensityUtil.dip2px(getContext(), 7.0F), 0);
        itemBar.setContentGravity(Gravity.TOP);
        return itemBar;
    }

    /**
     * Returns 900000 ms minus (endDate - startDate), with both parsed as yyyy-MM-dd HH:mm:ss. For
     * example, server time 14:20:00 and order time 14:12:30 give 900000 - 450000 = 450000 ms,
     * seven and a half minutes. A parse failure prints the stack trace and returns 0.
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

    @Override
    public void onClick(View v) {
        // Cancel goes ahead only after the confirm dialog, and pay always goes through verifyOrder
        // first.
        switch (v.getId()) {
            case R.id.courseUnPayInfoFragmentCancelOrder:
                DialogHelper.getInstance().showDialog(getContext(), "确定取消订单？", new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        cancelOrder();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.courseUnPayInfoFragmentDoPay:
                verifyOrder();
                break;
        }
    }


    private void startPayment() {
        // PayView.selectedPayType is a static field shared across screens. Type 1 goes through PayHelper,
        // and every other value goes to WeixinPayHelper.
        if (PayView.selectedPayType == 1) {
            // Only this branch opens the result screen on success; a failure leaves the screen
            // unchanged so the user can retry.
            PayHelper.attach(this).pay2(orderId, new PayHelper.PayCallback() {
                @Override
                public void onSuccess() {
                    openPayResult();
                }

                @Override
                public void onFailure() {

                }
            });
        } else {
            // WeixinPayHelper gets only this fragment and the order id; this method does not open
            // the result screen on that path.
            WeixinPayHelper.payOrder(this, orderId);
        }
    }

    private void openPayResult() {
        // Without the model there is nothing to pass to the result screen, so nothing happens and
        // this screen stays open.
        if (orderDetail != null) {
            Intent intent = new Intent(getContext(), CoursePayResultActivity.class);
            intent.putExtra("venuesName", orderDetail.getStadiumName());
            intent.putExtra("orderInfo", orderDetail);
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * 下单前先校验订单
     */
    private void verifyOrder() {
        OrderApi orderApi = new OrderApi(this);
        orderApi.setLoadingText("校验订单中");
        orderApi.checkOrder(new BaseApi.ResponseCallback<ResultModel>() {
            @Override
            protected void onResponse(ResultModel result) {
                super.onResponse(result);
                // A passing check starts the payment. A failing one shows the server message, and
                // confirming it sets RESULT_OK before finish() is called on the host activity.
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


    /**
     * Runs only after the user confirms in onClick. On success it shows a toast and finishes the
     * host activity with RESULT_OK. On failure it only shows the server's message and keeps the
     * screen open.
     */
    private void cancelOrder() {
        OrderApi orderApi = new OrderApi(this);
        orderApi.setLoadingText("取消中");
        orderApi.cancelCourseOrder(new BaseApi.ResponseCallback<ResultModel>() {
            @Override
            protected void onResponse(ResultModel result) {
                super.onResponse(result);
                ToastUtil.showShort(getContext(), result.isResult() ? "取消成功" : result.getResultString());
                if (result.isResult()) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        }, orderId);
    }
}
