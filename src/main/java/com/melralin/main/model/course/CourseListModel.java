/*
 * Wraps a list response, turning the summarytrainlist array into CourseListItemModel rows. The
 * list has no default, so it is null when the key is absent and must be checked before use.
 */
package com.melralin.main.model.course;

import com.alibaba.fastjson.annotation.JSONField;
import com.melralin.main.model.ResultModel;

import java.util.List;

public class CourseListModel extends ResultModel {
    @JSONField(name = "summarytrainlist")
    private List<CourseListItemModel> courseListItemModelList;

    public List<CourseListItemModel> getCourseListItemModelList() {
        return courseListItemModelList;
    }

    public void setCourseListItemModelList(List<CourseListItemModel> courseListItemModelList) {
        this.courseListItemModelList = courseListItemModelList;
    }
}
