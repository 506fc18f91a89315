/*
 * Binds a response carrying stadiumlist rows, a traincount value and an untyped trainlist.
 * stadiumlist needs no annotation because its name matches the key.
 */
package com.melralin.main.model.course;

import com.alibaba.fastjson.annotation.JSONField;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.venues.VenuesListItemModel;

import java.util.List;

public class CourseModel extends ResultModel {
    private List<VenuesListItemModel> stadiumlist;
    /**
     * Unlike the other string fields in these models, traincount defaults to "0", so parsing it as
     * a number still works when the key is missing.
     */
    @JSONField(name = "traincount")
    private String nearbyCount = "0";

    /**
     * Elements are typed only as Object, so callers must check and convert each one. The same
     * trainlist key maps to VenuesDetailPriceModel in CourseDetailModel.
     */
    @JSONField(name = "trainlist")
    private List<Object> trainLists;

    public List<VenuesListItemModel> getStadiumlist() {
        return stadiumlist;
    }

    public void setStadiumlist(List<VenuesListItemModel> stadiumlist) {
        this.stadiumlist = stadiumlist;
    }
    public String getNearbyCount() {
        return nearbyCount;
    }

    public void setNearbyCount(String nearbyCount) {
        this.nearbyCount = nearbyCount;
    }

    public List<Object> getTrainLists() {
        return trainLists;
    }

    public void setTrainLists(List<Object> trainLists) {
        this.trainLists = trainLists;
    }
}
