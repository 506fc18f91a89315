/*
 * Pairs a course type id with its name, both as strings. The id is a String, matching the type of
 * courseType in CourseFilterParamsModel.
 */
package com.melralin.main.model.course;

public class CourseTypeModel {
    private String CourseTypeId;
    private String CourseTypeName;

    public String getCourseTypeId() {
        return CourseTypeId;
    }

    public void setCourseTypeId(String courseTypeId) {
        CourseTypeId = courseTypeId;
    }

    public String getCourseTypeName() {
        return CourseTypeName;
    }

    public void setCourseTypeName(String courseTypeName) {
        CourseTypeName = courseTypeName;
    }
}
