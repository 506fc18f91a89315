/*
 * Shows the confirmation step for buying a course class and creates the order. Everything starts
 * with the order-summary request for classId. On success it fetches the student record, fills the
 * summary rows and prices, and counts the usable coupons. Choosing a coupon goes through
 * CouponListActivity and comes back in onActivityResult, which stores couponId and recomputes the
 * shown prices. On commit, UnPayOrderDialog first checks whether an unpaid order exists; only when
 * none does are courseId, classId, studentId, couponId and the message sent to create the order,
 * after which the unpaid-order screen opens.
 */
package com.melralin.main.view.course;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.main.util.ToastUtil;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.CouponModel;
import com.melralin.main.api.CourseApi;
import com.melralin.main.api.OrderApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.CouponInfoModel;
import com.melralin.main.model.course.order.ConfirmOrderInfoModel;
import com.melralin.main.model.venues.CreateVenuesOderResultModel;
import com.melralin.main.model.course.student.StudentInfoModel;
import com.melralin.main.view.my.CouponListActivity;
import com.melralin.main.view.my.StudentInfoFragment;
import com.melralin.main.view.my.course.CourseOrderUnPayActivity;
import com.melralin.main.widget.ItemBar;
import com.melralin.main.widget.UnPayOrderDialog;

import java.util.Locale;

/**
 * 确认课程订单
 */

public class ConfirmCourseOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Ids come from the launching intent in initData and are all sent with the order; classId and
     * studentId also drive the summary and student lookups.
     */
    private String studentId;
    private String classId;
    private String courseId;

    /**
     * Holds the order summary from the first response. It stays null until that loads, and both
     * the coupon picker and the price recalculation read it.
     */
    private ConfirmOrderInfoModel orderInfo;

    private TextView stadiumNameText;
    private LinearLayout descLayout;
    private ItemBar couponBar;
    private TextView totalPriceText, realPriceText;
    private EditText leaveMessageEditText, mobileEditText;
    /**
     * Sent with the order as the chosen coupon. It stays "0" until a coupon is picked, and the
     * coupon query resets it to "0" when it finds none.
     */
    private String couponId = "0";
    private String couponAmount = "0";

    private int couponCount;

    @Override
    protected void initData(Bundle savedInstanceState) {
        courseId = getIntent().getStringExtra("courseId");
        studentId = getIntent().getStringExtra("studentId");
        classId = getIntent().getStringExtra("classId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_course_order;
    }

    @Override
    protected void initViews() {
        stadiumNameText = findView(R.id.confirmCourseOrderName);
        descLayout = findView(R.id.confirmCourseOrderDesc);
        couponBar = findView(R.id.confirmCourseOrderCoupon);
        totalPriceText = findView(R.id.confirmCourseOrderTotalPrice);
        realPriceText = findView(R.id.confirmCourseOrderRealPrice);
        leaveMessageEditText = findView(R.id.confirmCourseOrderLeaveMessage);
        mobileEditText = findView(R.id.confirmCourseOrderMobile);
        setOnClickListeners(this, couponBar, findView(R.id.confirmCourseOrderCommit));
    }

    /**
     * Only the summary call is made here. The student and coupon requests start from its success
     * callback, because the coupon query needs the stadium, sport item, product and price it
     * returns. A failed result leaves the screen with no rows or prices filled.
     */
    @Override
    protected void onInitView() {
        final OrderApi api = new OrderApi(this);
        api.showLoading();
        api.confirmCourseOrder(new BaseApi.ResponseCallback<ConfirmOrderInfoModel>() {
            @Override
            protected void onResponse(ConfirmOrderInfoModel model) {
                super.onResponse(model);
                if (model.isResult()) {
                    setupWindow();
                    bindOrderInfo(model);
                    loadCoupon(model.getStadiumID(), model.getSportItemKey(),
                            model.getMainProductID(), model.getCoursePrice() + "");
                }
            }
        }, classId);
    }

    /**
     * Fetches the student by studentId and classId; on a successful result it fills the contact
     * phone and shows the student detail fragment.
     */
    private void setupWindow() {
        CourseApi api = new CourseApi(this);
        api.showLoading();
        api.getStudent(new BaseApi.ResponseCallback<StudentInfoModel>() {
            @Override
            protected void onResponse(StudentInfoModel model) {
                super.onResponse(model);
                if (model.isResult()) {
                    fillStudentInfo(model);
                }
            }
        }, studentId, classId);
    }

    /**
     * Asks for coupons matching this stadium, sport item, product and price, with the price passed
     * as a string and the two trailing ints passed as given. Only the count is used: the coupon
     * bar shows either a none-available text or the usable number, for example 3.
     */
    private void loadCoupon(String venuesId, String sportItemId, String productId, String price) {
        final OrderApi api = new OrderApi(this);
        api.showLoading();
        api.getCoupons(new BaseApi.ResponseCallback<CouponModel>() {
            @Override
            protected void onResponse(CouponModel model) {
                super.onResponse(model);
                if (model.isResult()) {
                    couponCount = model.getCount();
                    couponBar.setContentText(model.getCount() == 0 ? "无优惠券可用" : String
                            .format("%s张可使用", model.getCount()));
                    if (model.getCount() == 0) {
                        couponId = "0";
                    }
                }
            }
        }, venuesId, sportItemId, productId, price, 1, 3);
    }

    /**
     * Any OK result that carries data is read as a coupon choice, whatever the request code. The
     * discount is subtracted from the course price and clamped at zero. For example, 80.00 with a
     * 15 coupon pays 65.00, while 80.00 with a 100 coupon gives -20 and shows 0.00 paid. An amount
     * of "0" means no coupon, and the bar says so.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            CouponInfoModel model = (CouponInfoModel) data.getSerializableExtra("couponInfo");
            couponId = model.getCouponID();
            couponAmount = model.getCouponMoneyAmount();
            couponBar.setContentText("0".equals(model.getCouponMoneyAmount()) ? "不使用优惠券" : String
                    .format("已优惠%s元", model.getCouponMoneyAmount()));
            totalPriceText.setText(Html.fromHtml(String.format(Locale.getDefault(), "总计 %.2f 元优惠 <font " +
                            "color = '#fd7400'> %s 元</font>", orderInfo
                    .getCoursePrice(),
                    model
                            .getCouponMoneyAmount())));
            float price = orderInfo.getCoursePrice() - Float.parseFloat(model
                    .getCouponMoneyAmount());
            realPriceText.setText(Html.fromHtml(String.format(Locale.getDefault(), "实付 <font color = '#fd7400'>%.2f元</font>", price < 0 ? 0 : price)));
        }
    }

    /**
     * Keeps the model in orderInfo and rebuilds the summary rows from scratch, so a repeat call
     * doesn't duplicate rows. Course type 1 adds the start date and cycle, type 2 a validity
     * range, types 3 and 4 a voucher term range, and any other type none of these. Prices start
     * with a zero discount and the full price to pay, e.g. 120.00 total and 120.00 paid.
     */
    private void bindOrderInfo(ConfirmOrderInfoModel model) {
        orderInfo = model;
        stadiumNameText.setText(model.getStadiumName());
        descLayout.removeAllViews();
        descLayout.addView(createInfoBar("课程名称", model.getCourseName(), false));
        descLayout.addView(createInfoBar("班级名称", model.getClassName(), false));
        if (1 == model.getCourseType()) {
            descLayout.addView(createInfoBar("开班日期", model.getBeginCourseDate(), false));
            descLayout.addView(createInfoBar("上课周期", model.getCourseCycle(), false));
        }
        if (2 == model.getCourseType()) {
            descLayout.addView(createInfoBar("有效期", String.format("%s 至 %s", model
                    .getValidityBeginDate(), model.getValidityEndDate()), false));
        }
        if (3 == model.getCourseType() || 4 == model.getCourseType()) {
            descLayout.addView(createInfoBar("凭证期限", String.format("%s 至 %s", model
                    .getValidityBeginDate(), model.getValidityEndDate()), false));
        }
        descLayout.addView(createInfoBar("场馆地址", model.getStadiumAddress(), false));
        descLayout.addView(createInfoBar("课程价格", String.format(Locale.getDefault(), "¥ %.2f",
                model
                        .getCoursePrice()), true));

        totalPriceText.setText(Html.fromHtml(String.format(Locale.getDefault(), "总计 %.2f 元 " +
                        "优惠 " +
                        "<font color = '#fd7400'>0 元</font>",
                model
                        .getCoursePrice())));
        realPriceText.setText(Html.fromHtml(String.format(Locale.getDefault(), "实付 <font color " +
                "= '#fd7400'>%.2f元</font>", model.getCoursePrice())));
    }

    /**
     * Puts the student's contact phone into the editable mobile field, then shows the student
     * fragment.
     */
    public void fillStudentInfo(StudentInfoModel model) {
        mobileEditText.setText(model.getContactPhone());
        showDetailFragment(model);
    }

    /**
     * Replaces whatever is in the frame layout with a new StudentInfoFragment, which receives the
     * student model under the courseDetailInfo key.
     */
    private void showDetailFragment(StudentInfoModel model) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        StudentInfoFragment fragment = (StudentInfoFragment) Fragment.instantiate
                (this, StudentInfoFragment.class.getName());
        bundle.putSerializable("courseDetailInfo", model);
        fragment.setArguments(bundle);
        transaction.replace(R.id.confirmCourseOrderFrameLayout, fragment);
        transaction.commit();
    }

    /**
     * Builds one summary row with dark title and content text. Passing red as true switches the
     * content to the orange used for the price; the content height is passed as 48.
     */
    private ItemBar createInfoBar(String label, String content, boolean red) {
        ItemBar bar = new ItemBar(this);
        bar.setTitleText(label);
        bar.setContentText(content);
        bar.setTitleColor(Color.parseColor("#333333"));
        bar.setContentColor(red ? Color.parseColor("#fd7400") : Color.parseColor("#333333"));
        bar.setContentHeight(48);
        return bar;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmCourseOrderCommit:
                verifyThenSubmit();
                break;
            case R.id.confirmCourseOrderCoupon:
                // The coupon picker needs the loaded summary, so taps before it arrives do
                // nothing. Its result comes back through onActivityResult under request code 1024.
                if (orderInfo != null) {
                    Intent intent = new Intent(this, CouponListActivity.class);
                    intent.putExtra("venuesId", orderInfo.getStadiumID());
                    intent.putExtra("sportItemKey", orderInfo.getSportItemKey());
                    intent.putExtra("productId", orderInfo.getMainProductID());
                    intent.putExtra("price", orderInfo.getCoursePrice() + "");
                    intent.putExtra("status", 3);
                    startActivityForResult(intent, 1024);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates the order only when the dialog's listener reports no unpaid order; otherwise nothing
     * is submitted from here.
     */
    private void verifyThenSubmit() {
        UnPayOrderDialog.getInstance(this).getInstance(new UnPayOrderDialog
                .OrderStateListener() {
            @Override
            public void onOrderStateChanged(boolean hasUnPayOrder) {
                if (!hasUnPayOrder) {
                    createOrder();
                }
            }
        });
    }

    /**
     * The leave-message text is read when the request is built. On success, the new order's id and
     * the whole result model go to the unpaid-order screen. On failure, the server's result text
     * is shown in a toast and this screen stays open.
     */
    private void createOrder() {
        final OrderApi api = new OrderApi(this);
        api.showLoadingMessage("创建中");
        api.createCourseOrder(new BaseApi.ResponseCallback<CreateVenuesOderResultModel>() {
            @Override
            protected void onResponse(CreateVenuesOderResultModel model) {
                super.onResponse(model);
                if (model.isResult()) {
                    Intent intent = new Intent(ConfirmCourseOrderActivity.this,
                            CourseOrderUnPayActivity.class);
                    intent.putExtra("orderId", model.getOrderId());
                    intent.putExtra("orderInfo", model);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(ConfirmCourseOrderActivity.this, model
                            .getResultString());
                }
            }
        }, courseId, classId, studentId, couponId, leaveMessageEditText.getText().toString());
    }
}
