/*
 * Maps a response holding one class summary at a stadium together with lists of coach names, start
 * dates, time slots and dated entries. fastjson JSONField names bind JSON keys to Java properties
 * whose names differ. Scalar fields default to empty strings, but the four lists have no default
 * and stay null when their key is absent, so callers must null-check them before iterating.
 * traintime entries become the nested ClassTimeRange and trainclasslist entries become
 * CourseDateLimitListModel.
 */
package com.melralin.main.model.course;

import com.alibaba.fastjson.annotation.JSONField;
import com.melralin.main.model.ResultModel;

import java.util.List;

public class CourseDateLimitModel extends ResultModel {

    private String stadiumname = "";

    private String stadiumaddress = "";

    private String perclasstime = "";

    private String summaryname = "";

    private String shortname = "";

    private String producttimetype = "";

    /**
     * The key coachname holds a list of plain strings here, whereas CourseDateLimitListModel keeps
     * a single coachname string per entry.
     */
    @JSONField(name = "coachname")
    private List<String> coachName;
    @JSONField(name = "trainstart")
    private List<String> trainStartDate;

    @JSONField(name = "traintime")
    private List<ClassTimeRange> classInfoList;

    @JSONField(name = "trainclasslist")
    private List<CourseDateLimitListModel> courseDateLimitListModelList;

    /**
     * classType is the only scalar field with a JSONField rename. The six lower-case fields above
     * need no annotation because their keys already match their names.
     */
    @JSONField(name = "classtype")
    private String classType = "";

    public void setStadiumname(String stadiumname) {
        this.stadiumname = stadiumname;
    }

    public void setStadiumaddress(String stadiumaddress) {
        this.stadiumaddress = stadiumaddress;
    }

    public void setPerclasstime(String perclasstime) {
        this.perclasstime = perclasstime;
    }

    public void setSummaryname(String summaryname) {
        this.summaryname = summaryname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public void setProducttimetype(String producttimetype) {
        this.producttimetype = producttimetype;
    }


    public String getStadiumname() {
        return stadiumname;
    }

    public String getStadiumaddress() {
        return stadiumaddress;
    }

    public String getPerclasstime() {
        return perclasstime;
    }

    public String getSummaryname() {
        return summaryname;
    }

    public String getShortname() {
        return shortname;
    }

    public String getProducttimetype() {
        return producttimetype;
    }


    public List<String> getCoachName() {
        return coachName;
    }

    public void setCoachName(List<String> coachName) {
        this.coachName = coachName;
    }

    public List<String> getTrainStartDate() {
        return trainStartDate;
    }

    public void setTrainStartDate(List<String> trainStartDate) {
        this.trainStartDate = trainStartDate;
    }

    public List<ClassTimeRange> getClassInfoList() {
        return classInfoList;
    }

    public void setClassInfoList(List<ClassTimeRange> classInfoList) {
        this.classInfoList = classInfoList;
    }

    /**
     * A non-static inner class, so every ClassTimeRange is tied to an enclosing
     * CourseDateLimitModel instance and cannot be created with plain new outside one. Both times
     * default to an empty string and are kept as unparsed text.
     */
    public class ClassTimeRange {
        @JSONField(name = "classstarttime")
        private String classStartTime = "";
        @JSONField(name = "classendtime")
        private String classEndTime = "";

        public String getClassStartTime() {
            return classStartTime;
        }

        public void setClassStartTime(String classStartTime) {
            this.classStartTime = classStartTime;
        }

        public String getClassEndTime() {
            return classEndTime;
        }

        public void setClassEndTime(String classEndTime) {
            this.classEndTime = classEndTime;
        }
    }

    public List<CourseDateLimitListModel> getCourseDateLimitListModelList() {
        return courseDateLimitListModelList;
    }

    public void setCourseDateLimitListModelList(List<CourseDateLimitListModel> courseDateLimitListModelList) {
        this.courseDateLimitListModelList = courseDateLimitListModelList;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }
}
