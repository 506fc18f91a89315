/*
 * Extends ResultModel with the sportextend array, parsed into VenuesFeatureInfoModel entries
 * through the @JSONField name. The getter returns the stored list itself, which is null if the key
 * is absent.
 */
package com.melralin.main.model.venues;

import com.alibaba.fastjson.annotation.JSONField;
import com.melralin.main.model.ResultModel;

import java.util.List;

public class VenuesStyleModel extends ResultModel{
    @JSONField(name = "sportextend")
    private List<VenuesFeatureInfoModel> venuesFeatureInfoModelList;

    public List<VenuesFeatureInfoModel> getVenuesFeatureInfoModelList() {
        return venuesFeatureInfoModelList;
    }

    public void setVenuesFeatureInfoModelList(List<VenuesFeatureInfoModel> venuesFeatureInfoModelList) {
        this.venuesFeatureInfoModelList = venuesFeatureInfoModelList;
    }
}
