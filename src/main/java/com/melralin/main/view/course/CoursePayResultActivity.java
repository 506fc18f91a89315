/*
 * Confirms a finished course payment by showing the order passed in the intent, and offers two
 * exits: to the start page or to the student card. Every exit, the back key included, closes the
 * course booking screens together through setupWindow. setupWindow scans the activity stack shared
 * through BaseActivity.
 */
package com.melralin.main.view.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.melralin.main.R;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.user.course.CourseOrderDetailModel;
import com.melralin.main.view.my.course.CourseOrderActivity;
import com.melralin.main.view.my.course.StudentCardActivity;
import com.melralin.main.widget.DialogHelper;
import com.melralin.main.widget.ItemBar;
import com.melralin.main.widget.MyTitleBar;

import java.util.Locale;

public class CoursePayResultActivity extends BaseActivity implements View.OnClickListener {

    private TextView nameView;
    private ItemBar priceItem;
    private ItemBar dateItem;
    private ItemBar orderIdItem;

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The order arrives as a serialized extra; without it, no order details are filled in.
        CourseOrderDetailModel orderModel = (CourseOrderDetailModel) getIntent().getSerializableExtra("orderInfo");
        if (orderModel != null) {
            showOrderDetail(orderModel);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_pay_result;
    }

    @Override
    protected void initViews() {
        MyTitleBar titleBar = (MyTitleBar) findView(R.id.payResultTitleBar);
        nameView = (TextView) findView(R.id.payResultName);
        priceItem = (ItemBar) findView(R.id.payResultPrice);
        dateItem = (ItemBar) findView(R.id.payResultDate);
        orderIdItem = (ItemBar) findView(R.id.payResultOrderId);

        titleBar.setOnMyTitleBarClickListener(new MyTitleBar.OnTitleBarClickListener() {
            @Override
            public boolean onLeftClick(View view) {
                return true;
            }
        });

        setOnClickListeners(this, findView(R.id.payResultGoIndex), findView(R.id.payResultSeeTicket));
    }

    private void showOrderDetail(CourseOrderDetailModel orderModel) {

        // For course type 4 no student card exists yet, so the card button is hidden and a notice
        // says the card is created once the group purchase succeeds.
        if (4 == orderModel.getCourseType()) {

            findView(R.id.payResultSeeTicket).setVisibility(View.GONE);

            DialogHelper.getInstance().showConfirmDialog(this, "您购买的课程尚未生成学员卡\n拼团成功后自动生成", null);
        }

        nameView.setText(orderModel.getStadiumName());
        // Two decimals followed by the yuan sign; for example, 128.5 becomes "128.50元".
        priceItem.setContentText(String.format(Locale.getDefault(), "%.2f元", orderModel.getCoursePrice()));
        dateItem.setContentText(orderModel.getOrderTime());
        orderIdItem.setContentText(orderModel.getMainUserContractID());
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen and then every other screen of the booking flow.
        super.onBackPressed();
        setupWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.payResultGoIndex:
                setupWindow();
                break;

            case R.id.payResultSeeTicket:
                // The card screen is started before the flow is closed. It is not among the types
                // that get closed, so it stays open.
                startActivity(new Intent(this, StudentCardActivity.class));
                setupWindow();
                break;
        }
    }

    private void setupWindow() {
        // Finishes every activity on the shared stack that belongs to the course booking flow,
        // this one included, so the user lands on whatever screen lies beneath them.
        for (AppCompatActivity activity : activityStack) {
            if (activity instanceof CoursePayResultActivity ||
                    activity instanceof ConfirmCourseOrderActivity ||
                    activity instanceof AddStudentActivity ||
                    activity instanceof CourseOrderActivity ||
                    activity instanceof CourseSelectStudentActivity ||
                    activity instanceof CourseDetailActivity ||
                    activity instanceof CourseListWithSportItemActivity ||
                    activity instanceof VenuesWithCourseDetailActivity ||
                    activity instanceof CourseListActivity) {
                activity.finish();
            }
        }
    }
}
