/*
 * Shows filter tags for any item type and checks the one at the selected position. The label comes
 * from the item's runtime type, which may be a district, a plain String, a course type, a grade or
 * a course sport item; for any other type the label text is not set.
 */
package com.melralin.main.view.course.adapter;

import android.widget.CheckedTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melralin.main.R;
import com.melralin.main.model.DistrictInfoModel;
import com.melralin.main.model.course.CourseSportItemModel;
import com.melralin.main.model.course.CourseTypeModel;
import com.melralin.main.model.course.GradeModel;

public class CourseFilterTagAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Starts at 0 so the first tag is checked until setSelectedPosition changes it; that call
     * redraws every tag.
     */
    private int selectedPosition = 0;

    public CourseFilterTagAdapter() {
        super(R.layout.course_filter_tag_text);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        CheckedTextView checkedTextView = helper.getView(R.id.course_filter_text);
        // 是否选中
        boolean isSelector = selectedPosition == helper.getLayoutPosition();
        // Checked state is reset on every bind, so a reused view never keeps the previous tag's
        // selection.
        checkedTextView.setChecked(isSelector);
        // 区域信息
        if (item instanceof DistrictInfoModel) {
            checkedTextView.setText(((DistrictInfoModel) item).getAreaName());
        }
        if (item instanceof String) {
            checkedTextView.setText(((String) item));
        }
        // 课程类型
        if (item instanceof CourseTypeModel) {
            checkedTextView.setText(((CourseTypeModel) item).getCourseTypeName());
        }
        // 课程级别
        if (item instanceof GradeModel) {
            checkedTextView.setText(((GradeModel) item).getGradeName());
        }
        // 课程运动项目
        if (item instanceof CourseSportItemModel) {
            checkedTextView.setText(((CourseSportItemModel) item).getSportItemName());
        }
    }

}
