/*
 * Carries the detail of one course by extending ResultModel with course text, venue contact data,
 * a price range, sharing fields and the list of classes that can be joined. Every member is a
 * plain field with a getter and setter. No method validates, copies or derives anything, so values
 * come back exactly as stored. Fastjson's JSONField annotation maps the IsCollection key onto
 * isCollected, while the other fields carry no annotation here.
 */
package com.melralin.main.model.course.detail;

import com.alibaba.fastjson.annotation.JSONField;
import com.melralin.main.model.ResultModel;

import java.util.List;

public class CourseDetailModel extends ResultModel {

    private String CourseId;    //课程编号
    private String CourseName;    //课程名称
    private String CourseDuration;    //时长
    private String ShortEnrollmentTarget;    //招生对象简述
    private String CourseDetails;    //课程详情
    private String Notice;    //课程说明
    /**
     * The setter keeps the caller's list itself and the getter returns that same reference, so
     * edits made through either side are seen by both. The field stays null until set.
     */
    private List<String> ImageSrcs;    //课程详情展示图片
    private String StadiumMapAddress;    //地图上显示地址

    private String StadiumAddress;    //地址
    private String StadiumPhone;    //电话
    private String StadiumID;    //体育馆ID
    private String StadiumName;    //体育馆名称
    /**
     * The four prices are primitive floats, so an instance that never had them set reports 0.0.
     * Nothing here checks that MinPrice is at most MaxPrice, or relates the Old values to the
     * current ones.
     */
    private float MinPrice;    //最小费用
    private float MaxPrice;    //最大费用
    private float OldMinPrice;    //原始最小费用
    private float OldMaxPrice;    //原始最大费用
    private String CourseTagText;    //课程标签名称
    private String CourseTag;    //课程标签
    private String RefundInstructions;    //退款说明
    /**
     * Kept as a single string; this class does not parse any structure inside it.
     */
    private String CourseClassDic;    //课程班级字典
    /**
     * Primitive, so it reads false until setApply is called. Its accessors are named isApply and
     * setApply, which under JavaBeans naming makes the property apply rather than IsApply.
     */
    private boolean IsApply;    //是否可报名
    /**
     * The four share fields are plain strings with no default, so each getter returns null until
     * its setter is called.
     */
    private String shareTitle;
    private String shareSubTitle;
    private String shareUrl;
    private String sharePic;

    /**
     * Each entry is one class of the course, held as a CourseItemInfoModel. Like ImageSrcs, the
     * list is stored and handed back by reference and is null until set.
     */
    private List<CourseItemInfoModel> AttentClasss;

    private String SportItemName;    //运动项目

    /**
     * The annotation makes fastjson use the key IsCollection for this field when converting to and
     * from JSON, so input with that key fills isCollected.
     */
    @JSONField(name = "IsCollection")
    private boolean isCollected;

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSubTitle() {
        return shareSubTitle;
    }

    public void setShareSubTitle(String shareSubTitle) {
        this.shareSubTitle = shareSubTitle;
    }

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getCourseDuration() {
        return CourseDuration;
    }

    public void setCourseDuration(String courseDuration) {
        CourseDuration = courseDuration;
    }

    public String getShortEnrollmentTarget() {
        return ShortEnrollmentTarget;
    }

    public void setShortEnrollmentTarget(String shortEnrollmentTarget) {
        ShortEnrollmentTarget = shortEnrollmentTarget;
    }

    public String getCourseDetails() {
        return CourseDetails;
    }

    public void setCourseDetails(String courseDetails) {
        CourseDetails = courseDetails;
    }

    public String getNotice() {
        return Notice;
    }

    public void setNotice(String notice) {
        Notice = notice;
    }

    public List<String> getImageSrcs() {
        return ImageSrcs;
    }

    public void setImageSrcs(List<String> imageSrcs) {
        ImageSrcs = imageSrcs;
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

    public float getOldMinPrice() {
        return OldMinPrice;
    }

    public void setOldMinPrice(float oldMinPrice) {
        OldMinPrice = oldMinPrice;
    }

    public float getOldMaxPrice() {
        return OldMaxPrice;
    }

    public void setOldMaxPrice(float oldMaxPrice) {
        OldMaxPrice = oldMaxPrice;
    }

    public String getStadiumMapAddress() {
        return StadiumMapAddress;
    }

    public void setStadiumMapAddress(String stadiumMapAddress) {
        StadiumMapAddress = stadiumMapAddress;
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

    public String getCourseTagText() {
        return CourseTagText;
    }

    public void setCourseTagText(String courseTagText) {
        CourseTagText = courseTagText;
    }

    public String getCourseTag() {
        return CourseTag;
    }

    public void setCourseTag(String courseTag) {
        CourseTag = courseTag;
    }

    public String getRefundInstructions() {
        return RefundInstructions;
    }

    public void setRefundInstructions(String refundInstructions) {
        RefundInstructions = refundInstructions;
    }

    public String getCourseClassDic() {
        return CourseClassDic;
    }

    public void setCourseClassDic(String courseClassDic) {
        CourseClassDic = courseClassDic;
    }

    public boolean isApply() {
        return IsApply;
    }

    public void setApply(boolean apply) {
        IsApply = apply;
    }

    public List<CourseItemInfoModel> getAttentClasss() {
        return AttentClasss;
    }

    public void setAttentClasss(List<CourseItemInfoModel> attentClasss) {
        AttentClasss = attentClasss;
    }

    /**
     * Returns the field mapped from IsCollection; it is false until set, because the field is a
     * primitive boolean.
     */
    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    public String getSportItemName() {
        return SportItemName;
    }

    public void setSportItemName(String sportItemName) {
        SportItemName = sportItemName;
    }
}
