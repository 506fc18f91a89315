/*
 * Describes one course gift ticket. It holds the student and store it belongs to, the sport item's
 * icon and color, a validation code, the validity time, course and class names, and progress
 * counters. Values are only stored and returned by the accessors, with no parsing or cross-checks
 * between fields.
 */
package com.melralin.main.model.ticketcenter;

public class CourseGiftTicket {
    private int ticketid;
    private String studentname;
    private String stadiumname; //门店名称
    private String sportitemico;
    private String sportitembgcolor;

    /**
     * validatecode is held as plain text and returned unchanged, with no formatting or checking
     * here.
     */
    private String validatecode;

    /**
     * validtime is text rather than a date type, so it must be parsed before any date comparison.
     */
    private String validtime;
    private String coursename;
    private String classname;
    /**
     * type is a bare int defaulting to 0, and no values for it are defined in this class.
     */
    private int type;

    /**
     * courseschedule and coursescheduletotal are both strings. Progress such as 3 of 10 therefore
     * arrives as two texts, "3" and "10", and needs parsing before any arithmetic.
     */
    private String courseschedule;
    private String coursescheduletotal;

    /**
     * absentcount reads 0 when never set, the same as a real count of zero.
     */
    private int absentcount;

    /**
     * coursesnumber is a String while coursesresidue is an int. They are set independently, so the
     * remaining count is not derived from the total here.
     */
    private String coursesnumber;

    private int coursesresidue;

    /**
     * status is free text, and this class does not restrict it to a fixed set of values.
     */
    private String status;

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

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getCourseschedule() {
        return courseschedule;
    }

    public void setCourseschedule(String courseschedule) {
        this.courseschedule = courseschedule;
    }

    public String getCoursescheduletotal() {
        return coursescheduletotal;
    }

    public void setCoursescheduletotal(String coursescheduletotal) {
        this.coursescheduletotal = coursescheduletotal;
    }

    public int getAbsentcount() {
        return absentcount;
    }

    public void setAbsentcount(int absentcount) {
        this.absentcount = absentcount;
    }

    public String getCoursesnumber() {
        return coursesnumber;
    }

    public void setCoursesnumber(String coursesnumber) {
        this.coursesnumber = coursesnumber;
    }

    public int getCoursesresidue() {
        return coursesresidue;
    }

    public void setCoursesresidue(int coursesresidue) {
        this.coursesresidue = coursesresidue;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getStadiumname() {
        return stadiumname;
    }

    public void setStadiumname(String stadiumname) {
        this.stadiumname = stadiumname;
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

    public String getValidtime() {
        return validtime;
    }

    public void setValidtime(String validtime) {
        this.validtime = validtime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getValidatecode() {
        return validatecode;
    }

    public void setValidatecode(String validatecode) {
        this.validatecode = validatecode;
    }
}
