/*
 * Opens VenuesDetailActivity for a tapped venue search result, passing that venue's stadium id and
 * an empty sport_item_key. VenuesListAdapter creates one listener per bound row.
 */
package com.melralin.main.view.venues;

import android.content.Intent;
import android.view.View;

import com.melralin.main.model.venues.VenuesListItemModel;
import com.melralin.main.view.venues.detail.VenuesDetailActivity;

class VenuesItemClickListener implements View.OnClickListener {
    final VenuesSearchActivity.VenuesListAdapter adapter;
    final VenuesListItemModel model;

    VenuesItemClickListener(VenuesSearchActivity.VenuesListAdapter adapter,VenuesListItemModel model){
        this.adapter=adapter;
        this.model=model;
    }

    @Override
    public void onClick(View v) {
        // Started from the adapter's activity, the same search screen that registers itself in
        // VenuesDetailActivity.activities.
        Intent intent = new Intent(adapter.activity, VenuesDetailActivity.class);
        intent.putExtra("venues_id_key",model.getStadiumid());
        intent.putExtra("sport_item_key","");
        adapter.activity.startActivity(intent);
    }
}
