/*
 * Describes one stadium in a list: id, name, address, sports events, a distance, two image strings
 * and two grades. Fields are stored as set, with no checks.
 */
package com.melralin.main.model.course;

public class StadiumListItemModel {
    /**
     * The id is a String here, unlike the int StadiumId of CourseVenuesInfoModel, so a list row
     * and a detail result can be compared only after conversion.
     */
    private String StadiumID;
    private String StadiumName;
    private String StadiumAddress;
    private String SportsEvents;
    /**
     * Distance is a float that stays 0.0f if never set, so a zero may mean unset rather than a
     * measured value.
     */
    private float Distance;
    private String ImgSrc;
    /**
     * StadiumHotGrade is an int while StadiumGrade is a float, so code formatting both must handle
     * the two types separately or cast.
     */
    private int StadiumHotGrade;
    private float StadiumGrade;
    private String StadiumPic;

    public String getStadiumID() {
        return StadiumID;
    }

    public void setStadiumID(String stadiumID) {
        StadiumID = stadiumID;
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

    public String getSportsEvents() {
        return SportsEvents;
    }

    public void setSportsEvents(String sportsEvents) {
        SportsEvents = sportsEvents;
    }

    public float getDistance() {
        return Distance;
    }

    public void setDistance(float distance) {
        Distance = distance;
    }

    public String getImgSrc() {
        return ImgSrc;
    }

    public void setImgSrc(String imgSrc) {
        ImgSrc = imgSrc;
    }

    public int getStadiumHotGrade() {
        return StadiumHotGrade;
    }

    public void setStadiumHotGrade(int stadiumHotGrade) {
        StadiumHotGrade = stadiumHotGrade;
    }

    public float getStadiumGrade() {
        return StadiumGrade;
    }

    public void setStadiumGrade(float stadiumGrade) {
        StadiumGrade = stadiumGrade;
    }

    public String getStadiumPic() {
        return StadiumPic;
    }

    public void setStadiumPic(String stadiumPic) {
        StadiumPic = stadiumPic;
    }
}
