/*
 * Fills VenuesMapActivity's venuesList from an AllVenuesModel response, then has the activity add
 * map markers for it.
 */
package com.melralin.main.view.venues;

import android.content.Context;

import com.melralin.main.api.BaseApi;
import com.melralin.main.model.venues.AllVenuesModel;

import java.util.ArrayList;

class AllVenuesCallback extends BaseApi.ApiCallback<AllVenuesModel> {
    final VenuesMapActivity activity;

    AllVenuesCallback(VenuesMapActivity activity,Context context){
        super(context);
        this.activity=activity;
    }

    @Override
    public void onSuccess(AllVenuesModel allVenuesModel) {
        // A response whose result is false leaves the list and the markers unchanged.
        if(allVenuesModel.isResult()){
            activity.venuesList.clear();
            activity.venuesList.addAll(allVenuesModel.getAllVenuesInfoModelList());
            activity.markers = new ArrayList<>();
            activity.addMarkers();
        }
    }
}
