/*
 * Holds one course order row, as listed in CourseOrderModel: the two contract IDs, stadium and
 * course identity, end date, prices, course ID, payment and order status, buyer, contact, course
 * type, order times and a cycle summary. It has no JSON name annotations, so keys follow the bean
 * properties of the getters and setters. Text fields have no defaults and stay null when absent;
 * only OrderStatus is an int.
 */
package com.melralin.main.model.user.course;

/**
 * 本类作用：课程订单信息
 */
public class CourseContractItem {

    /**
     * Two separate IDs are kept, MainContractID and MainUserContractID, the latter marked as the
     * order ID. They are set independently, and neither is derived from the other.
     */
    private String MainContractID; /*主报名ID*/
    //订单Id
    private String MainUserContractID; /*报名ID*/

    /**
     * Stadium name, address, course name and picture are display text only; nothing here checks or
     * combines them.
     */
    private String StadiumName; /*场馆名称*/
    private String StadiumAddress; /*场馆地址*/
    private String CourseName; /*课程名称*/
    private String CoursePicture; /*课程头图*/

    //结束日期
    private String EndCourseDate; /*结束日期*/
    //订单总价
    private String ContractTotalPrice; /*订单总价*/
    //实付金额
    private String RealPayAccount; /*实付金额*/
    //课程ID
    private String CourseDetailID; /*课程ID*/

    //支付状态 1：未在线支付   2：在线支付   3：退款
    private String ContractPayStatus; /*支付状态*/

    //订单状态 1：付款失败 2：付款成功
    private String ContractStatus; /*订单状态*/

    //订单状态说明
    private String ContractStatusName; /*订单状态说明*/
    //购买人
    private String Name; /*购买人*/
    //联系方式
    private String ContactPhone; /*联系方式*/
    //课程类别
    private String CourseType; /*课程类别*/
    //下单时间
    private String OrderTime; /*下单时间*/
    /**
     * A second order-time field beside OrderTime. Each has its own getter and setter, so which one
     * holds a value depends on the keys the response carries.
     */
    private String ContractCreateTime; /*下单时间*/
    //课程周期描述
    private String CourseCycleSimple; /*课程周期描述*/
    //订单状态 1：未支付 2：已支付未生效 3：已生效  4：已失效（退款）5：已失效（过期）
    private int OrderStatus;

    public String getMainContractID() {
        return MainContractID;
    }

    public void setMainContractID(String mainContractID) {
        MainContractID = mainContractID;
    }

    public String getStadiumName() {
        return StadiumName;
    }

    public void setStadiumName(String stadiumName) {
        StadiumName = stadiumName;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        this.CourseName = courseName;
    }

    /**
     * ContractTotalPrice and RealPayAccount are Strings, so arithmetic on them needs parsing, and
     * a null value must be handled first.
     */
    public String getContractTotalPrice() {
        return ContractTotalPrice;
    }

    public void setContractTotalPrice(String contractTotalPrice) {
        ContractTotalPrice = contractTotalPrice;
    }

    /**
     * Payment status and order status are coded numbers held as Strings, so compare them against
     * "1", "2" and so on, not ints. OrderStatus below is an int with a different code list.
     */
    public String getContractPayStatus() {
        return ContractPayStatus;
    }

    public void setContractPayStatus(String contractPayStatus) {
        ContractPayStatus = contractPayStatus;
    }

    public String getContractStatus() {
        return ContractStatus;
    }

    public void setContractStatus(String contractStatus) {
        ContractStatus = contractStatus;
    }

    public String getContractStatusName() {
        return ContractStatusName;
    }

    public void setContractStatusName(String contractStatusName) {
        ContractStatusName = contractStatusName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    /**
     * CourseType is a String here, while CourseOrderDetailModel and CollectionItemModel keep
     * course type as an int.
     */
    public String getCourseType() {
        return CourseType;
    }

    public void setCourseType(String courseType) {
        CourseType = courseType;
    }

    public String getEndCourseDate() {
        return EndCourseDate;
    }

    public void setEndCourseDate(String endCourseDate) {
        EndCourseDate = endCourseDate;
    }

    public String getCourseDetailID() {
        return CourseDetailID;
    }

    public void setCourseDetailID(String courseDetailID) {
        CourseDetailID = courseDetailID;
    }

    public String getRealPayAccount() {
        return RealPayAccount;
    }

    public void setRealPayAccount(String realPayAccount) {
        RealPayAccount = realPayAccount;
    }

    public String getCoursePicture() {
        return CoursePicture;
    }

    public void setCoursePicture(String coursePicture) {
        CoursePicture = coursePicture;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public String getStadiumAddress() {
        return StadiumAddress;
    }

    public void setStadiumAddress(String stadiumAddress) {
        StadiumAddress = stadiumAddress;
    }

    public String getMainUserContractID() {
        return MainUserContractID;
    }

    public void setMainUserContractID(String mainUserContractID) {
        MainUserContractID = mainUserContractID;
    }

    public String getContractCreateTime() {
        return ContractCreateTime;
    }

    public void setContractCreateTime(String contractCreateTime) {
        ContractCreateTime = contractCreateTime;
    }

    public String getCourseCycleSimple() {
        return CourseCycleSimple;
    }

    public void setCourseCycleSimple(String courseCycleSimple) {
        CourseCycleSimple = courseCycleSimple;
    }

    /**
     * An absent key leaves 0, which is not one of the listed codes 1 to 5.
     */
    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }
}
