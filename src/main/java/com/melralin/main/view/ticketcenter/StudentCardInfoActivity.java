/*
 * Shows one student card. initData reads the ticket id, an int type (default 1) and a status
 * string from the intent, onInitView requests the card by id, and bindData fills the screen from a
 * successful reply. Unlike the sport card, the colour comes from the server model, so the
 * background and status bar are only tinted once data arrives. The model is stored so both the
 * "查看订单" title action and the course-info click can use it; both do nothing while it is still
 * null.
 */
package com.melralin.main.view.ticketcenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melralin.library.util.DensityUtil;
import com.melralin.library.widget.titleview.TitleBar;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.TicketCenterApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.ticketcenter.StudentCardInfoModel;
import com.melralin.main.view.course.CourseDetailActivity;
import com.melralin.main.view.my.course.CourseOrderDetailActivity;
import com.melralin.main.widget.ItemBar;
import com.melralin.main.widget.MyTitleBar;
import com.github.yoojia.qrcode.a.e;
import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * 学员卡详情
 */

public class StudentCardInfoActivity extends BaseActivity implements View.OnClickListener {

    private View rootView;
    private ItemBar studentNameBar, studentIdBar, venuesNameBar, dateBar, gradeNameBar;
    private CircularImageView cardImage;
    private TextView courseNameView, validateCodeView, statusView;
    private TextView descView;
    private ImageView validateImage;
    private Button bookButton;

    private String ticketId,status;
    /**
     * Selects which date label and description bindData writes; it is 1 when the intent carries no
     * type.
     */
    private int type;
    private StudentCardInfoModel model;

    @Override
    protected void initData(Bundle bundle) {
        ticketId = getIntent().getStringExtra("ticketId");
        type = getIntent().getIntExtra("type", 1);
        // TicketCenterActivity launches this screen without a "status" extra, so from there status
        // stays null and the status label is hidden.
        status = getIntent().getStringExtra("status");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_card_info;
    }

    @Override
    protected void initViews() {
        rootView = findView(R.id.studentCardInfoRootView);
        MyTitleBar myTitleBar = (MyTitleBar) findView(R.id.studentCardInfoTitleBar);
        TextView action = (TextView) myTitleBar.addAction(new TitleBar.TextAction("查看订单") {

            @Override
            public void performAction(View view) {

                if (model!=null){
                    Intent intent = new Intent(view.getContext(), CourseOrderDetailActivity.class);
                    intent.putExtra("statusName", model.getOrderstatusName());
                    intent.putExtra("orderId", model.getMaincontractid());
                    intent.putExtra("orderStatus",model.getOrderstatus());
                    startActivity(intent);
                }
            }
        });
        action.setTextColor(Color.WHITE);

        cardImage = (CircularImageView) findView(R.id.studentCardInfoImage);
        courseNameView = (TextView) findView(R.id.studentCardInfoCourseName);
        validateCodeView = (TextView) findView(R.id.studentCardInfoValidateCode);
        validateImage = (ImageView) findView(R.id.studentCardInfoValidateImage);
        bookButton = (Button) findView(R.id.studentCardInfoBook);
        statusView = (TextView) findView(R.id.studentCardInfoStatus);
        descView = (TextView) findView(R.id.studentCardInfoDesc);


        studentNameBar = (ItemBar) findView(R.id.studentCardInfoStudentName);
        studentIdBar = (ItemBar) findView(R.id.studentCardInfoStudentId);
        venuesNameBar = (ItemBar) findView(R.id.studentCardInfoVenuesName);
        gradeNameBar = (ItemBar) findView(R.id.studentCardInfoGradeName);
        dateBar = (ItemBar) findView(R.id.studentCardInfoDate);
        dateBar.setContentHeight(48);
        venuesNameBar.setContentHeight(48);

        // Only the course-info view is registered with this listener, so onClick needs no id
        // check.
        setOnClickListeners(this,findView(R.id.studentCardInfoLookInfo));
    }

    @Override
    protected void onInitView() {
        TicketCenterApi api = new TicketCenterApi(this);
        api.showLoading();
        api.getCourseCard(new BaseApi.ResponseCallback<StudentCardInfoModel>() {
            @Override
            protected void onSuccess(StudentCardInfoModel studentCardInfoModel) {
                super.onSuccess(studentCardInfoModel);
                // A false result flag leaves the screen unfilled.
                if (studentCardInfoModel.isResult()) {
                    bindData(studentCardInfoModel);
                }
            }
        }, ticketId);
    }

    private void bindData(StudentCardInfoModel model) {
        this.model = model;
        // An empty colour falls back to #179cfb, the same default the sport card uses.
        String color = TextUtils.isEmpty(model.getSportitembgcolor())?"#179cfb":model.getSportitembgcolor();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().setStatusBarColor(Color.parseColor(color));
        }
        rootView.setBackgroundColor(Color.parseColor(color));
        Glide.with(this).load(model.getSportitemico()).crossFade().into(cardImage);

        // A server code image is loaded centre-cropped if present; otherwise a bitmap is built
        // from the validate code, with 170dp converted to pixels for each size argument. If both
        // are empty, the image is left as it is.
        if (!TextUtils.isEmpty(model.getValidatecodeaddress())) {
            Glide.with(this).load(model.getValidatecodeaddress()).centerCrop().into(validateImage);
        } else if (!TextUtils.isEmpty(model.getValidatecode())) {
            Bitmap bitmap = new e.a_2()
                    .式(DensityUtil.dip2px(this, 170f))
                    .示(DensityUtil.dip2px(this, 170f))
                    .驶(0)
                    .始(0)
                    .驶()
                    .驶(model.getValidatecode());
            validateImage.setImageBitmap(bitmap);
        }

        courseNameView.setText(model.getCoursename());
        studentNameBar.setContentText(model.getStudentname());
        studentIdBar.setContentText(model.getStudentno());
        venuesNameBar.setContentText(model.getStadiumname());
        gradeNameBar.setContentText(model.getClassname());
        // Status "4" labels the class row "拼团名称："; any other status gives "班级名称：".
        gradeNameBar.setTitleText("4".equals(status)?"拼团名称：":"班级名称：");

        validateCodeView.setText(model.getValidatecode());
        // The label is hidden for a null, empty or "有效" status and shown for any other status
        // string.
        statusView.setVisibility(TextUtils.isEmpty(status)||"有效".equals(status)?View.GONE:View.VISIBLE);

        statusView.setText(model.getStatus());

        // isShown is true only when the view and all its ancestors are visible and attached, so
        // this reads the visibility set just above. When the status is shown, the code text, the
        // book button and the code image are all hidden.
        if (statusView.isShown()){
            validateCodeView.setVisibility(View.GONE);
            bookButton.setVisibility(View.GONE);
            validateImage.setVisibility(View.GONE);
        }

        // Type 1 reports attendance progress, absences and expiry, with the class cycle as the
        // date. Type 2 reports used and remaining sessions, with the validity date. Types 3 and 4
        // share a voucher-deadline label and a fixed notice. Any other type leaves the date bar
        // and description untouched.
        switch (type) {
            case 1:
                descView.setText(String.format("上课进度：%s   缺席次数：%s\n课程有效期至 %s", model.getUpcourseschedule(), model.getAbsentnumber(), model.getValidtime()));
                dateBar.setTitleText("上课周期：");
                dateBar.setContentText(model.getAttendcoursecycle());
                break;
            case 2:
                dateBar.setTitleText("有效期：");
                dateBar.setContentText(model.getValidtime());
                descView.setText(String.format("上课次数：%s   剩余次数：%s", model.getUpclassnumber(), model.getResiduenumber()));
                break;
            case 3://请在凭证期限内前往场馆兑换、上课凭证过期无效
                dateBar.setTitleText("凭证期限：");
                dateBar.setContentText(model.getValidtime());
                descView.setText("请在凭证期限内前往场馆兑换、上课凭证过期无效");
                break;
            case 4://请在凭证期限内前往场馆兑换、上课凭证过期无效
                dateBar.setTitleText("凭证期限：");
                dateBar.setContentText(model.getValidtime());
                descView.setText("请在凭证期限内前往场馆兑换、上课凭证过期无效");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Opens the course detail with the course, course type, class name and class id taken from
        // the loaded model; taps are ignored before data arrives.
        if (model!=null){
            Intent intent = new Intent(StudentCardInfoActivity.this,CourseDetailActivity.class);
            intent.putExtra("courseId",model.getCourseid());
            intent.putExtra("courseType",model.getCoursetype());
            intent.putExtra("gradeName",model.getClassname());
            intent.putExtra("classId",model.getClassid());
            startActivity(intent);
        }
    }
}
