/*
 * Holds one venue's detail record as parsed by fastjson. Plain string fields bind to JSON keys of
 * the same name, while the @JSONField fields rename keys such as stadiumpicture, commentlist or
 * favorite to more descriptive Java names. Nested lists carry pictures, extended service and data
 * entries, sport items, comments and notices, each typed by its own model. Callers fill it through
 * the setters and read it through the getters. No method does more than store or return a field,
 * so no call order is required.
 */
package com.melralin.main.model.venues;

import com.alibaba.fastjson.annotation.JSONField;
import com.melralin.main.model.CommentItemInfoModel;
import com.melralin.main.model.NoticeModel;
import com.melralin.main.model.SportItemModel;

import java.util.List;

public class VenuesDetailModel {
    /**
     * Strings initialised to an empty string stay empty when the JSON lacks their key, because
     * fastjson only sets properties it finds, so a missing key reads as "" rather than null.
     */
    private String stadiumid = "";
    private String brand = "";
    private String sportitemkey = "";
    private String stadiumname = "";
    private String stadiumaddress = "";
    private String stadiumphone = "";
    private String stadiumintroduce = "";
    private String stadiumgrade = "";
    /**
     * Unlike its neighbours, this string has no default, so it is null whenever the response omits
     * stadiumtime.
     */
    private String stadiumtime;
    private String stadiummapaddress = "";
    /**
     * The name attribute is the JSON key. Renaming the Java field leaves parsing intact, but
     * changing this string stops that key from binding.
     */
    @JSONField(name = "stadiumpicture")
    private List<VenuesItemPictureModel> itemPictureModelList;
    /**
     * Both stadiumservice and stadiumdata parse into VenuesExtendDataModel entries, so one element
     * type serves two separate JSON arrays. The same stadiumdata key also feeds
     * VenuesServiceDataListModel.
     */
    @JSONField(name = "stadiumservice")
    private List<VenuesExtendDataModel> venuesServiceDataModelList;
    @JSONField(name = "stadiumdata")
    private List<VenuesExtendDataModel> venuesDataList;
    /**
     * The list fields have no initialiser, so each stays null when its key is absent; callers
     * iterating comments, notices or sport items need a null check.
     */
    @JSONField(name = "sportitemlist")
    private List<SportItemModel> sportItemList;
    @JSONField(name = "commentlist")
    private List<CommentItemInfoModel> commentList;
    @JSONField(name = "stadiumnoticelist")
    private List<NoticeModel> noticeModelList;
    /**
     * smallpicaddress arrives as a single string, kept apart from the stadiumpicture list.
     */
    @JSONField(name = "smallpicaddress")
    private String venuesPic = "";
    /**
     * The three share fields come from sharetitle, sharecontent and shareaddress and stay empty
     * strings when absent.
     */
    @JSONField(name = "sharetitle")
    private String shareTitle = "";
    @JSONField(name = "sharecontent")
    private String shareContent = "";
    @JSONField(name = "shareaddress")
    private String shareUrl = "";
    /**
     * favorite is held as a raw string; nothing here assigns meaning to its values.
     */
    @JSONField(name = "favorite")
    private String favoriteStaus = "";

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

    public String getSportitemkey() {
        return sportitemkey;
    }

    public void setSportitemkey(String sportitemkey) {
        this.sportitemkey = sportitemkey;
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

    public String getStadiumphone() {
        return stadiumphone;
    }

    public void setStadiumphone(String stadiumphone) {
        this.stadiumphone = stadiumphone;
    }

    public String getStadiumintroduce() {
        return stadiumintroduce;
    }

    public void setStadiumintroduce(String stadiumintroduce) {
        this.stadiumintroduce = stadiumintroduce;
    }

    public String getStadiumgrade() {
        return stadiumgrade;
    }

    public void setStadiumgrade(String stadiumgrade) {
        this.stadiumgrade = stadiumgrade;
    }

    public String getStadiummapaddress() {
        return stadiummapaddress;
    }

    public void setStadiummapaddress(String stadiummapaddress) {
        this.stadiummapaddress = stadiummapaddress;
    }

    /**
     * List getters return the stored list object itself, so changes a caller makes to it show up
     * in this model.
     */
    public List<VenuesItemPictureModel> getItemPictureModelList() {
        return itemPictureModelList;
    }

    /**
     * Setters store the given reference as is, including null, replacing any default.
     */
    public void setItemPictureModelList(List<VenuesItemPictureModel> itemPictureModelList) {
        this.itemPictureModelList = itemPictureModelList;
    }

    public List<VenuesExtendDataModel> getVenuesServiceDataModelList() {
        return venuesServiceDataModelList;
    }

    public void setVenuesServiceDataModelList(List<VenuesExtendDataModel> venuesServiceDataModelList) {
        this.venuesServiceDataModelList = venuesServiceDataModelList;
    }

    public List<VenuesExtendDataModel> getVenuesDataList() {
        return venuesDataList;
    }

    public void setVenuesDataList(List<VenuesExtendDataModel> venuesDataList) {
        this.venuesDataList = venuesDataList;
    }

    public String getVenuesPic() {
        return venuesPic;
    }

    public void setVenuesPic(String venuesPic) {
        this.venuesPic = venuesPic;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public List<SportItemModel> getSportItemList() {
        return sportItemList;
    }

    public void setSportItemList(List<SportItemModel> sportItemList) {
        this.sportItemList = sportItemList;
    }

    public List<CommentItemInfoModel> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentItemInfoModel> commentList) {
        this.commentList = commentList;
    }

    public List<NoticeModel> getNoticeModelList() {
        return noticeModelList;
    }

    public void setNoticeModelList(List<NoticeModel> noticeModelList) {
        this.noticeModelList = noticeModelList;
    }

    public String getFavoriteStaus() {
        return favoriteStaus;
    }

    public void setFavoriteStaus(String favoriteStaus) {
        this.favoriteStaus = favoriteStaus;
    }

    public String getStadiumtime() {
        return stadiumtime;
    }

    public void setStadiumtime(String stadiumtime) {
        this.stadiumtime = stadiumtime;
    }
}
