/*
 * Handles venue search responses for VenuesSearchActivity. It shows the result list, replaces or
 * appends venuesList depending on the page, and switches to the empty view when nothing is left to
 * show.
 */
package com.melralin.main.view.venues;

import android.content.Context;
import android.view.View;

import com.melralin.main.api.BaseApi;
import com.melralin.main.model.venues.VenuesListModel;

class VenuesListCallback extends BaseApi.ApiCallback<VenuesListModel> {
    final VenuesSearchActivity activity;

    VenuesListCallback(VenuesSearchActivity activity,Context context){
        super(context);
        this.activity=activity;
    }

    @Override
    public void onSuccess(VenuesListModel venuesListModel) {
        super.onSuccess(venuesListModel);
        activity.showResultList();
        // Page 1 is a new query, so old results are dropped; later pages append.
        if(activity.page==1){
            activity.venuesList.clear();
        }

        if(venuesListModel.isResult()){
            activity.venuesList.addAll(venuesListModel.getVenuesListItemModelList());
            // A page shorter than 10 is taken as the last one; for example, 7 items on page 2
            // turns off load-more.
            if(venuesListModel.getVenuesListItemModelList().size()<10){
                activity.contentListView.setCanLoadMore(false);
            }
        }

        // When the list ends up empty, it is hidden in favour of the empty layout, and tapping
        // that layout finishes the search screen.
        if(!activity.venuesList.isEmpty()){
            activity.listAdapter.notifyDataSetChanged();
        }else {
            activity.contentListView.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        // Re-arms onLoadMore and the list's load state so the same page can be requested again.
        activity.isLoading = true;
        activity.contentListView.resetLoadState();
    }
}
