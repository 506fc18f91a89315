/*
 * Describes one class of a course: its identity, current and old price, stock, application window,
 * schedule, validity period and capacity. Instances appear in the AttentClasss list of
 * CourseDetailModel. Each field has a plain getter and setter with no checks or conversion. All
 * fields are primitives or Strings, so Java serialization of an instance, which Serializable
 * allows, covers every field.
 */
package com.melralin.main.model.course.detail;

import java.io.Serializable;

public class CourseItemInfoModel implements Serializable {
    private int ClassId;            //班级编号
    private String ClassName;        //班级名称
    /**
     * The current price is a float, but the old price on the next line is a String. Comparing or
     * subtracting them therefore needs the String parsed first. A class with no price set reports
     * 0.0.
     */
    private float CoursePrice;        // 课程现价
    private String CourseOldPrice;    // 课程原价
    /**
     * Primitive int, so an unset stock reads 0, which looks the same as an explicit zero.
     */
    private int StoreCount;            //库存
    /**
     * All times and dates in this class are kept as raw strings. No format is parsed or checked
     * here, and no ordering is enforced, such as start before end.
     */
    private String ApplyStartTime;    //申请开始时间
    private String ApplyEndTime;    //申请结束时间
    /**
     * A separate field from ApplyEndTime with its own accessors; setting one leaves the other
     * unchanged.
     */
    private String ApplyEndDateTime;
    private String ClassDetails;    //班级详情
    /**
     * Held as an int whose values are not defined in this class; an unset state reads 0.
     */
    private int CourseClassState;    //课程班级状态
    private String CourseTime;        //课程时间
    private String CourseCycle;        //课程周期
    private int CourseCount;        //课程次数
    private String ValidityBeginDate;    //有效日期开始时间
    private String ValidityEndDate;    //有效日期结束时间
    /**
     * Capacity is a String while StoreCount is an int, so any arithmetic between them needs the
     * String converted first.
     */
    private String UpperLimitPopulation;    //人数上限
    private String BeginCourseDate;    //课程开始时间
    private String EndCourseDate;    //课程结束时间

    public int getClassId() {
        return ClassId;
    }

    public void setClassId(int classId) {
        ClassId = classId;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public float getCoursePrice() {
        return CoursePrice;
    }

    public void setCoursePrice(float coursePrice) {
        CoursePrice = coursePrice;
    }

    public String getCourseOldPrice() {
        return CourseOldPrice;
    }

    public void setCourseOldPrice(String courseOldPrice) {
        CourseOldPrice = courseOldPrice;
    }

    public int getStoreCount() {
        return StoreCount;
    }

    public void setStoreCount(int storeCount) {
        StoreCount = storeCount;
    }

    public String getApplyStartTime() {
        return ApplyStartTime;
    }

    public void setApplyStartTime(String applyStartTime) {
        ApplyStartTime = applyStartTime;
    }

    public String getApplyEndTime() {
        return ApplyEndTime;
    }

    public void setApplyEndTime(String applyEndTime) {
        ApplyEndTime = applyEndTime;
    }

    public int getCourseCount() {
        return CourseCount;
    }

    public void setCourseCount(int courseCount) {
        CourseCount = courseCount;
    }

    public String getValidityBeginDate() {
        return ValidityBeginDate;
    }

    public void setValidityBeginDate(String validityBeginDate) {
        ValidityBeginDate = validityBeginDate;
    }

    public String getValidityEndDate() {
        return ValidityEndDate;
    }

    public void setValidityEndDate(String validityEndDate) {
        ValidityEndDate = validityEndDate;
    }

    public String getClassDetails() {
        return ClassDetails;
    }

    public void setClassDetails(String classDetails) {
        ClassDetails = classDetails;
    }

    public int getCourseClassState() {
        return CourseClassState;
    }

    public void setCourseClassState(int courseClassState) {
        CourseClassState = courseClassState;
    }

    public String getCourseTime() {
        return CourseTime;
    }

    public void setCourseTime(String courseTime) {
        CourseTime = courseTime;
    }

    public String getBeginCourseDate() {
        return BeginCourseDate;
    }

    public void setBeginCourseDate(String beginCourseDate) {
        BeginCourseDate = beginCourseDate;
    }

    public String getEndCourseDate() {
        return EndCourseDate;
    }

    public void setEndCourseDate(String endCourseDate) {
        EndCourseDate = endCourseDate;
    }

    public String getCourseCycle() {
        return CourseCycle;
    }

    public void setCourseCycle(String courseCycle) {
        CourseCycle = courseCycle;
    }

    public String getUpperLimitPopulation() {
        return UpperLimitPopulation;
    }

    public void setUpperLimitPopulation(String upperLimitPopulation) {
        UpperLimitPopulation = upperLimitPopulation;
    }

    public String getApplyEndDateTime() {
        return ApplyEndDateTime;
    }

    public void setApplyEndDateTime(String applyEndDateTime) {
        ApplyEndDateTime = applyEndDateTime;
    }
}
