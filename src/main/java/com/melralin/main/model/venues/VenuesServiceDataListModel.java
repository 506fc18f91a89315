/*
 * Extends ResultModel with the stadiumdata array of VenuesExtendDataModel entries, bound by field
 * name. The list is null when the key is missing.
 */
package com.melralin.main.model.venues;

import com.melralin.main.model.ResultModel;

import java.util.List;

public class VenuesServiceDataListModel extends ResultModel {
    private List<VenuesExtendDataModel> stadiumdata;

    public List<VenuesExtendDataModel> getStadiumdata() {
        return stadiumdata;
    }

    public void setStadiumdata(List<VenuesExtendDataModel> stadiumdata) {
        this.stadiumdata = stadiumdata;
    }
}
