/*
 * Handles the three filter headers of AllCourseListActivity. Each case restyles the tapped header
 * with the accent colour and an up arrow through styleFilterTexts, then opens the matching list of
 * the activity's filterPopup anchored on the filter divider. Districts need the city name and a
 * 250dp height, sort rules wrap their content, and class types need the sport type set first.
 */
package com.melralin.main.view.course;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.main.R;
import com.melralin.main.util.DensityUtil;

class FilterClickListener implements View.OnClickListener {
    final AllCourseListActivity activity;

    FilterClickListener(AllCourseListActivity allCourseListActivity) {
        activity = allCourseListActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.courseListFilterDistinctText:
                // Only the tapped text is passed in the array, so only that header is restyled
                // here.
                AllCourseListActivity.styleFilterTexts(activity, Color.parseColor("#48CFAE"), R.mipmap.icon_course_filter_arrow_up, new TextView[]{activity.distinctText});
                // withCity runs before showDistricts so that the district list follows the
                // activity's current city.
                activity.filterPopup.withCity(activity.cityName).showDistricts(activity.findViewById(R.id.courseListFilterDivider), DensityUtil.dip2px(activity, 250f));
                break;
            case R.id.courseListFilterSortRuleText:
                AllCourseListActivity.styleFilterTexts(activity, Color.parseColor("#48CFAE"), R.mipmap.icon_course_filter_arrow_up, new TextView[]{activity.sortRuleText});
                activity.filterPopup.showSortRules(activity.findViewById(R.id.courseListFilterDivider), ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case R.id.courseListFilterClassTypeText:
                AllCourseListActivity.styleFilterTexts(activity, Color.parseColor("#48CFAE"), R.mipmap.icon_course_filter_arrow_up, new TextView[]{activity.classTypeText});
                // withSportType runs before showClassTypes so that the class types match the
                // activity's sport.
                activity.filterPopup.withSportType(activity.sportType).showClassTypes(activity.findViewById(R.id.courseListFilterDivider));
                break;
        }
    }
}
