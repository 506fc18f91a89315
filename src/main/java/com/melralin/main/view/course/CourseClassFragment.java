/*
 * Shows a course's classes as a three-column grid, optionally split into tabs, and shows the
 * details of the class the user picks. initData reads the Bundle arguments and fills the grid in
 * one of three ways: from a JSON map of tab title to class list, from a ready class list, or by
 * jumping straight to one named class with the picker hidden. A grid click or a fixed class name
 * leads to showClassInfo, which rebuilds the detail rows for courseType and reports the class to
 * the host through ClassSelectListener. For courseType 4 it also runs a countdown to the apply end
 * time and shows a dialog when it ends.
 */
package com.melralin.main.view.course;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melralin.main.R;
import com.melralin.main.base.BaseFragment;
import com.melralin.main.model.course.detail.CourseItemInfoModel;
import com.melralin.main.view.course.adapter.CourseDetailListAdapter;
import com.melralin.main.widget.DialogHelper;
import com.melralin.main.widget.ItemBar;
import com.debug.log.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CourseClassFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private CourseDetailListAdapter classAdapter;
    /**
     * Tab title to the classes under that tab; built only by parseClassMap, so it stays null when
     * no courseDetail JSON was passed.
     */
    private Map<String, List<CourseItemInfoModel>> classesByTab;

    private TextView titleText;
    private TextView groupSizeText;
    private TextView remainText;
    private CountdownView countdownView;
    private LinearLayout infoLayout;
    private TextView descText;

    /**
     * JSON object whose keys are tab titles and whose values are JSON array strings of classes.
     */
    private String courseDetailJson;
    private List<CourseItemInfoModel> courseList;
    private String className;
    private String courseDuration;

    /**
     * Chooses which detail rows showClassInfo builds: 1 adds cycle and start date, 2 adds validity
     * dates, 3 and 4 add the class description and voucher dates, and 4 also adds the group-buy
     * panel and countdown.
     */
    private int courseType;

    private View titleLayout;

    private View groupBuyLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement ClassSelectListener; it is told of every class
            // selection and of cleared selections.
            listener = (ClassSelectListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        courseDetailJson = getArguments().getString("courseDetail");
        courseList = (List<CourseItemInfoModel>) getArguments().getSerializable("courseList");
        courseDuration = getArguments().getString("courseDuration");
        courseType = getArguments().getInt("courseType");
        className = getArguments().getString("className");

        // Tab mode: parsing adds one tab per key and fills the grid with the selected tab's list.
        if (!TextUtils.isEmpty(courseDetailJson)) {
            parseClassMap();
        }
        
        // A plain class list replaces any tab data and hides the tabs, so the grid shows one flat
        // list.
        if (courseList != null) {
            titleText.setText("选择班级");
            tabLayout.setVisibility(View.GONE);
            classAdapter.setNewData(courseList);
        }

        // With a fixed class name, only that class's details are shown and the picker is hidden;
        // if no class in the grid's current data has that name, the picker stays as set above.
        if (!TextUtils.isEmpty(className)) {
            CourseItemInfoModel classInfoModel = findClassByName(className);
            if (classInfoModel != null) {
                showClassInfo(classInfoModel);
                tabLayout.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);

            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail_class;
    }

    @Override
    protected void initViews(View rootView) {
        titleLayout = findView(rootView, R.id.courseDetailFragmentTitleLayout);
        tabLayout = (TabLayout) findView(rootView, R.id.courseDetailFragmentTabLayout);
        recyclerView = (RecyclerView) findView(rootView, R.id.courseDetailFragmentRecyclerView);
        // Three classes per row; the grid keeps nested scrolling off and may change size as data
        // changes.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);

        infoLayout = (LinearLayout) findView(rootView, R.id.courseDetailFragmentDescLayout);
        titleText = (TextView) findView(rootView, R.id.courseDetailFragmentTitle);
        descText = (TextView) findView(rootView, R.id.courseDetailFragmentDescText);

        groupBuyLayout = findView(rootView, R.id.courseDetailFragmentGroupBuyLayout);
        groupSizeText = (TextView) findView(rootView, R.id.courseDetailFragmentCurrent);
        remainText = (TextView) findView(rootView, R.id.courseDetailFragmentLast);
        countdownView = (CountdownView) findView(rootView, R.id.courseDetailFragmentCountDownView);
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    protected void loadData() {
        classAdapter = new CourseDetailListAdapter();
        recyclerView.setAdapter(classAdapter);
        classAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item is marked selected before its details are shown.
                CourseItemInfoModel classInfoModel = classAdapter.getData().get(position);
                classAdapter.setSelectedPosition(position);
                showClassInfo(classInfoModel);
            }
        });
    }

    private void showClassInfo(CourseItemInfoModel classInfoModel) {
        infoLayout.setVisibility(View.VISIBLE);
        // Rows are rebuilt from scratch on every selection, so picking another class replaces the
        // rows instead of adding to them.
        infoLayout.removeAllViews();

        infoLayout.addView(createInfoBar("选择班级：",classInfoModel.getClassName()).setContentHeight(48));
        // Group-buy courses (type 4) label this row as the group start time; all others label it
        // as the sign-up dates.
        infoLayout.addView(createInfoBar(courseType == 4 ? 
                "开团时间：" : "报名日期：",String.format("%s 至 %s",
                classInfoModel.getApplyStartTime(),
                classInfoModel.getApplyEndTime())));
        
        if (1 == courseType) {
            descText.setVisibility(View.GONE);
            infoLayout.addView(createInfoBar("课程周期：",classInfoModel.getCourseCycle()).setContentHeight(48));
            infoLayout.addView(createInfoBar("开班日期：",classInfoModel.getBeginCourseDate()));
        }

        if (2 == courseType) {
            descText.setVisibility(View.GONE);
            infoLayout.addView(createInfoBar("有效日期：",String.format("%s 至 %s",
                    classInfoModel.getValidityBeginDate(),
                    classInfoModel.getValidityEndDate())));
        }
        
        if (3 == courseType) {
            descText.setVisibility(TextUtils.isEmpty(classInfoModel.getClassDetails()) ? View.GONE : View.VISIBLE);
            descText.setText(Html.fromHtml(String.format("班级说明：<font color='black'>%s</font>",
                    classInfoModel.getClassDetails())));
            infoLayout.addView(createInfoBar("凭证期限：",String.format("%s 至 %s",
                    classInfoModel.getValidityBeginDate(),
                    classInfoModel.getValidityEndDate())));
        }

        if (4 == courseType) {
            // The group-buy panel is shown only when the class was picked from the grid, not when
            // a fixed class name was passed.
            groupBuyLayout.setVisibility(TextUtils.isEmpty(className) ? View.VISIBLE : View.GONE);
            descText.setVisibility(TextUtils.isEmpty(classInfoModel.getClassDetails()) ? View.GONE : View.VISIBLE);
            descText.setText(Html.fromHtml(String.format("班级说明：<font color='black'>%s</font>",
                    classInfoModel.getClassDetails())));
            groupSizeText.setText(String.format("%s人团",classInfoModel.getUpperLimitPopulation()));
            remainText.setText(String.format("还差%s人开团",classInfoModel.getStoreCount()));
            infoLayout.addView(createInfoBar("凭证期限：",String.format("%s 至 %s",
                    classInfoModel.getValidityBeginDate(),
                    classInfoModel.getValidityEndDate())));


            // Counts down the milliseconds from now to the class's apply end time; the end
            // listener below then shows the group-ended dialog.
            countdownView.start(getMillisBetween(classInfoModel.getApplyEndDateTime(), 
                    cn.finalteam.toolsfinal.b_2.驶(new Date())));
            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    showGroupEndDialog();
                }
            });
        }

        // The duration row and class size row are added for every course type; the course count
        // row is skipped for types 3 and 4.
        infoLayout.addView(createInfoBar("课时安排：",String.format("%s分钟/节",courseDuration)));
        if (4 != courseType && 3 != courseType) {
            infoLayout.addView(createInfoBar("课程次数：",String.format("%s节课",classInfoModel.getCourseCount())));
        }
        infoLayout.addView(createInfoBar("班级人数：",String.format("%s人/班",classInfoModel.getUpperLimitPopulation())));

        // The host is told of the selection after the rows are built.
        listener.onClassSelected(classInfoModel);
    }

    private void showGroupEndDialog() {
        // Confirming closes the hosting activity; cancelling keeps the screen open.
        DialogHelper.getInstance().showDialog(getContext(), false, "拼团课程已经结束！", new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                getActivity().finish();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Returns end minus now in milliseconds, e.g. an end 90 seconds after now gives 90000 and an
     * end already past gives a negative value; the two strings use different patterns (nowTime
     * with slashes, endTime with dashes), and if either fails to parse the result is 0.
     */
    private long getMillisBetween(String endTime, String nowTime) {
        long millis = 0;
        try {
            DateFormat df1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
            DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date d2 = df1.parse(nowTime);
            Date d1 = df2.parse(endTime);
            millis = d1.getTime() - d2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    private void parseClassMap() {
        // Each value is itself a JSON array string, so it is parsed a second time into class
        // models below.
        Map<String,String> classMap = JSON.parseObject(courseDetailJson, new TypeReference<Map<String, String>>() {});
        classesByTab = new HashMap<>();
        for (String key : classMap.keySet()) {
            tabLayout.addTab(tabLayout.newTab().setText(key));
            List<CourseItemInfoModel> classList = JSON.parseArray(classMap.get(key), CourseItemInfoModel.class);
            classesByTab.put(key,classList);
        }
        classAdapter.setNewData(classesByTab.get(selectedTab));
    }
    
    /**
     * Searches only the grid's current data and returns the first class whose name equals the
     * given one, or null.
     */
    private CourseItemInfoModel findClassByName(String className) {
        for (CourseItemInfoModel classInfoModel : classAdapter.getData()) {
            if (className.equals(classInfoModel.getClassName())) {
                return classInfoModel;
            }
        }
        return null;
    }
    
    /**
     * Builds a row with a grey title and an accent-coloured value; the ItemBar is returned so
     * callers can chain setContentHeight.
     */
    private ItemBar createInfoBar(String title,String content) {
        ItemBar itemBar = new ItemBar(getContext());
        itemBar.setTitleText(title);
        itemBar.setContentText(content);
        itemBar.setTitleColor(Color.parseColor("#666666"));
        itemBar.setContentColor(ContextCompat.getColor(getContext(),R.color.color_accent));
        return itemBar;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Logger.d(tab.getText());
        // Kept so parseClassMap can show the list of the tab that was selected while tabs were
        // being added.
        selectedTab = tab.getText().toString();
        // Skipped while tabs are first being added and the map is still empty.
        if (!classesByTab.isEmpty()) {
            classAdapter.setNewData(classesByTab.get(tab.getText()));
            // A new tab clears the grid selection and tells the host that no class is chosen.
            classAdapter.setSelectedPosition(-1);
            listener.onClassSelected(null);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
    
    /**
     * Empty until a tab is selected; parseClassMap looks it up in classesByTab.
     */
    private String selectedTab = "";
    
    private ClassSelectListener listener;

    public interface ClassSelectListener {
        void onClassSelected(CourseItemInfoModel classInfoModel);
    }
    
}
