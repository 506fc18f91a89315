/*
 * Holds the detail result for one stadium: id, brand, location names, address, phone, a map
 * address, a small picture, opening hours, a picture list, sports events and a grade. Values are
 * stored as given by the setters. The picture list is returned as the same reference that was set.
 */
package com.melralin.main.model.course;

import com.melralin.main.model.ResultModel;

import java.util.List;

public class CourseVenuesInfoModel extends ResultModel {
    /**
     * StadiumId is an int here but a String in StadiumListItemModel, so a list entry's id must be
     * parsed before it is compared with this one.
     */
    private int StadiumId;
    private String Brand;
    private String ProvinceName;
    private String CityName;
    private String AreaName;
    private String StadiumName;
    private String StadiumAddress;
    private String StadiumPhone;
    private String StadiumMapAddress;
    /**
     * This top-level Smallpic is separate from the Smallpic inside each StadiumPicModel, so
     * setting one leaves the others unchanged.
     */
    private String Smallpic;
    private String OpeningHours;
    /**
     * Stays null until setStadiumPics is called, so callers should check for null before
     * iterating.
     */
    private List<StadiumPicModel> StadiumPics;
    /**
     * SportsEvents is one String, not a list, both here and in StadiumListItemModel.
     */
    private String SportsEvents;
    /**
     * A float grade that is 0.0f when unset. StadiumListItemModel also has a float StadiumGrade,
     * plus an int StadiumHotGrade.
     */
    private float StadiumGrade;

    public int getStadiumId() {
        return StadiumId;
    }

    public void setStadiumId(int stadiumId) {
        StadiumId = stadiumId;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getStadiumName() {
        return StadiumName;
    }

    public void setStadiumName(String stadiumName) {
        StadiumName = stadiumName;
    }

    public String getStadiumAddress() {
        return StadiumAddress;
    }

    public void setStadiumAddress(String stadiumAddress) {
        StadiumAddress = stadiumAddress;
    }

    public String getStadiumPhone() {
        return StadiumPhone;
    }

    public void setStadiumPhone(String stadiumPhone) {
        StadiumPhone = stadiumPhone;
    }

    public String getStadiumMapAddress() {
        return StadiumMapAddress;
    }

    public void setStadiumMapAddress(String stadiumMapAddress) {
        StadiumMapAddress = stadiumMapAddress;
    }

    public String getSmallpic() {
        return Smallpic;
    }

    public void setSmallpic(String smallpic) {
        Smallpic = smallpic;
    }

    public String getOpeningHours() {
        return OpeningHours;
    }

    public void setOpeningHours(String openingHours) {
        OpeningHours = openingHours;
    }

    public List<StadiumPicModel> getStadiumPics() {
        return StadiumPics;
    }

    public void setStadiumPics(List<StadiumPicModel> stadiumPics) {
        StadiumPics = stadiumPics;
    }

    public String getSportsEvents() {
        return SportsEvents;
    }

    public void setSportsEvents(String sportsEvents) {
        SportsEvents = sportsEvents;
    }

    public float getStadiumGrade() {
        return StadiumGrade;
    }

    public void setStadiumGrade(float stadiumGrade) {
        StadiumGrade = stadiumGrade;
    }
}
