/*
 * Collects a student's profile in a form and sends it through the course API. It works in one of
 * two modes. When the course and class ids are both "0", it creates a student on its own;
 * otherwise it is the sign-up step for a course, and the server's settings decide which fields
 * show and which sport-degree checkboxes are built. In edit mode the existing student is fetched
 * and written into the fields. Picks come from dialogs, the head image arrives as a path on the
 * "crop_image" event channel, and ticked degree ids gather in selectedDegreeIds. On submit the
 * form is validated and copied into studentRequest, a local head image is Base64-encoded off the
 * main thread, and the request is sent.
 */
package com.melralin.main.view.course;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melralin.main.EventCenter.EventListener;
import com.melralin.main.EventCenter.EventBus;
import com.melralin.library.util.DensityUtil;
import com.melralin.main.util.ToastUtil;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.CourseApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.course.GradeListModel;
import com.melralin.main.model.course.GradeModel;
import com.melralin.main.model.course.student.AddOrEditStudentResult;
import com.melralin.main.model.course.student.SportDegreeModel;
import com.melralin.main.model.course.student.StudentColumnSetting;
import com.melralin.main.model.course.student.StudentForm;
import com.melralin.main.model.course.student.StudentInfoModel;
import com.melralin.main.model.course.student.StudentSettingModel;
import com.melralin.main.util.BitmapUtil;
import com.melralin.main.util.GradeDialog;
import com.melralin.main.util.InfoFormValidator;
import com.melralin.main.util.PickerDialogUtil;
import com.melralin.main.util.UserInfoDialog;
import com.melralin.main.widget.EditItemBar;
import com.melralin.main.widget.MyTitleBar;
import com.melralin.main.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class AddStudentActivity extends BaseActivity implements View.OnClickListener {

    private MyTitleBar titleBar;
    private EditItemBar nameItem;
    private EditItemBar birthdayItem;
    private EditItemBar sexItem;
    private EditItemBar mobileItem;
    private EditItemBar schoolItem;
    private EditItemBar gradeItem;
    private EditItemBar heightItem;
    private EditItemBar weightItem;
    private EditItemBar healthItem;
    private View otherInfoLayout;
    private EditItemBar emergencyNameAItem;
    private EditItemBar emergencyMobileAItem;
    private EditItemBar emergencyNameBItem;
    private EditItemBar emergencyMobileBItem;
    private View emergencyLayout;


    private ImageView headImageView;
    private View headImageLayout;
    private LinearLayout sportDegreeLayout;
    private TextView noticeText;
    private View skillLayout;
    private TextView signUpButton;

    /**
     * Maps settings column names to their views so setFieldVisible can show or hide them.
     * ConcurrentHashMap rejects null values, so every view must be assigned before bindFieldViews
     * fills it.
     */
    private ConcurrentMap<String, View> fieldViewMap = new ConcurrentHashMap<>();

    /**
     * One request object for the screen's lifetime: class and student ids are set once in
     * initData, and the remaining fields are overwritten on each submit.
     */
    private StudentForm studentRequest;
    /**
     * Read from the isEditMode extra. When true, the existing student is loaded into the form and
     * the success toast reports an edit instead of a save.
     */
    private boolean editMode;
    private String strStudentId;
    private String strCourseId;
    private String strClassId;
    /**
     * Degree ids currently ticked, in tick order. The checkbox click handler adds on check and
     * removes on uncheck, and submitStudent joins them with commas.
     */
    private List<String> selectedDegreeIds = new ArrayList<>();
    private String strGradeId = "0";//年级id,创建学员需要传递

    @Override
    protected void initData(Bundle bundle) {
        // Paired with removeListener in onDestroy; cropCallback receives the image path on this
        // channel.
        EventBus.getInstance("crop_image").addListener(cropCallback);
        studentRequest = new StudentForm();
        // Reads the view fields, so it relies on initViews having assigned them; a null view would
        // make the map's put throw.
        bindFieldViews();
        editMode = getIntent().getBooleanExtra("isEditMode", false);
        //课程ID
        strCourseId = getIntent().getStringExtra("courseId");
        //学员ID
        strStudentId = getIntent().getStringExtra("studentId");
        //班级ID
        strClassId = getIntent().getStringExtra("classId");
        // A missing courseId or classId extra stays null, and "0".equals(null) is false, so the
        // mode test below then picks course sign-up rather than create-student.
        studentRequest.setClassId(strClassId);
        studentRequest.setStudentId(strStudentId);
        //创建学员
        if ("0".equals(strCourseId) && "0".equals(strClassId)) {
            // Create-student mode has no course, so the skill section, the notice and its title
            // are hidden.
            signUpButton.setText("保存信息");
            titleBar.setTitle("学员信息填写");
            skillLayout.setVisibility(View.GONE);
            noticeText.setVisibility(View.GONE);
            findView(R.id.addStudentNoticeTitle).setVisibility(View.GONE);
            // Here the student is fetched directly, since no settings request comes first in this
            // mode.
            if (editMode) {
                setupWindow();
            }
        } else {
            //课程报名
            titleBar.setTitle("报名信息填写");
            // In sign-up mode the edit fetch is started from the settings callback, only after the
            // settings succeed.
            loadStudentSetting();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_student;
    }

    @Override
    protected void initViews() {
        titleBar = (MyTitleBar) findView(R.id.addStudentTitleBar);
        nameItem = (EditItemBar) findView(R.id.addStudentName);
        nameItem.setContentMaxLength(10);
        birthdayItem = (EditItemBar) findView(R.id.addStudentBirthday);
        sexItem = (EditItemBar) findView(R.id.addStudentSex);
        mobileItem = (EditItemBar) findView(R.id.addStudentMobile);
        mobileItem.setContentMaxLength(11);
        nameItem.setContentMaxLength(16);
        otherInfoLayout = findView(R.id.addStudentOtherLayout);
        schoolItem = (EditItemBar) findView(R.id.addStudentSchoolName);
        schoolItem.setContentMaxLength(36);
        gradeItem = (EditItemBar) findView(R.id.addStudentGrade);
        // Grade and health text is set only through their dialogs in onClick, so typing into them
        // is disabled.
        gradeItem.setContentEnable(false);
        heightItem = (EditItemBar) findView(R.id.addStudentHeight);
        heightItem.setContentMaxLength(3);
        weightItem = (EditItemBar) findView(R.id.addStudentWeight);
        weightItem.setContentMaxLength(3);
        healthItem = (EditItemBar) findView(R.id.addStudentHealth);
        healthItem.setContentEnable(false);
        emergencyLayout = findView(R.id.addStudentEmergencyLayout);
        emergencyMobileAItem = (EditItemBar) findView(R.id.addStudentEmergencyMobileA);
        emergencyMobileAItem.setContentMaxLength(11);
        emergencyNameAItem = (EditItemBar) findView(R.id.addStudentEmergencyNameA);
        emergencyNameAItem.setContentMaxLength(10);
        emergencyMobileBItem = (EditItemBar) findView(R.id.addStudentEmergencyMobileB);
        emergencyMobileBItem.setContentMaxLength(11);
        emergencyNameBItem = (EditItemBar) findView(R.id.addStudentEmergencyNameB);
        emergencyNameBItem.setContentMaxLength(10);
        skillLayout = findView(R.id.addStudentSkillLayout);
        sportDegreeLayout = (LinearLayout) findView(R.id.addStudentSportDegreeLayout);
        headImageLayout = findView(R.id.addStudentHeadImageLayout);
        headImageView = (ImageView) findView(R.id.addStudentHeadImage);
        noticeText = (TextView) findView(R.id.addStudentNotice);
        // These four item bars plus the sign-up button and head image route taps to onClick; the
        // other items are typed into directly.
        birthdayItem.setOnItemClickListener(this);
        sexItem.setOnItemClickListener(this);
        gradeItem.setOnItemClickListener(this);
        healthItem.setOnItemClickListener(this);
        signUpButton = (TextView) findView(R.id.addStudentSignUp);
        setOnClickListeners(this, signUpButton, headImageView);
    }

    /**
     * 编辑模式下加载学员详情
     */
    private void setupWindow() {
        // Fetches the student by student id and course id, and fills the form only when the result
        // reports success. A failed result leaves the form as it was.
        CourseApi api = new CourseApi(this);
        api.showLoading();
        api.getStudent(
                new BaseApi.ResponseCallback<StudentInfoModel>() {
                    @Override
                    protected void onSuccess(StudentInfoModel model) {
                        super.onSuccess(model);
                        if (model.isResult()) {
                            fillStudentInfo(model);
                        }
                    }
                },
                strStudentId, strCourseId);
    }

    private void fillStudentInfo(StudentInfoModel model) {
        // The numeric grade becomes a string id, e.g. 3 gives "3". A submit without a new grade
        // pick resends this id.
        strGradeId = model.getGrade() + "";
        nameItem.setContent(model.getName());
        birthdayItem.setContent(model.getBirthday());
        // Sex 0 shows 女 and any other value 男. Height and weight of 0 are shown as empty rather
        // than "0".
        sexItem.setContent(model.getSex() == 0 ? "女" : "男");
        mobileItem.setContent(model.getContactPhone());
        schoolItem.setContent(model.getSchoolOrWorkUnit());
        heightItem.setContent(model.getHeight() == 0 ? "" : model.getHeight() + "");
        weightItem.setContent(model.getWeight() == 0 ? "" : model.getWeight() + "");
        healthItem.setContent(model.getBodyCondition());
        emergencyNameAItem.setContent(model.getEmergencyContactA());
        emergencyMobileAItem.setContent(model.getEmergencyContactAPhone());
        emergencyNameBItem.setContent(model.getEmergencyContactB());
        emergencyMobileBItem.setContent(model.getEmergencyContactBPhone());
        // If this value starts with "http", submitStudent sends it without Base64 encoding unless
        // a new image replaces it.
        headImagePath = model.getHeadPic();
        // Fetches the grade list without a loader, then writes the name matching this id into the
        // grade item.
        loadGrades(false, model.getGrade() + "");
        if (!TextUtils.isEmpty(model.getHeadPic())) {
            // Padding is cleared so the loaded picture fills the image view.
            headImageView.setPadding(0, 0, 0, 0);
            Glide.with(this)
                    .load(model.getHeadPic())
                    .centerCrop()
                    .crossFade()
                    .placeholder(R.mipmap.icon_edit_user_info_camera)
                    .into(headImageView);
        }
        // Each degree is looked up by its degreeId tag. Only degrees whose checkbox already exists
        // in sportDegreeLayout are ticked and recorded; the rest are skipped, so applySettings
        // must have built the options first.
        for (SportDegreeModel degree : model.getSportDegreeMaps()) {
            if (sportDegreeLayout.findViewWithTag(degree.getDegreeId()) instanceof CheckedTextView) {
                ((CheckedTextView) sportDegreeLayout.findViewWithTag(degree.getDegreeId())).setChecked(true);
                selectedDegreeIds.add(degree.getDegreeId());
            }
        }
    }

    /**
     * 加载配置选项
     */
    private void loadStudentSetting() {
        // Loads the course's form settings. On success it starts the edit fetch when editing,
        // shows the notice ("无" when empty), and applies field visibility and degree options.
        CourseApi api = new CourseApi(this);
        api.showLoading();
        api.getStudentSettings(new BaseApi.ResponseCallback<StudentSettingModel>() {
                                   @Override
                                   protected void onSuccess(StudentSettingModel model) {
                                       super.onSuccess(model);
                                       if (model.isResult()) {
                                           if (editMode) {
                                               setupWindow();
                                           }
                                           noticeText.setText(
                                                   TextUtils.isEmpty(model.getNotice()) ? "无" : model.getNotice());
                                           applySettings(model);
                                       }
                                   }
                               },
                strCourseId);
    }

    /**
     * 应用字段设置
     *
     * @param model 设置实体类
     */
    private void applySettings(StudentSettingModel model) {
        // Each setting's required flag is used as that field's visibility, e.g. ("StudenHeight",
        // false) hides the height item.
        for (StudentColumnSetting setting : model.getStudentSettingsDtos()) {
            setFieldVisible(setting.getColumnName(), setting.isRequired());
        }
        // Cleared first so applying settings again does not duplicate the options.
        sportDegreeLayout.removeAllViews();
        for (SportDegreeModel degree : model.getSportDegreeDtos()) {
            sportDegreeLayout.addView(createSportDegreeView(degree.getDegreeName(), degree.getDegreeId()));
        }
        //无运动能力设置字段，隐藏布局
        if (model.getSportDegreeDtos().isEmpty()) {
            skillLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 创建运动能力选项
     *
     * @param title    选项标题
     * @param degreeId 服务端分配的id
     */
    private View createSportDegreeView(String title, String degreeId) {
        // Builds one full-width checkbox row tagged with its degreeId. fillStudentInfo finds the
        // row by this tag, and the click handler records the tag as the selected id.
        final CheckedTextView checkedView = new CheckedTextView(this);
        checkedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_square, 0);
        checkedView.setTextColor(Color.BLACK);
        checkedView.setTextSize(14);
        // 7dp of padding around the text and before the square indicator. The 1dp top margin below
        // leaves a thin gap between rows.
        int padding = DensityUtil.dip2px(this, 7);
        checkedView.setPadding(padding, padding, padding, padding);
        checkedView.setBackgroundColor(Color.WHITE);
        checkedView.setCompoundDrawablePadding(padding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dip2px(this, 1);
        checkedView.setLayoutParams(params);
        checkedView.setText(title);
        checkedView.setTag(degreeId);

        checkedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = (String) v.getTag();
                // CheckedTextView does not toggle itself on click, so the state is flipped here.
                // selectedDegreeIds follows it: checking adds the tag, and unchecking removes one
                // occurrence of it.
                checkedView.setChecked(!checkedView.isChecked());
                if (checkedView.isChecked()) {
                    selectedDegreeIds.add(tag);
                } else {
                    selectedDegreeIds.remove(tag);
                }
            }
        });
        return checkedView;
    }

    /**
     * 绑定字段不服对应视图
     */
    private void bindFieldViews() {
        // Keys are matched against the column names in the settings, and a column with no key
        // changes no field. The emergency mobile items, the emergency section, the head image
        // layout and the other-info section are not keys; setFieldVisible derives their
        // visibility.
        fieldViewMap.put("StudenName", nameItem);
        fieldViewMap.put("Birthday", birthdayItem);
        fieldViewMap.put("StudenSex", sexItem);
        fieldViewMap.put("ContactPhone", mobileItem);
        fieldViewMap.put("StudenGrade", gradeItem);
        fieldViewMap.put("StudenHeight", heightItem);
        fieldViewMap.put("StudenWeight", weightItem);
        fieldViewMap.put("SchoolOrWorkUnit", schoolItem);
        fieldViewMap.put("BodyCondition", healthItem);
        fieldViewMap.put("EmergencyContactA", emergencyNameAItem);
        fieldViewMap.put("EmergencyContactB", emergencyNameBItem);
        fieldViewMap.put("StudenHeadPic", headImageView);
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in initData so crop events stop reaching this finished
        // activity.
        EventBus.getInstance("crop_image").removeListener(cropCallback);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is also passed to
        // UserInfoDialog.handleImageResult.
        UserInfoDialog.handleImageResult(this, requestCode, resultCode, data);
    }

    /**
     * 设置字段是否隐藏
     *
     * @param field   字段
     * @param visible 是否可见
     */
    private void setFieldVisible(String field, boolean visible) {
        // Shows or hides the view whose key equals field, then recalculates the group visibilities
        // on every pass. isShown is false when the view or any ancestor is not visible, so the
        // derived values follow what is on screen.
        for (String key : fieldViewMap.keySet()) {
            if (field.equals(key)) {
                fieldViewMap.get(key).setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            // Each emergency mobile item follows its name item, and the emergency section stays
            // visible while at least one name item is shown.
            emergencyMobileAItem.setVisibility(emergencyNameAItem.isShown() ? View.VISIBLE : View.GONE);
            emergencyMobileBItem.setVisibility(emergencyNameBItem.isShown() ? View.VISIBLE : View.GONE);
            emergencyLayout.setVisibility(
                    emergencyNameAItem.isShown() || emergencyNameBItem.isShown() ? View.VISIBLE : View.GONE);
            headImageLayout.setVisibility(headImageView.isShown() ? View.VISIBLE : View.GONE);
            // The other-info section stays visible while any of these five items is shown. For
            // example, hiding school, grade, height and weight but not health keeps it visible.
            otherInfoLayout.setVisibility(
                    schoolItem.isShown() || gradeItem.isShown() || heightItem.isShown() || weightItem.isShown()
                            || healthItem.isShown()
                            ? View.VISIBLE
                            : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addStudentBirthday:
                // The picked date is stored as year, month and day joined with hyphens, in the
                // form the picker passes them.
                PickerDialogUtil.showDatePicker(
                        this,
                        new cn.qqtheme.framework.a.a_2.c() {
                            @Override
                            public void 驶(String year, String month, String day) {
                                birthdayItem.setContent(String.format("%s-%s-%s", year, month, day));
                            }
                        });
                break;
            case R.id.addStudentSex:
                PickerDialogUtil.showGenderDialog(
                        this,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Dialog index 0 maps to 男 and 1 to 女, so this order must match
                                // the gender dialog's items.
                                String[] temp = {"男", "女"};
                                sexItem.setContent(temp[which]);
                            }
                        });
                break;
            case R.id.addStudentGrade:
                // The first tap fetches grades and opens the picker when they arrive; later taps
                // reuse the cached list.
                if (gradeList.isEmpty()) {
                    loadGrades(true, null);
                } else {
                    showGradePicker(gradeList);
                }
                break;
            case R.id.addStudentHealth:
                PickerDialogUtil.showHealthDialog(
                        this,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Index 0 maps to 健康 and 1 to 不健康, matching the health dialog's
                                // item order.
                                String[] temp = {"健康", "不健康"};
                                healthItem.setContent(temp[which]);
                            }
                        });
                break;
            case R.id.addStudentHeadImage:
                UserInfoDialog.showUserInfoDialog(this);
                break;
            case R.id.addStudentSignUp:
                submitStudent();
                break;
            default:
                break;
        }
    }

    //年级列表
    private List<GradeModel> gradeList = new ArrayList<>();

    /**
     * 加载年级列表
     *
     * @param showDialog 是否显示年级选择列表
     */
    private void loadGrades(final boolean showDialog, final String strDefaultGradeId) {
        // With showDialog true, a loader is shown and the picker opens on success. A non-empty
        // strDefaultGradeId is looked up in the fresh list to fill the grade text. A failed result
        // leaves the cached list untouched.
        CourseApi api = new CourseApi(this);
        if (showDialog) {
            api.showLoading();
        }
        api.getGradeList(new BaseApi.ResponseCallback<GradeListModel>() {

            @Override
            protected void onSuccess(GradeListModel model) {
                super.onSuccess(model);
                if (model.isResult()) {
                    // The list is replaced rather than appended, so repeated loads keep one copy
                    // of each grade.
                    gradeList.clear();
                    gradeList.addAll(model.getGradeData());
                    if (showDialog) {
                        showGradePicker(gradeList);
                    }
                    if (!TextUtils.isEmpty(strDefaultGradeId)) {
                        gradeItem.setContent(getGradeNameById(strDefaultGradeId));
                    }
                }
            }
        });
    }

    /**
     * 展示年级选择列表
     */
    private void showGradePicker(final List<GradeModel> grades) {
        // Picking a grade dismisses the shared dialog and sets both the shown name and strGradeId
        // from the same entry, so the id submitted matches the picked name.
        GradeDialog.getInstance().show(this, grades, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GradeDialog.getInstance().dismiss();
                gradeItem.setContent(grades.get(position).getGradeName());
                strGradeId = grades.get(position).getGradeId();
            }
        });
    }

    //用GradeId查询对应的GradeName
    private String getGradeNameById(String strGradeId) {
        // Returns "" when no loaded grade has this id, including when the list is still empty.
        String strTempGradeName = "";
        for (GradeModel gradeModel : gradeList) {
            if (strGradeId.equals(gradeModel.getGradeId())) {
                strTempGradeName = gradeModel.getGradeName();
                break;
            }
        }
        return strTempGradeName;
    }

    /**
     * Empty until an image is set. It then holds the value from fillStudentInfo or a path from
     * cropCallback, and submitStudent decides by its prefix whether to encode it.
     */
    private String headImagePath = "";

    private EventListener cropCallback = new EventListener() {
        @Override
        public void onEvent(Object o) {
            // Events that are not strings are ignored. A path string becomes the new head image
            // and is shown at once.
            if (o instanceof String) {
                String imgPath = (String) o;
                headImagePath = imgPath;
                headImageView.setPadding(0, 0, 0, 0);
                headImageView.setBackgroundColor(Color.TRANSPARENT);
                Glide.with(getApplicationContext())
                        .load(imgPath)
                        .centerCrop()
                        .crossFade()
                        .placeholder(R.mipmap.icon_edit_user_info_camera)
                        .into(headImageView);
            }
        }
    };

    /**
     * 填报学员
     */
    private void submitStudent() {
        // The final argument is the same create-student test used in initData. The submit stops
        // here if validation fails.
        if (!InfoFormValidator.validate(
                this,
                nameItem,
                birthdayItem,
                sexItem,
                mobileItem,
                schoolItem,
                gradeItem,
                heightItem,
                weightItem,
                healthItem,
                emergencyNameAItem,
                emergencyNameBItem,
                emergencyMobileAItem,
                emergencyMobileBItem,
                sportDegreeLayout,
                selectedDegreeIds,
                headImageView,
                headImagePath,
                "0".equals(strCourseId) && "0".equals(strClassId))) {
            return;
        }
        studentRequest.setName(nameItem.getContent());
        studentRequest.setBirthday(birthdayItem.getContent());
        studentRequest.setSex(sexItem.getContent());
        studentRequest.setMobile(mobileItem.getContent());
        studentRequest.setSchoolName(schoolItem.getContent());
        // The grade is sent as strGradeId, not the shown text. It stays "0" unless a grade was
        // picked or loaded.
        studentRequest.setGrade(strGradeId);
        studentRequest.setHeight(heightItem.getContent());
        studentRequest.setWeight(weightItem.getContent());
        studentRequest.setHealth(healthItem.getContent());
        studentRequest.setEmergencyContactA(emergencyNameAItem.getContent());
        studentRequest.setEmergencyContactMobileA(emergencyMobileAItem.getContent());
        studentRequest.setEmergencyContactB(emergencyNameBItem.getContent());
        studentRequest.setEmergencyContactMobileB(emergencyMobileBItem.getContent());
        studentRequest.setHeadImagePath(headImagePath);
        // Joins ids with commas and no trailing separator, e.g. ["3","7"] gives "3,7"; no
        // selection gives an empty string.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectedDegreeIds.size(); i++) {
            builder.append(selectedDegreeIds.get(i));
            if (i != selectedDegreeIds.size() - 1) {
                builder.append(",");
            }
        }
        studentRequest.setSportDegreeIds(builder.toString());

        // A non-empty path that does not start with "http" is treated as local. It is decoded to a
        // bitmap, Base64-encoded on a background thread and then sent. An empty path or a URL is
        // sent at once with empty Base64.
        if (!TextUtils.isEmpty(headImagePath)
                && !headImagePath.startsWith("http")
                && !headImagePath.startsWith("https")) {
            Glide.with(this)
                    .load(headImagePath)
                    .asBitmap()
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // If the bitmap cannot be loaded, the user is told and nothing is
                            // submitted.
                            super.onLoadFailed(e, errorDrawable);
                            ToastUtil.showShort(AddStudentActivity.this, "图片处理失败，请重新选择");
                        }

                        @Override
                        public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                            // doInBackground does the encoding off the main thread. The loading
                            // dialog is shown before it runs and dismissed after, both on the main
                            // thread.
                            new AsyncTask<Bitmap, Void, String>() {
                                @Override
                                protected void onPreExecute() {
                                    LoadingDialog.show(AddStudentActivity.this, "图片压缩中", false);
                                }

                                @Override
                                protected String doInBackground(Bitmap... params) {
                                    return compressBitmap(params);
                                }

                                @Override
                                protected void onPostExecute(String s) {
                                    onCompressed(s);
                                }

                                protected String compressBitmap(Bitmap... params) {
                                    return BitmapUtil.toBase64(params[0]);
                                }

                                protected void onCompressed(String string) {
                                    LoadingDialog.dismiss();
                                    // If the encoding returns an empty string, nothing is
                                    // submitted and the user is told.
                                    if (!TextUtils.isEmpty(string)) {
                                        studentRequest.setHeadImageBase64(string);
                                        submitRequest();
                                    } else {
                                        ToastUtil.showShort(AddStudentActivity.this, "图片处理失败，请重新选择");
                                    }
                                }
                            }.execute(bitmap);
                        }
                    });
        } else {
            studentRequest.setHeadImageBase64("");
            submitRequest();
        }
    }

    private void submitRequest() {
        // Creates and edits both go through createStudent. The toast shows the success text for
        // the mode, or the server's message on failure.
        CourseApi api = new CourseApi(this);
        api.showLoadingMessage("提交中");
        api.createStudent(
                new BaseApi.ResponseCallback<AddOrEditStudentResult>() {
                    @Override
                    protected void onSuccess(AddOrEditStudentResult result) {
                        super.onSuccess(result);
                        ToastUtil.showShort(
                                AddStudentActivity.this,
                                result.isResult() ? (editMode ? "编辑成功" : "保存成功") : result.getResultString());
                        if (result.isResult()) {
                            // Create-student mode returns RESULT_OK to the caller and closes.
                            // Sign-up mode moves on to order confirmation with the student id
                            // returned by the server.
                            if ("0".equals(strClassId) && "0".equals(strCourseId)) {
                                Intent intent = new Intent();
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                Intent intent = new Intent(AddStudentActivity.this, ConfirmCourseOrderActivity.class);
                                intent.putExtra("courseId", strCourseId);
                                intent.putExtra("studentId", result.getStudentId());
                                intent.putExtra("classId", strClassId);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                },
                studentRequest);
    }
}
