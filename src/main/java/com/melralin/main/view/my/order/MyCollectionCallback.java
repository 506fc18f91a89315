/*
 * Handles the collection-list reply for MyCollectionActivity. A successful list is appended to
 * collectionList, passed to handleCollectionResult and redrawn through the adapter.
 */
package com.melralin.main.view.my.order;

import android.content.Context;

import com.melralin.main.api.BaseApi.ApiCallback;
import com.melralin.main.model.user.MyCollectionModel;

class MyCollectionCallback extends ApiCallback<MyCollectionModel> {

    final MyCollectionActivity activity;

    MyCollectionCallback(MyCollectionActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(MyCollectionModel results) {
        super.onSuccess(results);
        // stopRefresh and loaded = true run on both the success and failure paths, so the activity
        // is never left waiting after a reply.
        activity.refreshLayout.stopRefresh();
        if (results.isResult()) {
            activity.loaded = true;
            // A null list is skipped without error, and the empty-state check below still runs.
            if (results.getCollectionItemModelList() != null) {
                activity.collectionList.addAll(results.getCollectionItemModelList());
                MyCollectionActivity.handleCollectionResult(activity, results);
                activity.adapter.notifyDataSetChanged();
            }
            // The empty view shows only when the result is true and nothing has been collected
            // overall.
            if (activity.collectionList.isEmpty()) activity.loadingLayout.setViewState(2);
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        super.onFailure(errorNo, strMsg);
        activity.loaded = true;
        activity.refreshLayout.stopRefresh();
    }
}
