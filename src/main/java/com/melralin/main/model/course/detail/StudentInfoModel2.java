/*
 * Holds one student's identity and contact data together with two flags for list display:
 * selection and showing an edit button. All fields are plain, each with a getter and setter, and
 * nothing is validated.
 */
package com.melralin.main.model.course.detail;

public class StudentInfoModel2 {

    private String StudentId;        //学生id
    private String Name;    //学生名字
    private String ContactPhone;    //用户手机号
    private String Sex;    //学生性别
    private String Birthday;    //学生生日
    /**
     * Both flags are primitives that start false. The accessor pairs isSelectMark/setSelectMark
     * and isShowEdit/setShowEdit name the bean properties selectMark and showEdit.
     */
    private boolean isSelectMark;//是否选中
    private boolean isShowEdit;//是否显示编辑按钮

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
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

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public boolean isSelectMark() {
        return isSelectMark;
    }

    public void setSelectMark(boolean selectMark) {
        isSelectMark = selectMark;
    }

    public boolean isShowEdit() {
        return isShowEdit;
    }

    public void setShowEdit(boolean showEdit) {
        isShowEdit = showEdit;
    }
}
