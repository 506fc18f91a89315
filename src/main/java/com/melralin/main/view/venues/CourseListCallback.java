/*
 * Course counterpart of VenuesListCallback. It fills VenuesSearchActivity.courseList and shows the
 * results, the empty view or the end of paging in the same way.
 */
package com.melralin.main.view.venues;

import android.content.Context;
import android.view.View;

import com.melralin.main.api.BaseApi;
import com.melralin.main.model.course.CourseListModel;

class CourseListCallback extends BaseApi.ApiCallback<CourseListModel> {
    final VenuesSearchActivity activity;

    CourseListCallback(VenuesSearchActivity activity,Context context){
        super(context);
        this.activity=activity;
    }

    @Override
    public void onSuccess(CourseListModel courseListModel) {
        activity.showResultList();
        // Clears only for page 1, so later pages append.
        if(activity.page==1){
            activity.courseList.clear();
        }

        if(courseListModel.isResult()){
            activity.courseList.addAll(courseListModel.getCourseListItemModelList());
            // Ten is the threshold here too: a shorter page stops further load-more calls.
            if(courseListModel.getCourseListItemModelList().size()<10){
                activity.contentListView.setCanLoadMore(false);
            }
        }

        // When no course is left after page 1 is cleared, the list is hidden and the empty layout
        // is shown.
        if(!activity.courseList.isEmpty()){
            activity.listAdapter.notifyDataSetChanged();
        }else {
            activity.contentListView.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
