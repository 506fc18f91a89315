/*
 * Shows one course order's details, read from the order id, status name and status passed in the
 * intent. onInitView fetches the detail, and bindData turns the reply into title-and-value ItemBar
 * rows split between a price and order-number block and a course block, fills three fixed bars,
 * and attaches a StudentInfoFragment with the same data. For statuses 3, 4 and 10 the venue name
 * and all those bars are then recoloured grey. A refused reply leaves the screen unfilled.
 */
package com.melralin.main.view.my.course;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.library.util.DensityUtil;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.UserApi2;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.user.course.CourseOrderDetailModel;
import com.melralin.main.view.my.StudentInfoFragment;
import com.melralin.main.widget.ItemBar;

import java.util.Locale;

/**
 * 课程订单详情
 */

public class CourseOrderDetailActivity extends BaseActivity {

    private String orderId;
    private String statusName;
    /**
     * Defaults to 0 when the extra is missing, which matches none of the grey-out statuses.
     */
    private int orderStatus;
    private TextView venuesNameText;
    private LinearLayout dateDescLayout;
    private LinearLayout contentLayout;
    private ItemBar couponItem;
    private ItemBar phoneItem;
    private ItemBar leaveMessageItem;

    @Override
    protected void initData(Bundle savedInstanceState) {
        orderId = getIntent().getStringExtra("orderId");
        statusName = getIntent().getStringExtra("statusName");
        orderStatus = getIntent().getIntExtra("orderStatus", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_order_detail;
    }

    @Override
    protected void initViews() {
        venuesNameText = findView(R.id.courseOrderDetailVenuesName);
        dateDescLayout = findView(R.id.courseOrderDetailDateDescLayout);
        contentLayout = findView(R.id.courseOrderDetailContentDesc);
        couponItem = findView(R.id.courseOrderDetailCouponItem);
        phoneItem = findView(R.id.courseOrderDetailPhone);
        leaveMessageItem = findView(R.id.courseOrderDetailLeaveMessage);
        leaveMessageItem.setContentGravity(Gravity.TOP);
    }

    @Override
    protected void onInitView() {
        UserApi2 userApi2 = new UserApi2(this);
        userApi2.showLoading();
        userApi2.getCourseOrderDetail(new BaseApi.ResponseCallback<CourseOrderDetailModel>() {
            @Override
            protected void onSuccess(CourseOrderDetailModel courseOrderDetailModel) {
                super.onSuccess(courseOrderDetailModel);
                if (courseOrderDetailModel.isResult()) {
                    bindData(courseOrderDetailModel);
                }
            }
        }, orderId);
    }

    private void bindData(CourseOrderDetailModel model) {
        // Both row containers are emptied first so a second bind replaces rows instead of stacking
        // them.
        dateDescLayout.removeAllViews();
        contentLayout.removeAllViews();
        venuesNameText.setText(model.getStadiumName());
        // The first row's title is the status name from the intent and its value the paid amount
        // with two decimals, e.g. 120.5 becomes ¥ 120.50; the default locale decides the decimal
        // mark.
        ItemBar itemBar = createInfoBar(statusName, String.format(Locale.getDefault(), "¥ %.2f", model.getPayPrice()));
        itemBar.setContentColor(Color.parseColor("#fd7400"));
        itemBar.setContentLineMode(1);
        dateDescLayout.addView(itemBar);
        itemBar = createInfoBar("订单号", model.getMainUserContractID());
        itemBar.setContentLineMode(1);
        dateDescLayout.addView(itemBar);
        // The pay time row appears only when the server sent a non-empty time.
        if (!TextUtils.isEmpty(model.getPayTime())) {
            itemBar = createInfoBar("支付时间", model.getPayTime());
            itemBar.setContentLineMode(1);
            dateDescLayout.addView(itemBar);
        }

        itemBar = createInfoBar("课程名称", model.getCourseName());
        contentLayout.addView(itemBar);
        itemBar = createInfoBar("班级名称", model.getClassName());
        contentLayout.addView(itemBar);
        // Course type picks the period rows: 1 adds start date and cycle, 2 a validity period, 3 a
        // voucher term, and any other type adds none.
        if (1 == model.getCourseType()) {
            itemBar = createInfoBar("开班日期", model.getBeginCourseTime());
            contentLayout.addView(itemBar);
            itemBar = createInfoBar("上课周期", model.getCourseCycle());
            contentLayout.addView(itemBar);
        }
        if (2 == model.getCourseType()) {
            itemBar = createInfoBar("有效期", model.getCourseCycleSimple());
            contentLayout.addView(itemBar);
        }
        if (3 == model.getCourseType()) {
            itemBar = createInfoBar("凭证期限", model.getCourseCycleSimple());
            contentLayout.addView(itemBar);
        }

        itemBar = createInfoBar("场馆地址", model.getStadiumAddress());
        contentLayout.addView(itemBar);
        itemBar = createInfoBar("课程价格", String.format(Locale.getDefault(), "¥ %.2f", model.getCoursePrice()));
        itemBar.setContentColor(Color.parseColor("#fd7400"));
        contentLayout.addView(itemBar);
        // A zero discount shows a no-coupon label; otherwise the amount is shown with two
        // decimals, e.g. 15 gives 已优惠15.00元.
        couponItem.setContentText(0 == model.getDiscountAmount() ? "未使用优惠券" : String.format(Locale.getDefault(), "已优惠%.2f元", model.getDiscountAmount()));
        phoneItem.setContentText(model.getContactPhone());
        // An empty memo shows 无 and uses line mode 1, the same mode as the single-value rows in
        // the first block.
        leaveMessageItem.setContentText(TextUtils.isEmpty(model.getContractMemo()) ? "无":model.getContractMemo());
        leaveMessageItem.setContentLineMode(TextUtils.isEmpty(model.getContractMemo()) ? 1 : 0);

        // The fragment gets the same model plus the order status in its arguments; the grey-out
        // after it only recolours this activity's own views.
        addDetailFragment(model);
        if (orderStatus == 4 || orderStatus == 3 || orderStatus == 10) {
            venuesNameText.setTextColor(Color.parseColor("#999999"));
            grayOutBars(couponItem, phoneItem, leaveMessageItem);
            grayOutLayouts(contentLayout, dateDescLayout);
        }

    }

    private void grayOutLayouts(LinearLayout... layouts) {
        for (LinearLayout layout : layouts) {
            // Only ItemBar children are recoloured; any other child view is left as is.
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) instanceof ItemBar)
                    grayOutBars((ItemBar) layout.getChildAt(i));
            }
        }
    }

    /**
     * Title and content both become #999999, overriding the colours set by createInfoBar and
     * bindData, including the orange prices.
     */
    private void grayOutBars(ItemBar... itemBar) {
        for (ItemBar bar : itemBar) {
            bar.setTitleColor(Color.parseColor("#999999"));
            bar.setContentColor(Color.parseColor("#999999"));
        }
    }

    private void addDetailFragment(CourseOrderDetailModel model) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        StudentInfoFragment fragment = (StudentInfoFragment) Fragment.instantiate(this, StudentInfoFragment.class.getName());
        bundle.putSerializable("courseDetailInfo", model);
        bundle.putInt("orderStatus", orderStatus);
        fragment.setArguments(bundle);
        transaction.add(R.id.courseOrderDetailFrameLayout, fragment);
        // commitAllowingStateLoss lets this run from the network callback even after the activity
        // state has been saved, where a plain commit would throw.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Rows get a dark title and a lighter content colour, 7dp side and 3dp top padding with none
     * at the bottom, converted to pixels for the screen density, and top-aligned content; callers
     * recolour or change line mode afterwards.
     */
    private ItemBar createInfoBar(String name, String value) {
        ItemBar itemBar = new ItemBar(this);
        itemBar.setTitleColor(Color.parseColor("#333333"));
        itemBar.setContentColor(Color.parseColor("#666666"));
        itemBar.setContentText(value);
        itemBar.setTitleText(name);
        int offsetLr = DensityUtil.dip2px(this, 7f);
        int offsetTb = DensityUtil.dip2px(this, 3f);
        itemBar.setLayoutPadding(offsetLr, offsetTb, offsetLr, 0);
        itemBar.setContentGravity(Gravity.TOP);
        return itemBar;
    }


}
