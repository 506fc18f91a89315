/*
 * Holds one list of course items together with a total count, on top of ResultModel.
 */
package com.melralin.main.model.course;

import com.melralin.main.model.ResultModel;

import java.util.List;

public class CourseListData extends ResultModel {
    private List<CourseItemModel> Data;
    /**
     * The total count is a String, so it must be parsed, for example Integer.parseInt("37"),
     * before any arithmetic.
     */
    private String TotalCount;

    public List<CourseItemModel> getData() {
        return Data;
    }

    public void setData(List<CourseItemModel> data) {
        Data = data;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }
}
