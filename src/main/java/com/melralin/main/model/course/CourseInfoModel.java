/*
 * Holds the full description of one class offering, read from the sumdetail object of
 * CourseDetailModel. Every scalar is a String defaulting to empty, so absent keys read as "" and
 * callers parsing numbers such as classprice or classtotaltimes must handle that case. Field names
 * equal the JSON keys, so only the trainpicture list needs an annotation. Unlike
 * CourseListItemModel, this class does not implement Serializable, so it cannot be written through
 * Java object streams.
 */
package com.melralin.main.model.course;

import com.alibaba.fastjson.annotation.JSONField;
import com.melralin.main.model.venues.VenuesItemPictureModel;

import java.util.List;

public class CourseInfoModel {

    private String sportitemkey = "";

    private String stadiumid = "";

    private String stadiumname = "";

    private String stadiumaddress = "";

    /**
     * stadiumphone and stadiummapaddress have no counterpart in CourseListItemModel, so code
     * moving from a list row to this detail object gains these two fields.
     */
    private String stadiumphone = "";

    private String stadiummapaddress = "";

    private String summaryname = "";

    private String shortname = "";

    /**
     * classtime, classaddress and classcontent are likewise detail-only text, with no length or
     * format checked.
     */
    private String classtime = "";

    private String classaddress = "";

    private String classcondition = "";

    private String classage = "";

    private String classtype = "";

    private String classcycle = "";

    /**
     * classtotaltimes is the same JSON key that CourseListItemModel binds to its TotalClassTime
     * field; here it keeps its own name.
     */
    private String classtotaltimes = "";

    private String classcontent = "";

    private String classprice = "";

    private String classgrade = "";

    /**
     * The only field without an empty default, so it stays null when trainpicture is absent and
     * must be checked before iterating. CourseListItemModel reads a single picture instead.
     */
    @JSONField(name = "trainpicture")
    private List<VenuesItemPictureModel> pictureModelList;

    /**
     * Each setter assigns with no trimming or validation, so passing null replaces the empty
     * default and the matching getter then returns null.
     */
    public void setSportitemkey(String sportitemkey) {
        this.sportitemkey = sportitemkey;
    }

    public void setStadiumid(String stadiumid) {
        this.stadiumid = stadiumid;
    }

    public void setStadiumname(String stadiumname) {
        this.stadiumname = stadiumname;
    }

    public void setStadiumaddress(String stadiumaddress) {
        this.stadiumaddress = stadiumaddress;
    }

    public void setStadiumphone(String stadiumphone) {
        this.stadiumphone = stadiumphone;
    }

    public void setStadiummapaddress(String stadiummapaddress) {
        this.stadiummapaddress = stadiummapaddress;
    }

    public void setSummaryname(String summaryname) {
        this.summaryname = summaryname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public void setClasstime(String classtime) {
        this.classtime = classtime;
    }

    public void setClassaddress(String classaddress) {
        this.classaddress = classaddress;
    }

    public void setClasscondition(String classcondition) {
        this.classcondition = classcondition;
    }

    public void setClassage(String classage) {
        this.classage = classage;
    }

    public void setClasstype(String classtype) {
        this.classtype = classtype;
    }

    public void setClasscycle(String classcycle) {
        this.classcycle = classcycle;
    }

    public void setClasstotaltimes(String classtotaltimes) {
        this.classtotaltimes = classtotaltimes;
    }

    public void setClasscontent(String classcontent) {
        this.classcontent = classcontent;
    }

    public void setClassprice(String classprice) {
        this.classprice = classprice;
    }

    public void setClassgrade(String classgrade) {
        this.classgrade = classgrade;
    }

    public String getSportitemkey() {
        return sportitemkey;
    }

    public String getStadiumid() {
        return stadiumid;
    }

    public String getStadiumname() {
        return stadiumname;
    }

    public String getStadiumaddress() {
        return stadiumaddress;
    }

    public String getStadiumphone() {
        return stadiumphone;
    }

    public String getStadiummapaddress() {
        return stadiummapaddress;
    }

    public String getSummaryname() {
        return summaryname;
    }

    public String getShortname() {
        return shortname;
    }

    public String getClasstime() {
        return classtime;
    }

    public String getClassaddress() {
        return classaddress;
    }

    public String getClasscondition() {
        return classcondition;
    }

    public String getClassage() {
        return classage;
    }

    public String getClasstype() {
        return classtype;
    }

    public String getClasscycle() {
        return classcycle;
    }

    public String getClasstotaltimes() {
        return classtotaltimes;
    }

    public String getClasscontent() {
        return classcontent;
    }

    public String getClassprice() {
        return classprice;
    }

    public String getClassgrade() {
        return classgrade;
    }

    public List<VenuesItemPictureModel> getPictureModelList() {
        return pictureModelList;
    }

    public void setPictureModelList(List<VenuesItemPictureModel> pictureModelList) {
        this.pictureModelList = pictureModelList;
    }
}
