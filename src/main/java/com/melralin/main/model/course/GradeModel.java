/*
 * Pairs a grade id with a grade name, both as strings. The id is a String, like gradeLimit in
 * CourseFilterParamsModel.
 */
package com.melralin.main.model.course;

public class GradeModel {
    private String GradeId;
    private String GradeName;

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String gradeId) {
        GradeId = gradeId;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }
}
