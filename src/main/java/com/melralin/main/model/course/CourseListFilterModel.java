/*
 * Carries the choice lists for the course list filter: areas, sport items, course types and
 * grades. Each list is stored and returned as the same reference, with no copy and no null check.
 */
package com.melralin.main.model.course;

import com.melralin.main.model.DistrictInfoModel;
import com.melralin.main.model.ResultModel;

import java.util.List;

public class CourseListFilterModel extends ResultModel {
    private List<DistrictInfoModel> ListArea;
    private List<CourseSportItemModel> ListSportItem;
    private List<CourseTypeModel> ListCourseType;
    /**
     * These are the same GradeModel entries that GradeListModel carries, so grade lists from
     * either result can be handled by one code path.
     */
    private List<GradeModel> ListGrade;

    public List<DistrictInfoModel> getListArea() {
        return ListArea;
    }

    public void setListArea(List<DistrictInfoModel> listArea) {
        ListArea = listArea;
    }

    public List<CourseSportItemModel> getListSportItem() {
        return ListSportItem;
    }

    public void setListSportItem(List<CourseSportItemModel> listSportItem) {
        ListSportItem = listSportItem;
    }

    public List<CourseTypeModel> getListCourseType() {
        return ListCourseType;
    }

    public void setListCourseType(List<CourseTypeModel> listCourseType) {
        ListCourseType = listCourseType;
    }

    public List<GradeModel> getListGrade() {
        return ListGrade;
    }

    public void setListGrade(List<GradeModel> listGrade) {
        ListGrade = listGrade;
    }
}
