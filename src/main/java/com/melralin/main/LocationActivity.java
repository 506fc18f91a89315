/*
 * Lets the user pick a city from the list passed in the Intent as "cityList", with the
 * "currentCity" extra shown above it. Tapping a row returns that CityListModel under "cityInfo"
 * with RESULT_OK, closes the screen and dispatches the same object on the "selected_city_token"
 * EventBus channel.
 */
package com.melralin.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melralin.main.EventCenter.EventBus;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.home.CityListModel;

import java.io.Serializable;
import java.util.ArrayList;

public class LocationActivity extends BaseActivity {

	private TextView currentCityView;
	private RecyclerView recyclerView;

	private ArrayList<CityListModel> cityList;

	@Override protected void initData(Bundle savedInstanceState) {
		cityList =
			(ArrayList<CityListModel>) getIntent().getSerializableExtra("cityList");
		String currentCity = getIntent().getStringExtra("currentCity");
		// currentCityView must already be found by initViews when this runs.
		currentCityView.setText(currentCity);
	}

	@Override protected int getLayoutId() {
		return R.layout.location_layout;
	}

	@Override protected void initViews() {
		currentCityView = findView(R.id.locationCurrentCity);
		recyclerView = findView(R.id.locationRecyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
	}

	@Override protected void onInitData() {
		CityListAdapter adapter = new CityListAdapter();
		recyclerView.setAdapter(adapter);
		// The adapter and the click handler share cityList, so a clicked position indexes the list
		// directly.
		adapter.setNewData(cityList);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Intent intent = new Intent();
				// The cast requires CityListModel to be Serializable so it can travel back in the
				// result Intent.
				intent.putExtra("cityInfo", (Serializable) cityList.get(position));
				setResult(Activity.RESULT_OK, intent);
				finish();
				// The post happens after finish(), so subscribers run while this screen is
				// closing.
				EventBus.getInstance("selected_city_token").dispatch((Object) cityList.get(position));
			}
		});
	}

	private class CityListAdapter extends BaseQuickAdapter<CityListModel, BaseViewHolder> {

		public CityListAdapter() {
			super(R.layout.location_list_item_layout);
		}

		@Override protected void convert(BaseViewHolder helper, CityListModel item) {
			bindCityName(helper, item);
		}

		/**
		 * Each row binds only the city name into location_list_item_text.
		 */
		protected void bindCityName(BaseViewHolder holder, CityListModel model) {
			TextView textView = holder.getView(R.id.location_list_item_text);
			textView.setText(model.getCityName());
		}
	}
}
