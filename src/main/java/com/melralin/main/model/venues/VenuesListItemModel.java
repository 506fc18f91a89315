/*
 * Holds one row of a venue list response, with identity, price, grade, address, distance, a single
 * picture object, an image address, a bookable flag and a list of notices. fastjson fills it,
 * using @JSONField names where the JSON key differs from the field. VenuesListModel collects these
 * rows from its stadiumlist array. The getters and setters only store and return fields.
 */
package com.melralin.main.model.venues;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of a row also serializes the picture and the notice list, so those element
 * types must be Serializable too, or writing fails with NotSerializableException. With no
 * serialVersionUID declared, the JVM derives one from the class shape, so changing fields changes
 * it.
 */
public class VenuesListItemModel implements Serializable {

    private String stadiumid = "";
    private String brand = "";
    private String stadiumName = "";
    private String price = "";
    /**
     * Here sportitemlist is one string, while VenuesDetailModel parses the same key as a list of
     * SportItemModel, so the two responses use the key with different shapes.
     */
    private String sportitemlist = "";
    private String stadiumgrade = "";
    private String stadiumaddress = "";
    /**
     * stadiumdistance, stadiumsportitem, stadiumnoticelist and the picture object have no defaults
     * and are null when their keys are absent.
     */
    private String stadiumdistance;
    @JSONField(name = "stadiumpicture")
    private VenuesItemPictureModel venuesItemPictureModel;
    @JSONField(name = "stadiumimageaddress")
    private String venuesImage = "";
    /**
     * stadiumproduct is kept as a string in isBookable; nothing here converts it to a boolean.
     */
    @JSONField(name = "stadiumproduct")
    private String isBookable = "";
    private String stadiumsportitem;
    private List<StadiumNoticeModel> stadiumnoticelist;

    public String getStadiumid() {
        return stadiumid;
    }

    public void setStadiumid(String stadiumid) {
        this.stadiumid = stadiumid;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getStadiumName() {
        return stadiumName;
    }

    public void setStadiumName(String stadiumName) {
        this.stadiumName = stadiumName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSportitemlist() {
        return sportitemlist;
    }

    public void setSportitemlist(String sportitemlist) {
        this.sportitemlist = sportitemlist;
    }

    public String getStadiumgrade() {
        return stadiumgrade;
    }

    public void setStadiumgrade(String stadiumgrade) {
        this.stadiumgrade = stadiumgrade;
    }

    public String getStadiumaddress() {
        return stadiumaddress;
    }

    public void setStadiumaddress(String stadiumaddress) {
        this.stadiumaddress = stadiumaddress;
    }

    public VenuesItemPictureModel getVenuesItemPictureModel() {
        return venuesItemPictureModel;
    }

    public void setVenuesItemPictureModel(VenuesItemPictureModel venuesItemPictureModel) {
        this.venuesItemPictureModel = venuesItemPictureModel;
    }

    public String getIsBookable() {
        return isBookable;
    }

    public void setIsBookable(String isBookable) {
        this.isBookable = isBookable;
    }

    public String getVenuesImage() {
        return venuesImage;
    }

    public void setVenuesImage(String venuesImage) {
        this.venuesImage = venuesImage;
    }

    public String getStadiumdistance() {
        return stadiumdistance;
    }

    public void setStadiumdistance(String stadiumdistance) {
        this.stadiumdistance = stadiumdistance;
    }

    public String getStadiumsportitem() {
        return stadiumsportitem;
    }

    public void setStadiumsportitem(String stadiumsportitem) {
        this.stadiumsportitem = stadiumsportitem;
    }

    public List<StadiumNoticeModel> getStadiumnoticelist() {
        return stadiumnoticelist;
    }

    public void setStadiumnoticelist(List<StadiumNoticeModel> stadiumnoticelist) {
        this.stadiumnoticelist = stadiumnoticelist;
    }
}
