/*
 * Resets the load-more state of AllCourseListActivity's courseList when run, using the activity
 * reference it keeps.
 */
package com.melralin.main.view.course;

class StopRefreshRunnable implements Runnable {
    final AllCourseListActivity activity;

    StopRefreshRunnable(AllCourseListActivity allCourseListActivity) {
        activity = allCourseListActivity;
    }

    @Override
    public void run() {
        activity.courseList.resetLoadState();
    }
}
