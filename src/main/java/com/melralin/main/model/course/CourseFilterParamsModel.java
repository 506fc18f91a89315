/*
 * Carries the current course filter choices as a mutable set of values. Each filter has a string
 * value with a non-null default, and most also have an int position beside it. Setters store
 * values exactly as given. Nothing keeps a value and its position in step, and nothing checks that
 * ages are numeric or in order, so a caller that changes one must change the other itself.
 */
package com.melralin.main.model.course;

public class CourseFilterParamsModel {
    /**
     * Starts as "0". It and areaPosition are separate fields, so setAreaId("5") leaves
     * areaPosition at 0 until setAreaPosition is called.
     */
    private String areaId = "0";
    private int areaPosition;

    private String courseTagId = "0";
    private int courseTagPosition;

    /**
     * Unlike the id filters, courseType and courseService default to the empty string rather than
     * "0".
     */
    private String courseType = "";
    private int courseTypePosition;

    private String sportItemId = "0";
    private int sportItemPosition;

    private String courseService = "";
    private int courseServicePosition;

    /**
     * Ages are kept as strings and stored as given. A caller comparing them must parse first,
     * since string order puts "12" before "5".
     */
    private String minAge = "0";
    private String maxAge = "0";
    /**
     * Defaults to "-1", while gradeLimit defaults to "0". sexPosition and gradePosition start at 0
     * as Java int defaults.
     */
    private String sexLimit = "-1";
    private String gradeLimit = "0";
    private int sexPosition;
    private int gradePosition;
    /**
     * Starts empty rather than null, so callers can append to it or compare it without a null
     * check unless setSearchName(null) was called.
     */
    private String searchName = "";

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCourseTagId() {
        return courseTagId;
    }

    public void setCourseTagId(String courseTagId) {
        this.courseTagId = courseTagId;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getSportItemId() {
        return sportItemId;
    }

    public void setSportItemId(String sportItemId) {
        this.sportItemId = sportItemId;
    }

    public String getCourseService() {
        return courseService;
    }

    public void setCourseService(String courseService) {
        this.courseService = courseService;
    }

    public String getMinAge() {
        return minAge;
    }

    public void setMinAge(String minAge) {
        this.minAge = minAge;
    }

    public String getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    public String getSexLimit() {
        return sexLimit;
    }

    public void setSexLimit(String sexLimit) {
        this.sexLimit = sexLimit;
    }

    public String getGradeLimit() {
        return gradeLimit;
    }

    public void setGradeLimit(String gradeLimit) {
        this.gradeLimit = gradeLimit;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public int getAreaPosition() {
        return areaPosition;
    }

    public void setAreaPosition(int areaPosition) {
        this.areaPosition = areaPosition;
    }

    public int getCourseTagPosition() {
        return courseTagPosition;
    }

    public void setCourseTagPosition(int courseTagPosition) {
        this.courseTagPosition = courseTagPosition;
    }

    public int getCourseTypePosition() {
        return courseTypePosition;
    }

    public void setCourseTypePosition(int courseTypePosition) {
        this.courseTypePosition = courseTypePosition;
    }

    public int getSportItemPosition() {
        return sportItemPosition;
    }

    public void setSportItemPosition(int sportItemPosition) {
        this.sportItemPosition = sportItemPosition;
    }

    public int getCourseServicePosition() {
        return courseServicePosition;
    }

    public void setCourseServicePosition(int courseServicePosition) {
        this.courseServicePosition = courseServicePosition;
    }

    public int getSexPosition() {
        return sexPosition;
    }

    public void setSexPosition(int sexPosition) {
        this.sexPosition = sexPosition;
    }

    public int getGradePosition() {
        return gradePosition;
    }

    public void setGradePosition(int gradePosition) {
        this.gradePosition = gradePosition;
    }
}
