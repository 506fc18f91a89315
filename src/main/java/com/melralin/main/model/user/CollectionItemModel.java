/*
 * Holds one entry of a user's favourites list, mixing venue fields (name, address, grade, sport
 * items, image) with course fields (price, apply flag, tag, type) in one flat shape. Fastjson's
 * @JSONField names map several server keys onto fields whose Java names differ, such as
 * smallpicaddress onto venuesImage. Every String field except coursePrice starts as an empty
 * string, so an absent key reads back as "" rather than null. Booleans and ints fall back to false
 * and 0. Implementing Serializable lets whole items go through Java object serialization.
 */
package com.melralin.main.model.user;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 本类作用：我的收藏，收藏项目
 */
public class CollectionItemModel implements Serializable {

    private String favoriteid= "";//收藏ID  collect
    private String favoritetype= "";//收藏类型   Stadium：场馆
    private String objectid= "";//被收藏对象ID   场馆ID

    /**
     * Read from the JSON key sparefield1. It is a String, while courseType below is an int whose
     * listed codes start at 1 instead of 0, so a check written for one cannot be reused for the
     * other.
     */
    @JSONField(name="sparefield1")
    private String sparefield= ""; //课程收藏时，用于区分课程类型  0：普通课程  1：计时包课程 2：计次包课程
    private boolean status; //课程是否可用

    private String name= ""; //场馆名称
    @JSONField(name="stadiumaddress")
    private String address= "";//场馆地址
    private String grade= "";//评分
    @JSONField(name="sportitemlist")
    private String sportItemList= "";//拥有项目列表
    @JSONField(name="smallpicaddress")
    private String venuesImage= "";//场馆图片
    private boolean isShowEditMark;//是否展示编辑标记 Fasle 表示不显示 True 显示

    private boolean isShowCancel;

    /**
     * The only String field with no default, so it is null until set, unlike the other text
     * fields.
     */
    @JSONField(name="courseprice")
    private String coursePrice; //课程价格
    @JSONField(name="isapply")
    private boolean isApply; //是否可以报名
    /**
     * An absent key leaves courseTag at 0, which its own code list reads as the first state, so
     * missing data and that state look the same.
     */
    @JSONField(name="coursetag")
    private int courseTag; //课程开通状态标记：0未开通1已开通，未报名2已开通，已报名，不可报名3已开通，已报名，可重复报名4已开通，已报名，不可重复报名
    @JSONField(name="coursetype")
    private int courseType;  //课程类型 1：普通课程  2：计时包课程 3：计次包课程

    public String getFavoriteid() {
        return favoriteid;
    }

    public void setFavoriteid(String favoriteid) {
        this.favoriteid = favoriteid;
    }

    public String getFavoritetype() {
        return favoritetype;
    }

    public void setFavoritetype(String favoritetype) {
        this.favoritetype = favoritetype;
    }

    public String getObjectid() {
        return objectid;
    }

    public void setObjectid(String objectid) {
        this.objectid = objectid;
    }

    public String getSparefield() {
        return sparefield;
    }

    public void setSparefield(String sparefield) {
        this.sparefield = sparefield;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSportItemList() {
        return sportItemList;
    }

    public void setSportItemList(String sportItemList) {
        this.sportItemList = sportItemList;
    }

    public String getVenuesImage() {
        return venuesImage;
    }

    public void setVenuesImage(String venuesImage) {
        this.venuesImage = venuesImage;
    }

    public boolean isShowEditMark() {
        return isShowEditMark;
    }

    public void setShowEditMark(boolean isShowEditMark) {
        this.isShowEditMark = isShowEditMark;
    }

    public boolean isShowCancel() {
        return isShowCancel;
    }

    public void setShowCancel(boolean isShowCancel) {
        this.isShowCancel = isShowCancel;
    }

    public String getCoursePrice() {
        return coursePrice;
    }

    public void setCoursePrice(String coursePrice) {
        this.coursePrice = coursePrice;
    }

    public boolean isApply() {
        return isApply;
    }

    public void setApply(boolean apply) {
        isApply = apply;
    }

    public int getCourseTag() {
        return courseTag;
    }

    public void setCourseTag(int courseTag) {
        this.courseTag = courseTag;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

}
