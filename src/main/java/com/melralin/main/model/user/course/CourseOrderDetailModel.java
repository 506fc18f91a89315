/*
 * Holds the full detail of one course order, extending StudentInfoModel with order IDs, course and
 * stadium info, schedule text, money amounts, course type, order time and picture. It declares its
 * own GradeName, ContactPhone and ClassName fields and overrides getClassName, getGradeName,
 * setGradeName, getContactPhone and setContactPhone, so calls made through a StudentInfoModel
 * reference reach these fields. Money amounts are floats here, unlike the String prices in
 * CourseContractItem and the ticket models.
 */
package com.melralin.main.model.user.course;

import com.melralin.main.model.course.student.StudentInfoModel;

/**
 * 课程订单详情
 */
public class CourseOrderDetailModel extends StudentInfoModel {

    private String ServerTime;// 当前服务器时间
    private String MainUserContractID;//订单ID
    private String ValidateCode;// 订单号
    private String CourseName;// 课程名称
    private String StadiumAddress;// 场馆地址
    private String StadiumName;// 场馆名称
    private String StadiumPhone;// 场馆联系电话
    private String PayTime;// 付款时间
    /**
     * Free text for display. The example in its comment shows several weekly slots joined by
     * vertical bars, and nothing here splits it.
     */
    private String CourseCycleSimple;//课程周期描述  “每周三 18:00-21:00 | 每周六 20:00-21:00 | ”
    private String BeginCourseTime;//课程开始时间 2016年1月1日
    private String CourseCycle;//课程周期时间  2016年1月1日至2016年7月1日
    /**
     * CoursePrice, TotalPrice, DiscountAmount and PayPrice are floats. Binary fractions hold most
     * decimal amounts only approximately, so round or format before display and avoid exact
     * equality checks. An absent key leaves 0.0.
     */
    private float CoursePrice;//标准价格 传入课程原价
    /**
     * Nothing here derives one amount from another. Each value is stored as received, so PayPrice
     * is not recomputed from TotalPrice and DiscountAmount.
     */
    private float TotalPrice;//订单总价格 传入优惠前总金额
    private float DiscountAmount;//优惠价格 传入优惠了多少

    private float PayPrice;//实际支付 传入实际支付的钱
    /**
     * An int here, while CourseContractItem holds CourseType as a String.
     */
    private int CourseType;//课程类别
    private String OrderTime;//下单时间
    private String CoursePicture;



    /**
     * Private to this class. getGradeName and setGradeName below both override the superclass
     * versions and use this field, so reads and writes of the grade name stay on it.
     */
    private String GradeName;

    //联系方式
    private String ContactPhone;

    //备注
    private String ContractMemo;

    //班级名称
    private String ClassName;

    /**
     * Returns this class's ClassName, which is set through setClassName below.
     */
    @Override
    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getContractMemo() {
        return ContractMemo;
    }

    public void setContractMemo(String contractMemo) {
        ContractMemo = contractMemo;
    }

    /**
     * Both contact-phone accessors are overridden, so reading and writing the phone stay on the
     * same field of this class.
     */
    @Override
    public String getContactPhone() {
        return ContactPhone;
    }

    @Override
    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    @Override
    public String getGradeName() {
        return GradeName;
    }

    @Override
    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }



    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }

    public String getMainUserContractID() {
        return MainUserContractID;
    }

    public void setMainUserContractID(String mainUserContractID) {
        MainUserContractID = mainUserContractID;
    }

    public String getValidateCode() {
        return ValidateCode;
    }

    public void setValidateCode(String validateCode) {
        ValidateCode = validateCode;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getStadiumAddress() {
        return StadiumAddress;
    }

    public void setStadiumAddress(String stadiumAddress) {
        StadiumAddress = stadiumAddress;
    }

    public String getStadiumName() {
        return StadiumName;
    }

    public void setStadiumName(String stadiumName) {
        StadiumName = stadiumName;
    }

    public String getStadiumPhone() {
        return StadiumPhone;
    }

    public void setStadiumPhone(String stadiumPhone) {
        StadiumPhone = stadiumPhone;
    }

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    public String getCourseCycleSimple() {
        return CourseCycleSimple;
    }

    public void setCourseCycleSimple(String courseCycleSimple) {
        CourseCycleSimple = courseCycleSimple;
    }

    public String getBeginCourseTime() {
        return BeginCourseTime;
    }

    public void setBeginCourseTime(String beginCourseTime) {
        BeginCourseTime = beginCourseTime;
    }

    public String getCourseCycle() {
        return CourseCycle;
    }

    public void setCourseCycle(String courseCycle) {
        CourseCycle = courseCycle;
    }

    public float getCoursePrice() {
        return CoursePrice;
    }

    public void setCoursePrice(float coursePrice) {
        CoursePrice = coursePrice;
    }

    public float getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        TotalPrice = totalPrice;
    }

    public float getDiscountAmount() {
        return DiscountAmount;
    }

    public void setDiscountAmount(float discountAmount) {
        DiscountAmount = discountAmount;
    }

    public int getCourseType() {
        return CourseType;
    }

    public void setCourseType(int courseType) {
        CourseType = courseType;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public String getCoursePicture() {
        return CoursePicture;
    }

    public void setCoursePicture(String coursePicture) {
        CoursePicture = coursePicture;
    }

    public float getPayPrice() {
        return PayPrice;
    }

    public void setPayPrice(float payPrice) {
        PayPrice = payPrice;
    }
}
