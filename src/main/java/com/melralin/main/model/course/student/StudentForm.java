/*
 * A plain holder of eighteen string fields, each with one getter and one setter. Nothing here
 * checks or converts values, so whatever the screen sets, including null or blank text, is what
 * later code reads. No field has an initializer, so every getter returns null until its setter
 * runs, unlike CommentItemInfoModel and HotSearchItemModel, which default to "".
 */
package com.melralin.main.model.course.student;

/**
 * The add/edit student form as the screen fills it in, field by field, to be sent as one request.
 */
public class StudentForm {
    /**
     * Both ids stay null unless set, so code that reads them must handle null.
     */
    private String StudentId;
    private String ClassId;
    private String Name;
    private String Birthday;
    private String Sex;
    private String Mobile;
    private String SchoolName;
    private String Grade;
    /**
     * Height and weight are kept as text, so they are not parsed or range-checked here.
     */
    private String Height;
    private String Weight;
    private String Health;
    /**
     * The emergency contacts come as two pairs: EmergencyContactA goes with
     * EmergencyContactMobileA, and EmergencyContactB goes with EmergencyContactMobileB.
     */
    private String EmergencyContactA;
    private String EmergencyContactB;
    private String EmergencyContactMobileA;
    private String EmergencyContactMobileB;
    /**
     * The image path and the Base64 text are held separately, and nothing here keeps them in step.
     * Setting one leaves the other unchanged.
     */
    private String HeadImagePath;
    private String HeadImageBase64;
    /**
     * The chosen sport degree ids are held as one string, not as a list.
     */
    private String SportDegreeIds;

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        // The field names are capitalised, so the lowercase setter parameters do not shadow them
        // and plain assignment works without this.
        StudentId = studentId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String height) {
        Height = height;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getHealth() {
        return Health;
    }

    public void setHealth(String health) {
        Health = health;
    }

    public String getEmergencyContactA() {
        return EmergencyContactA;
    }

    public void setEmergencyContactA(String emergencyContactA) {
        EmergencyContactA = emergencyContactA;
    }

    public String getEmergencyContactB() {
        return EmergencyContactB;
    }

    public void setEmergencyContactB(String emergencyContactB) {
        EmergencyContactB = emergencyContactB;
    }

    public String getEmergencyContactMobileA() {
        return EmergencyContactMobileA;
    }

    public void setEmergencyContactMobileA(String emergencyContactMobileA) {
        EmergencyContactMobileA = emergencyContactMobileA;
    }

    public String getEmergencyContactMobileB() {
        return EmergencyContactMobileB;
    }

    public void setEmergencyContactMobileB(String emergencyContactMobileB) {
        EmergencyContactMobileB = emergencyContactMobileB;
    }

    public String getHeadImagePath() {
        return HeadImagePath;
    }

    public void setHeadImagePath(String headImagePath) {
        HeadImagePath = headImagePath;
    }

    public String getHeadImageBase64() {
        return HeadImageBase64;
    }

    public void setHeadImageBase64(String headImageBase64) {
        HeadImageBase64 = headImageBase64;
    }

    public String getSportDegreeIds() {
        return SportDegreeIds;
    }

    public void setSportDegreeIds(String sportDegreeIds) {
        SportDegreeIds = sportDegreeIds;
    }
}
