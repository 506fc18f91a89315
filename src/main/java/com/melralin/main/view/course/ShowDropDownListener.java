/*
 * When its view is clicked, shows the activity's popupWindow as a dropdown anchored below the
 * activity's titleView.
 */
package com.melralin.main.view.course;

import android.view.View;

class ShowDropDownListener implements View.OnClickListener {
    final AllCourseListActivity activity;

    ShowDropDownListener(AllCourseListActivity allCourseListActivity) {
        activity = allCourseListActivity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.showAsDropDown(activity.titleView);
    }
}
