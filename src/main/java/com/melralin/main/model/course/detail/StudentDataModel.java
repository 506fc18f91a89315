/*
 * Extends ResultModel with one list of StudentInfoModel2 entries, which is stored and returned by
 * reference without copying.
 */
package com.melralin.main.model.course.detail;

import com.melralin.main.model.ResultModel;

import java.util.List;

public class StudentDataModel extends ResultModel {
    private List<StudentInfoModel2> Students;    //学生列表信息

    public List<StudentInfoModel2> getStudents() {
        return Students;
    }

    public void setStudents(List<StudentInfoModel2> students) {
        Students = students;
    }
}
