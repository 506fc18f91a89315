/*
 * Bundles the student form settings into one response bean: a notes text, the list of column
 * settings and the list of sport degree entries.
 */
package com.melralin.main.model.course.student;

import com.alibaba.fastjson.annotation.JSONField;
import com.melralin.main.model.ResultModel;

import java.util.List;

public class StudentSettingModel extends ResultModel {

    /**
     * The annotation binds JSON key NotesName to this field, so getNotice and setNotice read and
     * write the text sent under that key.
     */
    @JSONField(name = "NotesName")
    private String notice;

    /**
     * Both lists stay null until their setters run, so readers must expect null as well as an
     * empty list.
     */
    private List<StudentColumnSetting> StudentSettingsDtos;
    private List<SportDegreeModel> SportDegreeDtos;

    public List<StudentColumnSetting> getStudentSettingsDtos() {
        return StudentSettingsDtos;
    }

    public void setStudentSettingsDtos(List<StudentColumnSetting> studentSettingsDtos) {
        StudentSettingsDtos = studentSettingsDtos;
    }

    public List<SportDegreeModel> getSportDegreeDtos() {
        return SportDegreeDtos;
    }

    public void setSportDegreeDtos(List<SportDegreeModel> sportDegreeDtos) {
        SportDegreeDtos = sportDegreeDtos;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
