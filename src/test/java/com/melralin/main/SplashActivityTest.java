/*
 * Launches the splash screen against the local Backend and checks that it leads to MainActivity.
 * The home list there should show four venues, and the screen texts should include the city, a
 * sport, the 全部 filter and a venue name.
 */
package com.melralin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.ListView;

import com.melralin.main.view.index.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void splashLeadsToTheHomeTabWithTheLocatedCitysVenues() {
        // Reset for each test so earlier tests' changes to backend data don't leak into this one.
        Backend.reset();
        // Granted up front so the flow runs without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host host = Host.launch(SplashActivity.class);
        MainActivity main = host.await(MainActivity.class);
        assertNotNull(main);
        host.settle();

        ListView venues = main.findViewById(R.id.mainFragmentListView);
        assertEquals(4, venues.getAdapter().getCount());
        List<String> texts = host.texts();
        // texts.toString() is the failure message, so a miss prints every text found on screen.
        assertTrue(texts.toString(), texts.contains("上海"));
        assertTrue(texts.contains("羽毛球"));
        assertTrue(texts.contains("全部"));
        assertTrue(texts.contains("徐汇羽毛球馆"));
    }
}
