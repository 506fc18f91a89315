/*
 * Receives a page of comments for VenuesCommentListActivity and writes straight into its fields.
 * On success it appends the page and refreshes the adapter; on both success and failure it resets
 * the list's loading state and sets idle to true so another request can start.
 */
package com.melralin.main.view.venues.detail;

import android.content.Context;

import com.melralin.main.api.BaseApi;
import com.melralin.main.model.CommentModel;

class CommentCallback extends BaseApi.ApiCallback<CommentModel> {

    final VenuesCommentListActivity activity;

    CommentCallback(VenuesCommentListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(CommentModel resultModel) {
        activity.listView.resetLoadState();
        activity.idle = true;
        if (resultModel.isResult()) {
            activity.comments.addAll(resultModel.getCommentList());
            // A short page means the last page: receiving 7 turns further loading off, while 10
            // keeps it on; an empty first page leaves loading on.
            if (!activity.comments.isEmpty() && resultModel.getCommentList().size() < 10) {
                activity.listView.setCanLoadMore(false);
            }
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        super.onFailure(errorCode, errorMessage);
        activity.idle = true;
        activity.listView.resetLoadState();
    }
}
