/*
 * Carries the details of one student card as a plain bean. It covers the owner, validity, class,
 * course, venue, validation code and its source, sport item styling, attendance and remaining
 * counts, order status, and the linked contract, course and class ids. The accessors store and
 * return values with no checks, so agreement between related fields rests on whoever fills the
 * bean.
 */
package com.melralin.main.model.ticketcenter;

import com.melralin.main.model.ResultModel;

/**
 * 学生卡
 */
public class StudentCardInfoModel extends ResultModel {
    /**
     * ticketid is an int here, while TicketListItem keeps its ticket id as a String, so moving a
     * value between them needs parsing.
     */
    private int ticketid;
    private String studentname;
    private String studentno;
    private String validtime;			//有效期
    private String classname;			//班级名称
    private String coursename;			//课程名称
    private String stadiumname;			//场馆
    private String validatecode;		//验证码
    private String validatecodeaddress;	//验证码获取地址
    private String sportitemico;		//项目Ico
    private String sportitembgcolor;	//项目Color
    /**
     * absentnumber, orderstatus, coursetype and residuenumber are ints that read 0 when never set,
     * so 0 also stands for a missing value.
     */
    private int    absentnumber;		//缺席次数
    /**
     * status and upcourseschedule are free text, with no fixed set of values defined here.
     */
    private String status;
    private String upcourseschedule;
    /**
     * orderstatus and orderstatusName are set separately, and updating one does not change the
     * other, so both must be set together to stay in step.
     */
    private int orderstatus;				//订单状态
    private String orderstatusName;		//订单状态(说明)
    /**
     * maincontractid, courseid and classid are strings, unlike ticketid and coursetype, which are
     * ints.
     */
    private String maincontractid;      //合同ID
    private String courseid;			//课程ID
    private int coursetype;				//课程类型
    private String classid;				//班级ID
    /**
     * residuenumber is an int while upclassnumber is a String, so the remaining count is not
     * computed from the class count here.
     */
    private int residuenumber;			//剩余课数量
    private String upclassnumber;		//上课期数
    /**
     * attendcoursecycle is text with no rule applied, and its accessors sit at the top of the
     * class, apart from the others.
     */
    private String attendcoursecycle;


    public String getAttendcoursecycle() {
        return attendcoursecycle;
    }

    public void setAttendcoursecycle(String attendcoursecycle) {
        this.attendcoursecycle = attendcoursecycle;
    }

    public int getTicketid() {
        return ticketid;
    }
    public void setTicketid(int ticketid) {
        this.ticketid = ticketid;
    }
    public String getCoursename() {
        return coursename;
    }
    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }
    public String getSportitemico() {
        return sportitemico;
    }
    public void setSportitemico(String sportitemico) {
        this.sportitemico = sportitemico;
    }
    public String getSportitembgcolor() {
        return sportitembgcolor;
    }
    public void setSportitembgcolor(String sportitembgcolor) {
        this.sportitembgcolor = sportitembgcolor;
    }
    public String getValidatecode() {
        return validatecode;
    }
    public void setValidatecode(String validatecode) {
        this.validatecode = validatecode;
    }
    public String getValidatecodeaddress() {
        return validatecodeaddress;
    }
    public void setValidatecodeaddress(String validatecodeaddress) {
        this.validatecodeaddress = validatecodeaddress;
    }
    public String getUpclassnumber() {
        return upclassnumber;
    }
    public void setUpclassnumber(String upclassnumber) {
        this.upclassnumber = upclassnumber;
    }
    public int getResiduenumber() {
        return residuenumber;
    }
    public void setResiduenumber(int residuenumber) {
        this.residuenumber = residuenumber;
    }
    public String getStudentname() {
        return studentname;
    }
    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }
    public String getStudentno() {
        return studentno;
    }
    public void setStudentno(String studentno) {
        this.studentno = studentno;
    }
    public String getStadiumname() {
        return stadiumname;
    }
    public void setStadiumname(String stadiumname) {
        this.stadiumname = stadiumname;
    }
    public String getClassname() {
        return classname;
    }
    public void setClassname(String classname) {
        this.classname = classname;
    }
    public String getValidtime() {
        return validtime;
    }
    public void setValidtime(String validtime) {
        this.validtime = validtime;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getUpcourseschedule() {
        return upcourseschedule;
    }
    public void setUpcourseschedule(String upcourseschedule) {
        this.upcourseschedule = upcourseschedule;
    }
    public int getAbsentnumber() {
        return absentnumber;
    }
    public void setAbsentnumber(int absentnumber) {
        this.absentnumber = absentnumber;
    }

    public String getMaincontractid() {
        return maincontractid;
    }

    public void setMaincontractid(String maincontractid) {
        this.maincontractid = maincontractid;
    }

    public String getOrderstatusName() {
        return orderstatusName;
    }

    public void setOrderstatusName(String orderstatusName) {
        this.orderstatusName = orderstatusName;
    }

    public int getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(int orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public int getCoursetype() {
        return coursetype;
    }

    public void setCoursetype(int coursetype) {
        this.coursetype = coursetype;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }
}
