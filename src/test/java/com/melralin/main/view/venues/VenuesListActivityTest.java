/*
 * Robolectric tests of the venue list for one sport, launched with the extras the home sport grid
 * sends for basketball in Shanghai. The list is sorted by distance from the user point and
 * filtered by sport, and it loads more pages and reopens with a narrower query after a filter is
 * confirmed. Rows open the venue detail and the first title action opens the sports map. The
 * filter popup is driven through Robolectric's latest popup window, and the row counts exclude
 * list headers and footers.
 */
package com.melralin.main.view.venues;

import static com.melralin.main.view.login.LoginActivityTest.titleAction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.melralin.library.widget.RefreshAndLoadMoreListView;
import com.melralin.main.R;
import com.melralin.main.model.BookingSelectionModel;
import com.melralin.main.model.DistrictInfoModel;
import com.melralin.main.model.home.HomeSportItemModel;
import com.melralin.main.view.course.Screens;
import com.melralin.main.view.venues.detail.VenuesDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class VenuesListActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void reset() {
        Backend.reset();
    }

    @Test
    public void theSportsVenuesOfTheCityShowNearestFirst() {
        // From the user point, the basketball park lies nearer than the badminton hall, so it must
        // come first, and the tennis centre must be absent from this sport's list.
        List<String> texts = openBasketball().texts();

        assertTrue(texts.indexOf("浦东篮球公园") >= 0);
        assertTrue(texts.indexOf("浦东篮球公园") < texts.indexOf("徐汇羽毛球馆"));
        assertFalse(texts.contains("浦东网球中心"));
    }

    @Test
    public void aFullPageLoadsTheNext() {
        // Four clones of venue 1004 (ids 2001 to 2004) join the two seeded basketball venues,
        // making 6 in all: the first page holds 5, so it is full and load-more brings in the 6th.
        JSONObject venue = Backend.store().find("venues", "stadiumid", "1004");
        for (int i = 1; i <= 4; i++) {
            JSONObject copy = (JSONObject) venue.clone();
            copy.put("stadiumid", "200" + i);
            copy.put("stadiumname", "篮球馆" + i);
            Backend.store().insert("venues", copy);
        }
        Host host = openBasketball();
        ListView list = list(host).getLoadMoreListView();
        assertEquals(5, rows(list));

        // onLoadMore is called on the activity directly instead of scrolling to the end of the
        // list.
        host.current(VenuesListActivity.class).onLoadMore();
        host.settle();
        assertEquals(6, rows(list));
    }

    @Test
    public void aDistrictPickedInTheFilterNarrowsTheList() {
        Host host = openBasketball();
        // The filter sets only the sport and the district, with date, time and facilities empty,
        // so district 310104 alone narrows the two rows to the one in that district.
        BookingSelectionModel filter = new BookingSelectionModel();
        filter.setSportItem("篮球");
        filter.setSportItemId("2");
        filter.setDate("");
        filter.setTime("");
        filter.setFacilityConditions("");
        DistrictInfoModel district = new DistrictInfoModel();
        district.setAreaName("徐汇区");
        district.setAreaId("310104");
        filter.setDistrictInfoModel(district);
        host.current(VenuesListActivity.class).onFilterConfirmed(filter);
        host.settle();

        assertEquals(1, rows(list(host).getLoadMoreListView()));
        assertTrue(host.texts().contains("徐汇羽毛球馆"));
    }

    @Test
    public void aRowOpensItsVenueAndTheMapButtonTheSportsMap() {
        Host host = openBasketball();
        ListView list = list(host).getLoadMoreListView();
        // Row 0 is the nearest venue, 1004, whose id must reach the detail screen as
        // venues_id_key.
        list.performItemClick(list.getChildAt(0), 0, 0);
        VenuesDetailActivity detail = host.await(VenuesDetailActivity.class);
        assertNotNull(detail);
        assertEquals("1004", detail.getIntent().getStringExtra("venues_id_key"));

        // After the detail closes, title action 0 opens the map, which must get the sport id and
        // city code from the list's extras.
        detail.finish();
        host.settle();
        titleAction(host.current(), 0).performClick();
        VenuesMapActivity map = host.await(VenuesMapActivity.class);
        assertEquals("2", map.getIntent().getStringExtra("sportItemId"));
        assertEquals("310100", map.getIntent().getStringExtra("cityCode"));
    }

    /** A facility confirmed in the filter stays applied when the filter is confirmed again early or reset then cancelled. */
    @Test
    public void aConfirmedFacilityStaysThroughAQuickConfirmAndACancelledReset() throws Exception {
        Host host = openBasketball();
        ListView list = list(host).getLoadMoreListView();
        // This test starts from the 2 unfiltered rows; choosing the shower facility and confirming
        // leaves 1.
        assertEquals(2, rows(list));
        View filter = openFilter(host);
        filter.findViewById(R.id.venuesAllFilterEquipmentFilter).performClick();
        final RecyclerView facilities = filter.findViewById(R.id.VenuesEquipmentRecyclerView);
        // Facilities arrive asynchronously, so the test polls until the shower entry is drawn
        // before clicking it.
        Host.waitUntil("the facilities", () -> Screens.findText(facilities, "淋浴") != null);
        facilities.findContainingItemView(Screens.findText(facilities, "淋浴")).performClick();
        filter.findViewById(R.id.include_filter_bottom_confirm).performClick();
        host.settle();
        assertEquals(1, rows(list));

        // Confirmed before the facility list has loaded.
        filter = openFilter(host);
        filter.findViewById(R.id.venuesAllFilterEquipmentFilter).performClick();
        filter.findViewById(R.id.include_filter_bottom_confirm).performClick();
        host.settle();
        assertEquals(1, rows(list));

        // Reset followed by cancel must discard the reset, so confirming a freshly opened filter
        // still applies the shower facility and keeps 1 row.
        filter = openFilter(host);
        filter.findViewById(R.id.include_filter_bottom_reset).performClick();
        filter.findViewById(R.id.include_filter_bottom_cancel).performClick();
        openFilter(host).findViewById(R.id.include_filter_bottom_confirm).performClick();
        host.settle();
        assertEquals(1, rows(list));
    }

    private static View openFilter(Host host) {
        // Clicking the filter bar shows a popup, and the shadow application returns the most
        // recently shown popup window's content.
        host.current().findViewById(R.id.venuesFilterViewLayout).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The list as the home tab's sport grid opens it for basketball in Shanghai. */
    private static Host openBasketball() {
        // The user point is a longitude,latitude pair, and the sport list holds only basketball,
        // matching sportItemId 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VenuesListActivity.class)
                .putExtra("userPoint", "121.4737,31.2304")
                .putExtra("cityCode", "310100")
                .putExtra("sportType", "basketball")
                .putExtra("sportTitle", "篮球")
                .putExtra("sportItemId", "2")
                .putExtra("sportItemColor", "#F28C3B")
                .putExtra("sportList", new ArrayList<>(Collections.singletonList(basketball())));
        return Host.launch(intent).settle();
    }

    private static HomeSportItemModel basketball() {
        HomeSportItemModel sport = new HomeSportItemModel();
        sport.setSportitemname("篮球");
        sport.setSportItemid("2");
        return sport;
    }

    private static RefreshAndLoadMoreListView list(Host host) {
        return host.current().findViewById(R.id.listView);
    }

    private static int rows(ListView list) {
        // The adapter count includes header and footer views, so both are subtracted to count only
        // venue rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
