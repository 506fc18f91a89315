/*
 * Covers the home screen's title bar: the city picker reached from the left text, the venue search
 * after a city change, a city with no venues, and the message icon. Each test starts from a reset
 * Backend with location and storage permission granted, launches MainActivity through Host and
 * settles. pickBeijing is the shared step that walks LocationActivity's list for 北京市, and the
 * tests using it expect Shanghai as the located city first.
 */
package com.melralin.main.view.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melralin.main.LocationActivity;
import com.melralin.main.R;
import com.melralin.main.util.LoginStore;
import com.melralin.main.view.login.LoginActivityTest;
import com.melralin.main.view.venues.VenuesSearchActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Reset before each test, not once per class, because one test removes venue rows and another
     * marks messages read.
     */
    @Before
    public void resetAndGrantLocation() {
        Backend.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void cityPickedFromTheTitleRenamesTheTitleAndReloadsHomeWithThatCitysVenues() {
        Host host = Host.launch(MainActivity.class).settle();
        TextView city = host.current().findViewById(R.id.titleBarLeftText);
        assertEquals("上海", city.getText().toString());
        pickBeijing(host);
        assertEquals("北京", city.getText().toString());
        ListView venues = host.current().findViewById(R.id.mainFragmentListView);
        // One adapter row is expected for the picked city, the venue named below.
        assertEquals(1, venues.getAdapter().getCount());
        assertTrue(host.texts().contains("朝阳综合体育馆"));
    }

    @Test
    public void venueSearchAfterPickingAnotherCityCarriesNoCoordinatesOfTheLocatedOne() {
        Host host = Host.launch(MainActivity.class).settle();
        pickBeijing(host);
        host.current().findViewById(R.id.mainSearchLayout).performClick();
        // An empty userPoint extra shows the located city's coordinates were dropped once another
        // city was picked.
        assertEquals("", host.await(VenuesSearchActivity.class).getIntent().getStringExtra("userPoint"));
    }

    /** A city whose venue list comes back empty shows no rows of the city before. */
    @Test
    public void aCityWithNoVenuesLeavesNoRowsOfTheCityBefore() {
        // Drops the venues stored under city code 110100 before launch, so the picked city's list
        // comes back empty; @Before restores them for the next test.
        Backend.store().table("venues").removeIf(venue -> "110100".equals(venue.getString("cityCode")));
        Host host = Host.launch(MainActivity.class).settle();
        pickBeijing(host);
        ListView venues = host.current().findViewById(R.id.mainFragmentListView);
        // getChildCount counts laid-out rows, so zero means no row from the earlier city is left
        // on screen.
        assertEquals(0, venues.getChildCount());
    }

    @Test
    public void messageIconMarksTheMessagesReadAndOpensTheList() {
        // Signs in; the messages checked below are those stored with _userid 1.
        LoginStore.setToken("token-13800138000");
        Host host = Host.launch(MainActivity.class).settle();
        // Title action 1, the second one, is the message icon.
        LoginActivityTest.titleAction(host.current(), 1).performClick();
        assertNotNull(host.await(MessageListActivity.class));
        // settle lets the mark-as-read request finish before the store is read.
        host.settle();
        for (JSONObject message : Backend.store().where("messages", "_userid", "1")) {
            assertEquals(1, message.getIntValue("IsRead"));
        }
    }

    /** Picks 北京市 through the title's city picker (the located city is Shanghai). */
    private static void pickBeijing(Host host) {
        host.current().findViewById(R.id.titleBarLeftText).performClick();
        LocationActivity location = host.await(LocationActivity.class);
        assertNotNull(location);
        host.settle();
        RecyclerView cities = location.findViewById(R.id.locationRecyclerView);
        // Each row is checked and the match clicked; findViewHolderForAdapterPosition gives null
        // for rows not laid out, so the loop needs every city row laid out.
        for (int i = 0; i < cities.getAdapter().getItemCount(); i++) {
            View row = cities.findViewHolderForAdapterPosition(i).itemView;
            if ("北京市".equals(((TextView) row.findViewById(R.id.location_list_item_text)).getText().toString())) {
                row.performClick();
            }
        }
        // Lets the pick close LocationActivity and the home screen reload before the caller checks
        // it.
        host.settle();
    }
}
