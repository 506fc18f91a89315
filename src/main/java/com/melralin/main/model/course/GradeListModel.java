/*
 * Wraps a list of grade id and name pairs in a ResultModel result. The getter returns the list
 * reference as stored.
 */
package com.melralin.main.model.course;

import com.melralin.main.model.ResultModel;

import java.util.List;

public class GradeListModel extends ResultModel {
    private List<GradeModel> GradeData;

    public List<GradeModel> getGradeData() {
        return GradeData;
    }

    public void setGradeData(List<GradeModel> gradeData) {
        GradeData = gradeData;
    }
}
