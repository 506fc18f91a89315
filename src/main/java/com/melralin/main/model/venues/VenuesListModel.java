/*
 * Wraps a venue list response: it extends ResultModel and adds the stadiumlist array, parsed into
 * VenuesListItemModel rows. The list is null when the key is absent.
 */
package com.melralin.main.model.venues;

import com.alibaba.fastjson.annotation.JSONField;
import com.melralin.main.model.ResultModel;

import java.util.List;

public class VenuesListModel extends ResultModel {
    @JSONField(name = "stadiumlist")
    private List<VenuesListItemModel> venuesListItemModelList;

    public List<VenuesListItemModel> getVenuesListItemModelList() {
        return venuesListItemModelList;
    }

    public void setVenuesListItemModelList(List<VenuesListItemModel> venuesListItemModelList) {
        this.venuesListItemModelList = venuesListItemModelList;
    }
}
