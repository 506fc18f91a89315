/*
 * Binds a detail response, turning the sumdetail object into a CourseInfoModel and the trainlist
 * array into a list of VenuesDetailPriceModel. Neither field has a default, so either is null when
 * its key is missing.
 */
package com.melralin.main.model.course;

import com.alibaba.fastjson.annotation.JSONField;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.venues.VenuesDetailPriceModel;

import java.util.List;

public class CourseDetailModel extends ResultModel{
    @JSONField(name = "sumdetail")
    private CourseInfoModel infoModel;

    @JSONField(name = "trainlist")
    private List<VenuesDetailPriceModel> priceModelList;

    public CourseInfoModel getInfoModel() {
        return infoModel;
    }

    public void setInfoModel(CourseInfoModel infoModel) {
        this.infoModel = infoModel;
    }

    public List<VenuesDetailPriceModel> getPriceModelList() {
        return priceModelList;
    }

    public void setPriceModelList(List<VenuesDetailPriceModel> priceModelList) {
        this.priceModelList = priceModelList;
    }
}
