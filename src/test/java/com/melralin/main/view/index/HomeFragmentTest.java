/*
 * Checks that the home screen's banner pager and its venue list each open VenuesDetailActivity
 * with the right venue id and sport key. The test resets the Backend, grants location and storage
 * permission, then launches MainActivity through Host. The banner step must finish the detail
 * screen and settle before the list is used, because the list is read from host.current().
 */
package com.melralin.main.view.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melralin.main.R;
import com.melralin.main.view.venues.detail.VenuesDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aVenueBannerAndAVenueRowOpenThatVenuesDetail() {
        Backend.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host host = Host.launch(MainActivity.class).settle();
        // The pager is the first child of the banner layout.
        ViewPager banners = (ViewPager) ((ViewGroup) host.current().findViewById(R.id.mainFragmentBannerLayout)).getChildAt(0);
        // Without animation no scroll is pending when child 0 is clicked.
        banners.setCurrentItem(0, false);
        banners.getChildAt(0).performClick();
        VenuesDetailActivity detail = host.await(VenuesDetailActivity.class);
        assertNotNull(detail);
        assertEquals("1001", detail.getIntent().getStringExtra("venues_id_key"));
        assertEquals("badminton", detail.getIntent().getStringExtra("sport_item_key"));
        // Finishing the detail screen and settling brings host.current() back to MainActivity for
        // the list lookup.
        detail.finish();
        host.settle();

        ListView venues = host.current().findViewById(R.id.mainFragmentListView);
        // The second row, position 1, must lead to venue 1004 with the basketball key.
        venues.performItemClick(venues.getChildAt(1), 1, 0);
        detail = host.await(VenuesDetailActivity.class);
        assertNotNull(detail);
        assertEquals("1004", detail.getIntent().getStringExtra("venues_id_key"));
        assertEquals("basketball", detail.getIntent().getStringExtra("sport_item_key"));
    }
}
