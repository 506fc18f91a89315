/*
 * Wraps the venue list response: ResultModel's common fields plus the entries under the JSON key
 * stadiumlist, each parsed into an AllVenuesInfoModel.
 */
package com.melralin.main.model.venues;

import com.alibaba.fastjson.annotation.JSONField;
import com.melralin.main.model.ResultModel;

import java.util.List;

public class AllVenuesModel extends ResultModel {
    /**
     * Stays null, not empty, when the response lacks stadiumlist.
     */
    @JSONField(name = "stadiumlist")
    private List<AllVenuesInfoModel> allVenuesInfoModelList;

    public List<AllVenuesInfoModel> getAllVenuesInfoModelList() {
        return allVenuesInfoModelList;
    }

    public void setAllVenuesInfoModelList(List<AllVenuesInfoModel> allVenuesInfoModelList) {
        this.allVenuesInfoModelList = allVenuesInfoModelList;
    }
}
