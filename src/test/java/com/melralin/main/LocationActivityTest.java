/*
 * Starts the city picker with two cities and a current city, then taps the second row. It checks
 * that the screen finishes with RESULT_OK, returns that city under "cityInfo" and posts the same
 * object once on the "selected_city_token" channel.
 */
package com.melralin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melralin.main.EventCenter.EventBus;
import com.melralin.main.EventCenter.EventListener;
import com.melralin.main.model.home.CityListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    @Test
    public void thePickedCityIsReturnedAndPostedOnTheCityToken() {
        ArrayList<CityListModel> cities = new ArrayList<>();
        cities.add(city("上海市", "310100"));
        cities.add(city("北京市", "110100"));
        final List<Object> posted = new ArrayList<>();
        // Registered before launch so any post made during the pick is captured.
        EventBus.getInstance("selected_city_token").addListener(new EventListener() {
            @Override
            public void onEvent(Object event) {
                posted.add(event);
            }
        });
        // currentCity is plain text that should appear in locationCurrentCity, which is checked
        // just below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class)
                .putExtra("cityList", cities)
                .putExtra("currentCity", "上海市");
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        // Runs pending main-thread work so the header and list are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("上海市", ((TextView) activity.findViewById(R.id.locationCurrentCity)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.locationRecyclerView);
        // Two child views means both rows are bound; row 1 is 北京市, code 110100.
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The returned city is checked by its code, 110100 for the tapped second row.
        CityListModel picked = (CityListModel) shadowOf(activity).getResultIntent().getSerializableExtra("cityInfo");
        assertEquals("110100", picked.getCityCode());
        assertEquals(1, posted.size());
        // assertSame requires the posted event to be the identical object placed in cities, not an
        // equal copy.
        assertSame(cities.get(1), posted.get(0));
    }

    private static CityListModel city(String name, String code) {
        CityListModel city = new CityListModel();
        city.setCityName(name);
        city.setCityCode(code);
        return city;
    }
}
