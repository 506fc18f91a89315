/*
 * Robolectric test of the venue map for one sport in a city, which puts one Baidu marker per venue
 * and a card per venue in a ViewPager. The shown card and the marker icons stay in step: the
 * current card's marker gets the selected icon, and the map centres on it. The same two
 * BitmapDescriptor objects are swapped between markers, which lets assertSame and assertNotSame
 * check the icons. A locate tap reloads the venues from the backend, and a card click opens that
 * venue's detail.
 */
package com.melralin.main.view.venues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.melralin.main.R;
import com.melralin.main.view.venues.detail.VenuesDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class VenuesMapActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void reset() {
        Backend.reset();
    }

    @Test
    public void theSportsVenuesAreMarkedAndTheShownCardSelectsItsMarker() {
        // Opened from the basketball list in Shanghai; the located position comes from the stand-in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VenuesMapActivity.class)
                .putExtra("sportItemId", "2")
                .putExtra("sportName", "篮球")
                .putExtra("cityCode", "310100");
        Host host = Host.launch(intent).settle();
        BaiduMap map = ((MapView) host.current().findViewById(R.id.venuesMapView)).getMap();
        ViewPager cards = host.current().findViewById(R.id.venuesMapViewPager);

        // Two basketball venues give two markers and two cards, and at the start the map centres
        // on the first marker.
        assertEquals(2, map.getOverlays().size());
        assertEquals(2, cards.getAdapter().getCount());
        Marker first = (Marker) map.getOverlays().get(0);
        Marker second = (Marker) map.getOverlays().get(1);
        // Both markers start with the same unselected descriptor object, and that object is
        // compared by identity below.
        BitmapDescriptor unselected = first.getIcon();
        assertSame(unselected, second.getIcon());
        assertEquals(first.getPosition().latitude, map.getMapStatus().target.latitude, 1e-6);

        // Showing card 1 gives the second marker a different descriptor and moves the map centre
        // to its latitude.
        cards.setCurrentItem(1);
        host.settle();
        BitmapDescriptor selected = second.getIcon();
        assertNotSame(unselected, selected);
        assertEquals(second.getPosition().latitude, map.getMapStatus().target.latitude, 1e-6);

        // Going back to card 0 moves the selected descriptor to the first marker and restores the
        // unselected one on the second, reusing both objects.
        cards.setCurrentItem(0);
        host.settle();
        assertSame(selected, first.getIcon());
        assertSame(unselected, second.getIcon());

        // A locate tap reloads the venues; the cards show what the new answer holds.
        Backend.store().find("venues", "stadiumid", "1004").put("stadiumname", "浦东篮球中心");
        // The stored venue name is changed before the tap, so the new name on the cards shows they
        // came from a fresh request.
        host.current().findViewById(R.id.venuesMapLocation).performClick();
        host.settle();
        assertTrue(host.texts().contains("浦东篮球中心"));

        // After the reload, card 0 is venue 1004, and its click must pass that id to the detail
        // screen.
        cards.getChildAt(0).performClick();
        VenuesDetailActivity detail = host.await(VenuesDetailActivity.class);
        assertEquals("1004", detail.getIntent().getStringExtra("venues_id_key"));
    }
}
