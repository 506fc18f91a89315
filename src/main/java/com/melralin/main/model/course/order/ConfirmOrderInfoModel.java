/*
 * Carries the data for confirming a course order: the course and chosen class, price, product and
 * sport keys, schedule, validity period and venue details. It extends ResultModel and, like the
 * detail models, stores each value through a plain getter and setter. Several fields share names
 * with CourseDetailModel and CourseItemInfoModel but not always their types, so values copied
 * between them may need conversion.
 */
package com.melralin.main.model.course.order;

import com.melralin.main.model.ResultModel;

/**
 * 确认订单信息
 */
public class ConfirmOrderInfoModel extends ResultModel {

    private String CourseId;
    private String CourseName;
    private String CoursePic;
    /**
     * ClassId is a String here, while CourseItemInfoModel holds it as an int. Moving it across
     * needs Integer.parseInt or String.valueOf; for example, the int 12 becomes "12".
     */
    private String ClassId;
    private String ClassName;
    private String MainProductID;
    private String SportItemKey;
    /**
     * Primitive float, so an order model that never had its price set reports 0.0.
     */
    private float CoursePrice;
    private String BeginCourseDate;
    private String CourseCycle;
    /**
     * Held as an int whose values are not defined in this class; unset, it reads 0.
     */
    private int CourseType;
    private String ValidityBeginDate;
    private String ValidityEndDate;

    /**
     * The venue fields are plain strings, null until their setters are called.
     */
    private String StadiumID;
    private String StadiumName;
    private String StadiumPhone;
    private String StadiumAddress;

    public String getStadiumAddress() {
        return StadiumAddress;
    }

    public void setStadiumAddress(String stadiumAddress) {
        StadiumAddress = stadiumAddress;
    }

    public String getStadiumPhone() {
        return StadiumPhone;
    }

    public void setStadiumPhone(String stadiumPhone) {
        StadiumPhone = stadiumPhone;
    }

    public String getStadiumID() {
        return StadiumID;
    }

    public void setStadiumID(String stadiumID) {
        StadiumID = stadiumID;
    }

    public String getStadiumName() {
        return StadiumName;
    }

    public void setStadiumName(String stadiumName) {
        StadiumName = stadiumName;
    }

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getCoursePic() {
        return CoursePic;
    }

    public void setCoursePic(String coursePic) {
        CoursePic = coursePic;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    /**
     * The annotation means ResultModel or one of its ancestors declares getClassName(). This
     * version replaces it and returns the ClassName field instead, so inherited code that calls
     * getClassName() on this object gets this value.
     */
    @Override
    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getMainProductID() {
        return MainProductID;
    }

    public void setMainProductID(String mainProductID) {
        MainProductID = mainProductID;
    }

    public String getSportItemKey() {
        return SportItemKey;
    }

    public void setSportItemKey(String sportItemKey) {
        SportItemKey = sportItemKey;
    }

    public float getCoursePrice() {
        return CoursePrice;
    }

    public void setCoursePrice(float coursePrice) {
        CoursePrice = coursePrice;
    }

    public String getBeginCourseDate() {
        return BeginCourseDate;
    }

    public void setBeginCourseDate(String beginCourseDate) {
        BeginCourseDate = beginCourseDate;
    }

    public String getCourseCycle() {
        return CourseCycle;
    }

    public void setCourseCycle(String courseCycle) {
        CourseCycle = courseCycle;
    }

    public int getCourseType() {
        return CourseType;
    }

    public void setCourseType(int courseType) {
        CourseType = courseType;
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
}
