/*
 * Holds the course home result: a list of sport items, a list of stadiums, a banner list, an
 * activity link string and one seasonal sport entry, on top of ResultModel.
 */
package com.melralin.main.model.course;

import com.alibaba.fastjson.annotation.JSONField;
import com.melralin.main.model.ResultModel;

import java.util.List;

public class CourseIndexModel extends ResultModel {
    /**
     * These two fields carry no JSONField annotation, so their key names follow Fastjson's default
     * naming from the getters and setters.
     */
    private List<CourseSportItemModel> ListSportItem;
    private List<StadiumListItemModel> ListStadium;
    /**
     * Fastjson reads and writes this field under the key MobileCourseBannerList, so renaming the
     * Java field does not change the key.
     */
    @JSONField(name = "MobileCourseBannerList")
    private List<CourseBannerModel> banner;
    @JSONField(name = "MobileCourseH5URLBanner")
    private String activityUrl;
    /**
     * The SeasonConfigure object is bound to the field named recommend. Its own inner keys are
     * fixed in SeasonConfigureModel.
     */
    @JSONField(name = "SeasonConfigure")
    private SeasonConfigureModel recommend;

    public List<CourseSportItemModel> getListSportItem() {
        return ListSportItem;
    }

    public void setListSportItem(List<CourseSportItemModel> listSportItem) {
        ListSportItem = listSportItem;
    }

    public List<StadiumListItemModel> getListStadium() {
        return ListStadium;
    }

    public void setListStadium(List<StadiumListItemModel> listStadium) {
        ListStadium = listStadium;
    }

    public List<CourseBannerModel> getBanner() {
        return banner;
    }

    public void setBanner(List<CourseBannerModel> banner) {
        this.banner = banner;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public SeasonConfigureModel getRecommend() {
        return recommend;
    }

    public void setRecommend(SeasonConfigureModel recommend) {
        this.recommend = recommend;
    }
}
