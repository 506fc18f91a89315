/*
 * Shows a full-screen popup of tag grids (sport item, area, sex, course type, grade) and a min/max
 * age pair, loads the choices for a target from CourseApi, and records the picks in a
 * CourseFilterParamsModel that is handed over on confirm. show stores the host, target and
 * listener, inflates and displays the popup, and then requests data; the grids get adapters and
 * click listeners only when the response reaches fillFilterData. Each grid tap writes both an id
 * and a position into the model, and restoreSelection later reapplies those positions.
 * setSportItemVisible has effect only when called before show, because bindViews reads it there.
 */
package com.melralin.main.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melralin.main.util.ToastUtil;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.CourseApi;
import com.melralin.main.fragment.ContextProvider;
import com.melralin.main.model.DistrictInfoModel;
import com.melralin.main.model.course.CourseFilterParamsModel;
import com.melralin.main.model.course.CourseListFilterModel;
import com.melralin.main.model.course.CourseSportItemModel;
import com.melralin.main.model.course.CourseTypeModel;
import com.melralin.main.model.course.GradeModel;
import com.melralin.main.view.course.adapter.CourseFilterTagAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CourseFilterPopup implements View.OnClickListener {

    /**
     * Created lazily and never replaced, so the filter model, the adapters and the sport item
     * visibility carry over from one popup to the next.
     */
    private static CourseFilterPopup instance;
    private OnFilterConfirmListener confirmListener;

    private CourseFilterTagAdapter<CourseSportItemModel> sportItemAdapter;
    private CourseFilterTagAdapter<DistrictInfoModel> areaAdapter;
    private CourseFilterTagAdapter<String> sexAdapter;
    private CourseFilterTagAdapter<CourseTypeModel> courseTypeAdapter;
    private CourseFilterTagAdapter<GradeModel> gradeAdapter;

    private EditText maxAgeEdit, minAgeEdit;
    private RecyclerView sportItemFlowLayout, areaFlowLayout, courseTypeFlowLayout, sexFlowLayout, classFlowLayout;

    private boolean sportItemVisible = false;
    private ContextProvider host;

    private PopupWindow popupWindow;
    /**
     * Index in the sport list, where the added "不限" entry sits at 0, of the item that matches the
     * model's sport id.
     */
    private int sportItemPosition;
    private TextView sportItemText, areaText, ageText, sexText, classText, courseTypeText;
    private String targetId;

    public interface OnFilterConfirmListener {
        void onConfirm(CourseFilterParamsModel filterParams);
    }

    /**
     * Every watcher and click listener reads this field at the time it runs, so after reset swaps
     * in a fresh model, later taps write to that new object.
     */
    private CourseFilterParamsModel filterModel = new CourseFilterParamsModel();

    public static CourseFilterPopup getInstance() {
        if (null == instance) {
            instance = new CourseFilterPopup();
        }
        return instance;
    }

    private CourseFilterPopup() {
    }

    /**
     * Returns this so calls can be chained; the data request starts after the popup is up, so the
     * grids stay empty until the response fills them.
     */
    public CourseFilterPopup show(ContextProvider host, String targetId, View anchor, OnFilterConfirmListener confirmListener) {
        this.host = host;
        this.confirmListener = confirmListener;
        this.targetId = targetId;
        showPopup(anchor);
        requestFilterData();
        return this;
    }

    public CourseFilterPopup setSportItemVisible(boolean visible) {
        sportItemVisible = visible;
        return this;
    }

    public CourseFilterPopup setFilterModel(CourseFilterParamsModel filterModel) {
        this.filterModel = filterModel;
        return this;
    }

    private void showPopup(View anchor) {
        View view = LayoutInflater.from(host.getContext()).inflate(R.layout.course_list_filter_pop_layout, null, false);
        bindViews(view);
        // Fills the whole window and takes focus, which lets the age fields accept typing inside
        // the popup.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // From API 24 on, the popup is placed at screen x 0 and 5 px below the anchor's bottom
        // edge; for example, an anchor at y 200 with height 48 puts it at y 253. Earlier versions
        // drop it directly under the anchor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1] + anchor.getHeight() + 5;
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, y);
        } else {
            popupWindow.showAsDropDown(anchor);
        }
    }

    private void bindViews(View view) {
        //------- click events ----------
        view.findViewById(R.id.courseFilterMaskView).setOnClickListener(this);

        view.findViewById(R.id.include_filter_bottom_cancel).setOnClickListener(this);
        view.findViewById(R.id.include_filter_bottom_reset).setOnClickListener(this);
        view.findViewById(R.id.include_filter_bottom_confirm).setOnClickListener(this);
        sportItemFlowLayout = (RecyclerView) view.findViewById(R.id.courseFilterSportItemFlowLayout);
        areaFlowLayout = (RecyclerView) view.findViewById(R.id.courseFilterAreaFlowLayout);
        courseTypeFlowLayout = (RecyclerView) view.findViewById(R.id.courseFilterCourseTypeFlowLayout);
        sexFlowLayout = (RecyclerView) view.findViewById(R.id.courseFilterSexFlowLayout);
        classFlowLayout = (RecyclerView) view.findViewById(R.id.courseFilterClassFlowLayout);
        sportItemText = (TextView) view.findViewById(R.id.courseFilterSportItemText);
        courseTypeText = (TextView) view.findViewById(R.id.courseFilterCourseTypeText);
        sexText = (TextView) view.findViewById(R.id.courseFilterSexText);
        ageText = (TextView) view.findViewById(R.id.courseFilterAgeText);
        classText = (TextView) view.findViewById(R.id.courseFilterClassText);
        areaText = (TextView) view.findViewById(R.id.courseFilterAreaText);

        //运动项目是否显示
        view.findViewById(R.id.courseFilterSportItemLayout).setVisibility(sportItemVisible ? View.VISIBLE : View.GONE);

        // All five grids share a four-column layout and have nested scrolling turned off.
        setupFlowLayouts(sportItemFlowLayout, areaFlowLayout, classFlowLayout, courseTypeFlowLayout, sexFlowLayout);

        maxAgeEdit = (EditText) view.findViewById(R.id.courseFilterMaxAge);
        minAgeEdit = (EditText) view.findViewById(R.id.courseFilterMinAge);

        //编辑年龄listener
        maxAgeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field clears the max age in the filter model.
                if (!TextUtils.isEmpty(s.toString())) {
                    // Text that is not an int, such as a number beyond int range, throws
                    // NumberFormatException here.
                    int maxAge = Integer.valueOf(s.toString());
                    // An empty min field counts as 0, so any max is accepted while the min is
                    // blank.
                    int minAge = TextUtils.isEmpty(minAgeEdit.getText().toString()) ? 0 : Integer.valueOf(minAgeEdit.getText().toString());
                    // A max below the min only shows a toast, and the model keeps its old max; for
                    // example, min 10 and max 8 is rejected, while max 12 sets the label to "10 岁
                    // - 12 岁".
                    if (maxAge < minAge) {
                        ToastUtil.showShort(host.getContext(), "年龄区间输入有误");
                    } else {
                        filterModel.setMaxAge(s.toString());
                        ageText.setText(String.format("%s 岁 - %s 岁", TextUtils.isEmpty(minAgeEdit.getText().toString()) ? "0" : minAgeEdit.getText().toString(), s.toString()));
                    }
                } else {
                    filterModel.setMaxAge("0");
                }
            }
        });

        minAgeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    int minAge = Integer.valueOf(s.toString());
                    // An empty max reads as 0, but the check below also requires the max field to
                    // be non-empty, so a blank max never rejects a min.
                    int maxAge = TextUtils.isEmpty(maxAgeEdit.getText().toString()) ? 0 : Integer.valueOf(maxAgeEdit.getText().toString());
                    // With max 8, entering min 10 gives the toast and keeps the old min in the
                    // model.
                    if (!TextUtils.isEmpty(maxAgeEdit.getText().toString()) && maxAge < minAge) {
                        ToastUtil.showShort(host.getContext(), "年龄区间输入有误");
                    } else {
                        filterModel.setMinAge(s.toString());
                        // With the max field empty the label shows no upper bound, e.g. "5 岁 -
                        // 不限".
                        ageText.setText(TextUtils.isEmpty(maxAgeEdit.getText().toString()) ? String.format("%s 岁 - 不限", s.toString()) : String.format("%s 岁 - %s 岁", s.toString(), maxAgeEdit.getText().toString()));
                    }
                } else {
                    // Clearing the min field stores "0" as the min.
                    filterModel.setMinAge("0");
                }
            }
        });
    }

    private void setupFlowLayouts(RecyclerView... flowLayouts) {
        for (RecyclerView flowLayout : flowLayouts) {
            flowLayout.setLayoutManager(new GridLayoutManager(host.getContext(), 4));
            flowLayout.setNestedScrollingEnabled(false);
            flowLayout.setHasFixedSize(false);
        }
    }

    /**
     * Only a response whose result flag is true builds the grids; any other response leaves the
     * popup open with empty grids.
     */
    private void requestFilterData() {
        new CourseApi(host).getSearchFilter(new BaseApi.ResponseCallback<CourseListFilterModel>() {
            @Override
            protected void onSuccess(final CourseListFilterModel filterData) {
                super.onSuccess(filterData);
                if (filterData.isResult()) {
                    CourseFilterPopup.this.fillFilterData(filterData);
                }
            }

        }, targetId);
    }

    /**
     * Builds each grid's list, attaches a new adapter, restores the selections from the model, and
     * then adds the tap listeners. The sport and area lists get an extra "不限" entry with id "0" at
     * index 0, so their positions run one higher than in the server lists. Course type and grade
     * use the server lists as they come, and sex comes from a string array resource.
     */
    private void fillFilterData(final CourseListFilterModel filterData) {
        //运动项目
        final List<CourseSportItemModel> sportItems = new ArrayList<>();
        CourseSportItemModel all = new CourseSportItemModel();
        all.setSportItemID("0");
        all.setSportItemName("不限");
        sportItems.add(all);
        sportItems.addAll(filterData.getListSportItem());

        sportItemAdapter = new CourseFilterTagAdapter<>();
        sportItemFlowLayout.setAdapter(sportItemAdapter);
        // Finds the model's sport id in the list with the extra entry and writes that index back
        // into the model so restoreSelection highlights it; an id not in the list falls back to 0,
        // the "不限" entry.
        sportItemPosition = findSportItemPosition(sportItems, filterModel.getSportItemId());
        filterModel.setSportItemPosition(sportItemPosition);
        sportItemAdapter.setNewData(sportItems);

        //区域
        final List<DistrictInfoModel> areaList = new ArrayList<>();
        DistrictInfoModel allArea = new DistrictInfoModel();
        allArea.setAreaId("0");
        allArea.setAreaName("不限");
        areaList.add(allArea);
        areaList.addAll(filterData.getListArea());

        areaAdapter = new CourseFilterTagAdapter<>();
        areaFlowLayout.setAdapter(areaAdapter);
        areaAdapter.setNewData(areaList);

        //性别
        final List<String> sexList = Arrays.asList(host.getContext().getResources().getStringArray(R.array.sex_array));
        sexAdapter = new CourseFilterTagAdapter<>();
        sexFlowLayout.setAdapter(sexAdapter);
        sexAdapter.setNewData(sexList);

        //课程类型
        courseTypeAdapter = new CourseFilterTagAdapter<>();
        courseTypeFlowLayout.setAdapter(courseTypeAdapter);
        courseTypeAdapter.setNewData(filterData.getListCourseType());

        //年级筛选
        gradeAdapter = new CourseFilterTagAdapter<>();
        classFlowLayout.setAdapter(gradeAdapter);
        gradeAdapter.setNewData(filterData.getListGrade());
        restoreSelection();

        //运动项目点击事件
        sportItemFlowLayout.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Highlights the tapped tag, shows its name in the section label, and stores both
                // its id and its index so a later popup can restore the highlight.
                sportItemAdapter.setSelectedPosition(position);
                CourseSportItemModel item = sportItems.get(position);
                sportItemText.setText(item.getSportItemName());
                filterModel.setSportItemId(item.getSportItemID());
                filterModel.setSportItemPosition(position);
            }
        });

        courseTypeFlowLayout.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                courseTypeAdapter.setSelectedPosition(position);
                // Positions index the server list directly, because this grid has no extra entry.
                courseTypeText.setText(filterData.getListCourseType().get(position).getCourseTypeName());
                filterModel.setCourseType(filterData.getListCourseType().get(position).getCourseTypeId());
                filterModel.setCourseTypePosition(position);
            }
        });

        //性别点击事件
        sexFlowLayout.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                sexAdapter.setSelectedPosition(position);
                sexText.setText(sexList.get(position));
                // Maps the tapped label to a sex code: "不限" gives "-1", "男" gives "1", and any
                // other entry gives "0".
                filterModel.setSexLimit("不限".equals(sexText.getText().toString()) ? "-1" : "男".equals(sexText.getText().toString()) ? "1" : "0");
                filterModel.setSexPosition(position);
            }
        });

        classFlowLayout.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                gradeAdapter.setSelectedPosition(position);
                classText.setText(filterData.getListGrade().get(position).getGradeName());
                filterModel.setGradeLimit(filterData.getListGrade().get(position).getGradeId());
                filterModel.setGradePosition(position);
            }
        });

        //区域点击事件
        areaFlowLayout.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                areaAdapter.setSelectedPosition(position);
                // The area list includes the extra entry, so tapping position 0 stores area id
                // "0".
                DistrictInfoModel item = areaList.get(position);
                areaText.setText(item.getAreaName());
                filterModel.setAreaId(item.getAreaId());
                filterModel.setAreaPosition(position);
            }
        });
    }

    /**
     * Applies positions from the filter model once the tag data has arrived, then blanks the text
     * fields; clearing the age fields fires their watchers, which clear the ages in the model.
     */
    private void restoreSelection() {
        // Null until the first data response; all five adapters are created in the same pass, so
        // checking one covers the others.
        if (null != sportItemAdapter) {
            sportItemAdapter.setSelectedPosition(filterModel.getSportItemPosition());
            areaAdapter.setSelectedPosition(filterModel.getAreaPosition());
            sexAdapter.setSelectedPosition(filterModel.getSexPosition());
            courseTypeAdapter.setSelectedPosition(filterModel.getCourseTypePosition());
            gradeAdapter.setSelectedPosition(filterModel.getGradePosition());
        }
        maxAgeEdit.setText("");
        minAgeEdit.setText("");
        // The section labels are blanked even when highlights were restored, so a label shows text
        // again only after the user taps a tag or types an age.
        sexText.setText("");
        sportItemText.setText("");
        areaText.setText("");
        courseTypeText.setText("");
        classText.setText("");
        ageText.setText("");
    }

    //返回最后一个匹配项的位置，没有匹配时为0
    private int findSportItemPosition(List<CourseSportItemModel> sportItems, String sportItemId) {
        int position = 0;
        for (int i = 0; i < sportItems.size(); i++) {
            if (sportItemId.equals(sportItems.get(i).getSportItemID())) {
                position = i;
            }
        }
        return position;
    }

    /**
     * Does nothing before the first show; the popup reference is kept after dismissal, so repeated
     * calls reach the same window.
     */
    public void dismiss() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.courseFilterMaskView:
                dismiss();
                break;

            case R.id.include_filter_bottom_reset:
                //重置
                filterModel = new CourseFilterParamsModel();
                sportItemPosition = 0;  //默认不限
                filterModel.setSportItemPosition(sportItemPosition);
                // Reapplies the default positions to the grids and blanks the labels and age
                // fields, and blanking the age fields writes "0" into the new model's ages.
                restoreSelection();
                sportItemFlowLayout.setClickable(true);
                break;

            case R.id.include_filter_bottom_cancel:
                dismiss();
                break;

            case R.id.include_filter_bottom_confirm:
                if (null != confirmListener) {
                    // Hands over the model object itself, which the popup keeps using; later
                    // popups on this same instance change that object unless reset replaces it
                    // first.
                    confirmListener.onConfirm(filterModel);
                }
                dismiss();
                break;
        }
    }
}
