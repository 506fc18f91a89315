/*
 * Holds a result with a list of stadium entries and a banner string, on top of whatever
 * ResultModel carries. The getters return the stored references as they are.
 */
package com.melralin.main.model.course;

import com.melralin.main.model.ResultModel;

import java.util.List;

public class AllVenuesCourseData extends ResultModel {
    private List<StadiumListItemModel> Data;

    private String SportsBanner;

    public List<StadiumListItemModel> getData() {
        return Data;
    }

    public void setData(List<StadiumListItemModel> data) {
        Data = data;
    }

    public String getSportsBanner() {
        return SportsBanner;
    }

    public void setSportsBanner(String sportsBanner) {
        SportsBanner = sportsBanner;
    }
}
