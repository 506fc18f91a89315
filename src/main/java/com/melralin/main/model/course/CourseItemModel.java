/*
 * Describes one course in a course list. It holds ids, the stadium the course is tied to, a price
 * range, sport, type, duration, age bounds, an image, an address, an enrollment target and a
 * bookable flag. All fields are plain values set by setters with no checks. Only canBook has its
 * JSON key fixed by annotation.
 */
package com.melralin.main.model.course;

import com.alibaba.fastjson.annotation.JSONField;

public class CourseItemModel {
    /**
     * CourseId, CustomID and StadiumID are ints here, while StadiumListItemModel keeps StadiumID
     * as a String. Matching a course to a stadium entry therefore needs a conversion, for example
     * Integer.parseInt("12") == 12.
     */
    private int CourseId;
    private int CustomID;
    private int StadiumID;
    private String StadiumName;
    /**
     * MinPrice and MaxPrice are floats set independently, and nothing ensures MinPrice <=
     * MaxPrice. Float sums such as 0.1f + 0.2f are not exact, so round before showing a price.
     */
    private float MinPrice;
    private float MaxPrice;
    private int CourseTag;
    private int SportItemID;
    private String SportName;
    private String SportItemKey;
    private String CourseName;
    private int CourseType;
    private int CourseDuration;
    /**
     * Unset ages stay 0 as Java int defaults, so a course whose bounds were never set reports 0 to
     * 0. Callers cannot tell that apart from a real bound of 0.
     */
    private int UpperLimitAge;
    private int LowerLimitAge;
    private String ImageSrc;
    private String StadiumAddress;
    private String ShortEnrollmentTarget;
    /**
     * Fastjson maps the key IsApply to this field, so the getter is isCanBook while the JSON says
     * IsApply. It is false until set.
     */
    @JSONField(name = "IsApply")
    private boolean canBook;

    public int getCourseId() {
        return CourseId;
    }

    public void setCourseId(int courseId) {
        CourseId = courseId;
    }

    public int getCustomID() {
        return CustomID;
    }

    public void setCustomID(int customID) {
        CustomID = customID;
    }

    public int getStadiumID() {
        return StadiumID;
    }

    public void setStadiumID(int stadiumID) {
        StadiumID = stadiumID;
    }

    public String getStadiumName() {
        return StadiumName;
    }

    public void setStadiumName(String stadiumName) {
        StadiumName = stadiumName;
    }

    public float getMinPrice() {
        return MinPrice;
    }

    public void setMinPrice(float minPrice) {
        MinPrice = minPrice;
    }

    public float getMaxPrice() {
        return MaxPrice;
    }

    public void setMaxPrice(float maxPrice) {
        MaxPrice = maxPrice;
    }

    public int getCourseTag() {
        return CourseTag;
    }

    public void setCourseTag(int courseTag) {
        CourseTag = courseTag;
    }

    public int getSportItemID() {
        return SportItemID;
    }

    public void setSportItemID(int sportItemID) {
        SportItemID = sportItemID;
    }

    public String getSportName() {
        return SportName;
    }

    public void setSportName(String sportName) {
        SportName = sportName;
    }

    public String getSportItemKey() {
        return SportItemKey;
    }

    public void setSportItemKey(String sportItemKey) {
        SportItemKey = sportItemKey;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public int getCourseType() {
        return CourseType;
    }

    public void setCourseType(int courseType) {
        CourseType = courseType;
    }

    public int getCourseDuration() {
        return CourseDuration;
    }

    public void setCourseDuration(int courseDuration) {
        CourseDuration = courseDuration;
    }

    public int getUpperLimitAge() {
        return UpperLimitAge;
    }

    public void setUpperLimitAge(int upperLimitAge) {
        UpperLimitAge = upperLimitAge;
    }

    public int getLowerLimitAge() {
        return LowerLimitAge;
    }

    public void setLowerLimitAge(int lowerLimitAge) {
        LowerLimitAge = lowerLimitAge;
    }

    public String getImageSrc() {
        return ImageSrc;
    }

    public void setImageSrc(String imageSrc) {
        ImageSrc = imageSrc;
    }

    public String getStadiumAddress() {
        return StadiumAddress;
    }

    public void setStadiumAddress(String stadiumAddress) {
        StadiumAddress = stadiumAddress;
    }

    public String getShortEnrollmentTarget() {
        return ShortEnrollmentTarget;
    }

    public void setShortEnrollmentTarget(String shortEnrollmentTarget) {
        ShortEnrollmentTarget = shortEnrollmentTarget;
    }

    public boolean isCanBook() {
        return canBook;
    }

    public void setCanBook(boolean canBook) {
        this.canBook = canBook;
    }
}
