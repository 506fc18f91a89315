/*
 * Shows one student's profile, taken from the fragment arguments, as four sections: basic details,
 * other details, emergency contacts and skills, plus a head picture. initViews finds every view
 * first, then initData reads the arguments and, if a student model is present, bindStudentInfo
 * fills and hides rows. A row or section is hidden when its data is empty or zero. When the order
 * status passed in is 3 or 10, every title, bar and direct child text is then turned gray.
 */
package com.melralin.main.view.my;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melralin.main.R;
import com.melralin.main.base.BaseFragment;
import com.melralin.main.model.course.student.SportDegreeModel;
import com.melralin.main.model.course.student.StudentInfoModel;
import com.melralin.main.widget.ItemBar;

public class StudentInfoFragment extends BaseFragment {

    private LinearLayout basicLayout, otherLayout, emergencyLayout,
            skillLayout, headImageLayout;

    private ItemBar nameBar, birthdayBar, sexBar, mobileBar, schoolBar,
            gradeBar, heightBar, weightBar, healthBar, emergencyNameBar,
            emergencyMobileBar, emergencyName1Bar, emergencyMobile1Bar;

    private TextView titleText, skillText;

    private ImageView headImage;

    /**
     * Read from the "orderStatus" argument, defaulting to -1 when absent; only the values 3 and 10
     * change the display.
     */
    private int orderStatus;

    /**
     * Runs after the views are found, since bindStudentInfo writes into the bars and layouts that
     * initViews assigns.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // 获取订单状态，特定状态下灰色显示
        orderStatus = getArguments().getInt("orderStatus", -1);
        // 学员信息
        StudentInfoModel studentInfoModel= (StudentInfoModel) getArguments().getSerializable("courseDetailInfo");
        // Without a "courseDetailInfo" model nothing is bound and the layout keeps its default
        // contents and visibility.
        if (null != studentInfoModel) {
            bindStudentInfo(studentInfoModel);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_info;
    }

    @Override
    protected void initViews(View v) {
        basicLayout = (LinearLayout) findView(v, R.id.studentInfoBasicLayout);
        titleText = (TextView) findView(v, R.id.studentInfoTitle);
        nameBar = (ItemBar) findView(v, R.id.studentInfoName);
        birthdayBar = (ItemBar) findView(v, R.id.studentInfoBirthday);
        sexBar = (ItemBar) findView(v, R.id.studentInfoSex);
        mobileBar = (ItemBar) findView(v, R.id.studentInfoMobile);

        otherLayout = (LinearLayout) findView(v, R.id.studentInfoOtherLayout);
        schoolBar = (ItemBar) findView(v, R.id.studentInfoSchool);
        gradeBar = (ItemBar) findView(v, R.id.studentInfoGrade);
        heightBar = (ItemBar) findView(v, R.id.studentInfoHeight);
        weightBar = (ItemBar) findView(v, R.id.studentInfoWeight);
        healthBar = (ItemBar) findView(v, R.id.studentInfoHealth);

        emergencyLayout = (LinearLayout) findView(v, R.id.studentInfoEmergencyLayout);
        emergencyNameBar = (ItemBar) findView(v, R.id.studentInfoEmergencyName);
        emergencyMobileBar = (ItemBar) findView(v, R.id.studentInfoEmergencyMobile);
        emergencyName1Bar = (ItemBar) findView(v, R.id.studentInfoEmergencyName1);
        emergencyMobile1Bar = (ItemBar) findView(v, R.id.studentInfoEmergencyMobile1);

        skillLayout = (LinearLayout) findView(v, R.id.studentInfoSkillLayout);
        skillText = (TextView) findView(v, R.id.studentInfoSkill);

        headImageLayout = (LinearLayout) findView(v, R.id.studentInfoHeadImageLayout);
        headImage = (ImageView) findView(v, R.id.studentInfoHeadImage);
    }

    /**
     * Text is set on every bar before its visibility is decided, so a hidden bar still holds its
     * value. The gray styling is applied last so it also covers rows that stayed visible.
     */
    private void bindStudentInfo(StudentInfoModel m) {
        nameBar.setContentText(m.getName());
        birthdayBar.setContentText(m.getBirthday());
        birthdayBar.setVisibility(TextUtils.isEmpty(m.getBirthday()) ? View.GONE : View.VISIBLE);
        // Any sex value other than 1, including 0, is shown as 女.
        sexBar.setContentText(m.getSex() == 1 ? "男" : "女");
        mobileBar.setContentText(m.getContactPhone());

        // 其它
        schoolBar.setContentText(m.getSchoolOrWorkUnit());
        schoolBar.setVisibility(TextUtils.isEmpty(m.getSchoolOrWorkUnit()) ? View.GONE : View.VISIBLE);
        schoolBar.setTitleGravity(Gravity.TOP);
        gradeBar.setContentText(m.getGradeName());
        // Visibility is keyed on the numeric grade while the text comes from the grade name, so a
        // grade of 0 hides the row even if a name exists.
        gradeBar.setVisibility(m.getGrade() == 0 ? View.GONE : View.VISIBLE);
        // The unit is appended to the raw number, e.g. 170 shows "170cm"; a height of 0 hides the
        // row instead of showing "0cm".
        heightBar.setContentText(m.getHeight() + "cm");
        heightBar.setVisibility(m.getHeight() == 0 ? View.GONE : View.VISIBLE);
        weightBar.setContentText(m.getWeight() + "kg");
        weightBar.setVisibility(m.getWeight() == 0 ? View.GONE : View.VISIBLE);
        healthBar.setContentText(m.getBodyCondition());
        healthBar.setVisibility(TextUtils.isEmpty(m.getBodyCondition()) ? View.GONE : View.VISIBLE);
        // The whole "other" section is hidden only when all five checks above are empty or zero;
        // if any one row is visible, the section stays.
        if(TextUtils.isEmpty(m.getSchoolOrWorkUnit()) && m.getGrade() == 0 && m.getHeight() == 0 && m.getWeight() == 0 && TextUtils.isEmpty(m.getBodyCondition())){
            otherLayout.setVisibility(View.GONE);
        }


        // 紧急联系人
        // 若紧急联系人A信息为空，不显示
        emergencyMobileBar.setContentText(m.getEmergencyContactAPhone());
        // Contact A's phone row follows the name: an empty name hides both rows even when a phone
        // number is present.
        emergencyNameBar.setContentText(m.getEmergencyContactA());
        if (TextUtils.isEmpty(m.getEmergencyContactA())) {
            emergencyMobileBar.setVisibility(View.GONE);
            emergencyNameBar.setVisibility(View.GONE);
        }

        // 若紧急联系人B信息为空，不显示
        emergencyName1Bar.setContentText(m.getEmergencyContactB());
        emergencyMobile1Bar.setContentText(m.getEmergencyContactBPhone());
        if (TextUtils.isEmpty(m.getEmergencyContactB())) {
            emergencyMobile1Bar.setVisibility(View.GONE);
            emergencyName1Bar.setVisibility(View.GONE);
        }
        // 若两项信息都为空，将“紧急联系人”一栏隐藏
        if(TextUtils.isEmpty(m.getEmergencyContactA()) && TextUtils.isEmpty(m.getEmergencyContactB())){
            // Reached only when both contact names are empty, so the section header is never left
            // with no rows under it.
            emergencyLayout.setVisibility(View.GONE);
        }

        // 头像
        Glide.with(getContext()).load(m.getHeadPic()).error(R.drawable.icon_default_load_image).crossFade().into(headImage);
        // The picture request is made even for an empty URL; the layout and the image are then
        // both hidden.
        headImageLayout.setVisibility(TextUtils.isEmpty(m.getHeadPic()) ? View.GONE : View.VISIBLE);
        headImage.setVisibility(TextUtils.isEmpty(m.getHeadPic()) ? View.GONE : View.VISIBLE);

        // 技能
        // 拼凑字符串
        String skillStr = "";
        // Each degree name is followed by a newline, e.g. names A and B give "A\nB\n", so the text
        // ends with an empty line.
        for (SportDegreeModel sm : m.getSportDegreeMaps()) {
            skillStr += (sm.getDegreeName() + "\n");
        }
        skillText.setText(skillStr);
        // An empty list leaves the text as "" and hides the whole skill section.
        skillLayout.setVisibility(m.getSportDegreeMaps().isEmpty() ? View.GONE : View.VISIBLE);

        // 订单状态为 3 或 10 时，设置灰色显示
        if (orderStatus == 3 || orderStatus == 10) {
            // Shared gray "#999999" for the free-standing title and skill texts, which are not
            // ItemBars and are not direct children reached below.
            skillText.setTextColor(Color.parseColor("#999999"));
            titleText.setTextColor(Color.parseColor("#999999"));
            // Hidden bars are grayed too, so the state stays consistent if they are shown later.
            setBarsGray(nameBar, birthdayBar, sexBar, mobileBar, schoolBar, gradeBar,
                    heightBar, weightBar, healthBar, emergencyNameBar, emergencyMobileBar,
                    emergencyName1Bar, emergencyMobile1Bar);
            setLayoutsGray(basicLayout, otherLayout, skillLayout, headImageLayout, emergencyLayout);
        }
    }

    /**
     * Grays both the title and content text of each bar passed in; an empty argument list does
     * nothing.
     */
    private void setBarsGray(ItemBar... bars){
        for (ItemBar bar : bars) {
            bar.setTitleColor(Color.parseColor("#999999"));
            bar.setContentColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Walks only the direct children of each layout: TextView children get gray text and ImageView
     * children get the gray circle background. Deeper descendants and other view types are left
     * unchanged.
     */
    private void setLayoutsGray(LinearLayout... layouts){
        for (LinearLayout layout : layouts) {
            for(int i = 0; i < layout.getChildCount(); i ++){
                if(layout.getChildAt(i) instanceof TextView){
                    ((TextView) layout.getChildAt(i)).setTextColor(Color.parseColor("#999999"));
                }
                if(layout.getChildAt(i) instanceof ImageView){
                    ((ImageView) layout.getChildAt(i)).setBackgroundResource(R.drawable.shape_gray_circle_bg);
                }
            }
        }
    }


}
