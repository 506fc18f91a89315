package com.melralin.main.model.course.student;

import com.melralin.main.model.ResultModel;

/**
 * Answer to adding or editing a student: the student's id.
 */
public class AddOrEditStudentResult extends ResultModel {
    private String studentId;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
