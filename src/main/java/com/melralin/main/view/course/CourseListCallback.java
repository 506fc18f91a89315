/*
 * Handles one page of course results for AllCourseListActivity. It resets the list's load state,
 * and page 1 replaces the list instead of adding to it. A page with fewer than 5 items turns
 * further paging off, an empty page 1 shows the empty state, and only a failure on page 1 shows
 * the error state.
 */
package com.melralin.main.view.course;

import android.content.Context;

import com.melralin.main.api.BaseApi;
import com.melralin.main.model.course.CourseListModel;

class CourseListCallback extends BaseApi.ApiCallback<CourseListModel> {
    final AllCourseListActivity activity;

    CourseListCallback(AllCourseListActivity allCourseListActivity, Context context) {
        super(context);
        activity = allCourseListActivity;
    }

    @Override
    public void onSuccess(CourseListModel result) {
        activity.loadingLayout.setViewState(0);
        activity.courseList.resetLoadState();
        // Old rows are dropped before the result is checked, so page 1 always starts from an empty
        // list.
        if (activity.page == 1) {
            activity.courses.clear();
        }
        if (result.isResult()) {
            activity.courses.addAll(result.getCourseListItemModelList());
            // A page of 3 items turns paging off, while a page of exactly 5 leaves it on; if the
            // list is still empty, paging stays on.
            if (!activity.courses.isEmpty() && (result.getCourseListItemModelList().size()
                    < 5)) {
                activity.courseList.setCanLoadMore(false);
            }
            if (activity.page == 1 && activity.courses.isEmpty()) {
                activity.loadingLayout.setViewState(2);
            }
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int errorNo, String errorMsg) {
        // A failure on a later page leaves the rows already loaded on screen.
        if (activity.page == 1) {
            activity.loadingLayout.setViewState(1);
        }
    }
}
