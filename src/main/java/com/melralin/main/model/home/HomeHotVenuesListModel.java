/*
 * Wraps the list of hot venue items in a single response bean.
 */
package com.melralin.main.model.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.venues.VenuesListItemModel;

import java.util.List;

public class HomeHotVenuesListModel extends ResultModel {

    /**
     * Bound to the JSON key stadiumred rather than to a key derived from the field name.
     */
    @JSONField(name = "stadiumred")
    private List<VenuesListItemModel> hotVenuesList;

    public List<VenuesListItemModel> getHotVenuesList() {
        return hotVenuesList;
    }

    public void setHotVenuesList(List<VenuesListItemModel> hotVenuesList) {
        this.hotVenuesList = hotVenuesList;
    }
}
