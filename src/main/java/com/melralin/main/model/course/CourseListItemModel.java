/*
 * Describes one row of a class listing, filled from JSON and able to travel whole through Java
 * serialization. Fields whose Java names differ from the JSON keys carry a JSONField name; for
 * example, classtotaltimes fills TotalClassTime, while the rest match by name. All text fields
 * start empty, and only pictureModel can be null when its key is absent. CourseListModel gathers
 * these rows from its summarytrainlist key.
 */
package com.melralin.main.model.course;

import com.alibaba.fastjson.annotation.JSONField;
import com.melralin.main.model.venues.VenuesItemPictureModel;

import java.io.Serializable;

/**
 * Serializing an instance also writes pictureModel. Whenever that field is not null, its class
 * must be serializable, or NotSerializableException is thrown.
 */
public class CourseListItemModel implements Serializable {

    private String sportitemkey = "";

    private String stadiumid = "";

    private String stadiumname = "";

    private String stadiumaddress = "";

    /**
     * distance is delivered as text, and no unit or number format is checked here.
     */
    private String distance = "";

    private String summaryid = "";

    private String summaryname = "";

    @JSONField(name = "shortname")
    private String shortName = "";

    /**
     * The key classtotaltimes is bound through this JSONField name, not through the field or
     * accessor names.
     */
    @JSONField(name = "classtotaltimes")
    private String TotalClassTime = "";

    @JSONField(name = "classcondition")
    private String classCondition = "";

    @JSONField(name = "classage")
    private String classAge = "";

    @JSONField(name = "classtype")
    private String classType = "";

    @JSONField(name = "classcycle")
    private String classCycle = "";

    @JSONField(name = "classprice")
    private String classPrice = "";

    @JSONField(name = "classgrade")
    private String classGrade = "";

    /**
     * A single picture object here, while CourseInfoModel reads a list of the same type under
     * trainpicture.
     */
    @JSONField(name = "stadiumpicture")
    private VenuesItemPictureModel pictureModel;

    /**
     * Bound to one String, so the whole value is kept as text and any splitting is left to the
     * caller.
     */
    @JSONField(name = "sportitemlist")
    private String sportItemList = "";

    public String getSportitemkey() {
        return sportitemkey;
    }

    public void setSportitemkey(String sportitemkey) {
        this.sportitemkey = sportitemkey;
    }

    public String getStadiumid() {
        return stadiumid;
    }

    public void setStadiumid(String stadiumid) {
        this.stadiumid = stadiumid;
    }

    public String getStadiumname() {
        return stadiumname;
    }

    public void setStadiumname(String stadiumname) {
        this.stadiumname = stadiumname;
    }

    public String getStadiumaddress() {
        return stadiumaddress;
    }

    public void setStadiumaddress(String stadiumaddress) {
        this.stadiumaddress = stadiumaddress;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSummaryid() {
        return summaryid;
    }

    public void setSummaryid(String summaryid) {
        this.summaryid = summaryid;
    }

    public String getSummaryname() {
        return summaryname;
    }

    public void setSummaryname(String summaryname) {
        this.summaryname = summaryname;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getTotalClassTime() {
        return TotalClassTime;
    }

    /**
     * Assigns without this because the parameter totalClassTime differs in case from the field
     * TotalClassTime, so the parameter does not shadow the field.
     */
    public void setTotalClassTime(String totalClassTime) {
        TotalClassTime = totalClassTime;
    }

    public String getClassCondition() {
        return classCondition;
    }

    public void setClassCondition(String classCondition) {
        this.classCondition = classCondition;
    }

    public String getClassAge() {
        return classAge;
    }

    public void setClassAge(String classAge) {
        this.classAge = classAge;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getClassCycle() {
        return classCycle;
    }

    public void setClassCycle(String classCycle) {
        this.classCycle = classCycle;
    }

    public String getClassPrice() {
        return classPrice;
    }

    public void setClassPrice(String classPrice) {
        this.classPrice = classPrice;
    }

    public String getClassGrade() {
        return classGrade;
    }

    public void setClassGrade(String classGrade) {
        this.classGrade = classGrade;
    }

    public VenuesItemPictureModel getPictureModel() {
        return pictureModel;
    }

    public void setPictureModel(VenuesItemPictureModel pictureModel) {
        this.pictureModel = pictureModel;
    }

    public String getSportItemList() {
        return sportItemList;
    }

    public void setSportItemList(String sportItemList) {
        this.sportItemList = sportItemList;
    }
}
