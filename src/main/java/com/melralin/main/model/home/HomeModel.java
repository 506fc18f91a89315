/*
 * Gathers several pieces of data into one response bean: sport items, a banner URL, a list of
 * cities, banner items and a venue list. Each field is bound to a fixed JSON key through its
 * annotation. The accessors only store and return values.
 */
package com.melralin.main.model.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.venues.VenuesListItemModel;

import java.util.List;

public class HomeModel extends ResultModel {

    @JSONField(name = "sportsitemlist")
    private List<HomeSportItemModel> sportItemList;
    /**
     * bannerUrl starts as an empty string, so it reads as "" rather than null when never set. The
     * list fields have no such default and stay null.
     */
    @JSONField(name = "bannerurl")
    private String bannerUrl="";
    @JSONField(name = "citieslist")
    private List<CityListModel> cityList;
    @JSONField(name = "bannerlist")
    private List<BannerItemModel> bannerList;
    /**
     * The key StadiumList differs in case from the other keys in this class, and it is written
     * exactly as the annotation gives it.
     */
    @JSONField(name = "StadiumList")
    private List<VenuesListItemModel> venuesListItemModelList;

    public List<HomeSportItemModel> getSportItemList() {
        return sportItemList;
    }

    public void setSportItemList(List<HomeSportItemModel> sportItemList) {
        this.sportItemList = sportItemList;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public List<CityListModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityListModel> cityList) {
        this.cityList = cityList;
    }

    public List<BannerItemModel> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerItemModel> bannerList) {
        this.bannerList = bannerList;
    }

    public List<VenuesListItemModel> getVenuesListItemModelList() {
        return venuesListItemModelList;
    }

    public void setVenuesListItemModelList(List<VenuesListItemModel> venuesListItemModelList) {
        this.venuesListItemModelList = venuesListItemModelList;
    }
}
