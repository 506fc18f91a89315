/*
 * Opens CourseDetailActivity for a tapped course row, passing its stadium id and summary id.
 * VenuesListAdapter creates one listener per bound row, with that row's model.
 */
package com.melralin.main.view.venues;

import android.content.Intent;
import android.view.View;

import com.melralin.main.model.course.CourseListItemModel;
import com.melralin.main.view.course.CourseDetailActivity;

class CourseItemClickListener implements View.OnClickListener {
    final VenuesSearchActivity.VenuesListAdapter adapter;
    final CourseListItemModel model;

    CourseItemClickListener(VenuesSearchActivity.VenuesListAdapter adapter,CourseListItemModel model){
        this.adapter=adapter;
        this.model=model;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from the adapter's activity field, so the detail screen is started
        // from the search activity.
        Intent intent = new Intent(adapter.activity, CourseDetailActivity.class);
        intent.putExtra("stadiumId",model.getStadiumid());
        intent.putExtra("summaryId",model.getSummaryid());
        adapter.activity.startActivity(intent);
    }
}
