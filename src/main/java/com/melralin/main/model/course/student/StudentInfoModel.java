/*
 * Carries one student's profile as a plain bean. It holds identity, birthday, sex, body
 * measurements, school or work unit, grade, a health note, a contact phone, two emergency
 * contacts, a head picture and a list of sport degree entries. Each field is only set and read
 * through its own accessor pair, with no checks or conversion, so callers get back exactly what
 * was stored.
 */
package com.melralin.main.model.course.student;

import com.melralin.main.model.ResultModel;

import java.util.List;

public class StudentInfoModel extends ResultModel {

    /**
     * StudentId, Sex, Height, Grade and Weight are ints that read 0 when never set, so 0 cannot be
     * told apart from a missing value here.
     */
    private int StudentId;
    private String Name;
    /**
     * Birthday is kept as text, and this class does no date parsing or format check on it.
     */
    private String Birthday;
    private int Sex;
    private int Height;
    private String SchoolOrWorkUnit;
    /**
     * Grade holds a number and GradeName holds text. The two are set separately, so nothing keeps
     * them in step.
     */
    private int Grade;
    private int Weight;
    private String BodyCondition;
    private String ContactPhone;
    /**
     * Emergency contacts A and B each pair a name with its own phone field, and nothing here
     * requires either pair to be filled.
     */
    private String EmergencyContactA;
    private String EmergencyContactAPhone;
    private String EmergencyContactB;
    private String EmergencyContactBPhone;
    private String HeadPic;
    /**
     * Stays null until setSportDegreeMaps is called. The setter stores the given list reference,
     * so later changes to that list show through this getter.
     */
    private List<SportDegreeModel> SportDegreeMaps;
    private String GradeName;


    public int getStudentId() {
        return StudentId;
    }

    public void setStudentId(int studentId) {
        StudentId = studentId;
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

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public int getHeight() {
        return Height;
    }

    public void setHeight(int height) {
        Height = height;
    }

    public String getSchoolOrWorkUnit() {
        return SchoolOrWorkUnit;
    }

    public void setSchoolOrWorkUnit(String schoolOrWorkUnit) {
        SchoolOrWorkUnit = schoolOrWorkUnit;
    }

    public int getGrade() {
        return Grade;
    }

    public void setGrade(int grade) {
        Grade = grade;
    }

    public String getHeadPic() {
        return HeadPic;
    }

    public void setHeadPic(String headPic) {
        HeadPic = headPic;
    }

    public int getWeight() {
        return Weight;
    }

    public void setWeight(int weight) {
        Weight = weight;
    }

    public String getBodyCondition() {
        return BodyCondition;
    }

    public void setBodyCondition(String bodyCondition) {
        BodyCondition = bodyCondition;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public String getEmergencyContactA() {
        return EmergencyContactA;
    }

    public void setEmergencyContactA(String emergencyContactA) {
        EmergencyContactA = emergencyContactA;
    }

    public String getEmergencyContactAPhone() {
        return EmergencyContactAPhone;
    }

    public void setEmergencyContactAPhone(String emergencyContactAPhone) {
        EmergencyContactAPhone = emergencyContactAPhone;
    }

    public String getEmergencyContactB() {
        return EmergencyContactB;
    }

    public void setEmergencyContactB(String emergencyContactB) {
        EmergencyContactB = emergencyContactB;
    }

    public String getEmergencyContactBPhone() {
        return EmergencyContactBPhone;
    }

    public void setEmergencyContactBPhone(String emergencyContactBPhone) {
        EmergencyContactBPhone = emergencyContactBPhone;
    }

    public List<SportDegreeModel> getSportDegreeMaps() {
        return SportDegreeMaps;
    }

    public void setSportDegreeMaps(List<SportDegreeModel> sportDegreeMaps) {
        SportDegreeMaps = sportDegreeMaps;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }
}
