/*
 * Bus listener for HomeActivity that ignores events other than CityInfoModel. For a CityInfoModel,
 * it copies the district name into activity.cityName and looks up that city's saved coordinates
 * through SettingStore. The fields are written directly; the course tab reads them the next time
 * it is opened.
 */
package com.melralin.main;

import com.melralin.main.EventCenter.EventListener;
import com.melralin.main.model.CityInfoModel;
import com.melralin.main.util.SettingStore;

class CityPickerListener implements EventListener {
	final HomeActivity activity;

	CityPickerListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEvent(Object token) {
		if (token instanceof CityInfoModel) {
			activity.cityName = ((CityInfoModel) token).getDistrictName();
			activity.cityCoordinates = SettingStore.getUserPointByCity(activity.cityName);
		}
	}
}
