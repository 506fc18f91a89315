/*
 * Wraps the venue search response: ResultModel's common fields plus the stadiumlist array parsed
 * into VenuesListItemModel entries.
 */
package com.melralin.main.model.venues;

import com.alibaba.fastjson.annotation.JSONField;
import com.melralin.main.model.ResultModel;

import java.util.List;

public class SearchVenuesListModel extends ResultModel {
    /**
     * Reads the same stadiumlist key as AllVenuesModel but into a different element type. A
     * missing key leaves null.
     */
    @JSONField(name = "stadiumlist")
    private List<VenuesListItemModel> venuesListItemModelList;

    public List<VenuesListItemModel> getVenuesListItemModelList() {
        return venuesListItemModelList;
    }

    public void setVenuesListItemModelList(List<VenuesListItemModel> venuesListItemModelList) {
        this.venuesListItemModelList = venuesListItemModelList;
    }

}
