/*
 * Checks that the Robolectric run starts MyApplication and that its HTTP setup reaches the local
 * backend. It also checks that, with no active network, requests are answered only from cache.
 * VenuesApi is built with null here instead of Answer.page(), and the request still goes out and
 * answers.
 */
package com.melralin.main.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.melralin.main.api.Answer;
import com.melralin.main.api.VenuesApi;
import com.melralin.main.model.DistrictDataModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void applicationStartsAndItsRequestsReachTheServer() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);

        Answer<DistrictDataModel> districts = new Answer<DistrictDataModel>() {};
        new VenuesApi(null).getDistrictsByCity(districts, "310100");

        assertTrue(districts.await().isResult());
        // Besides isResult, the district list must hold at least one entry, so an empty but
        // successful reply would fail.
        assertTrue(districts.data.getData().size() > 0);
    }

    /** With no network the installed cache interceptor lets only a cached answer through. */
    @Test
    public void withoutNetworkRequestsAreAnsweredFromTheCacheOnly() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the device look offline to any code that checks
        // connectivity.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Answer<DistrictDataModel> districts = new Answer<DistrictDataModel>() {};
        new VenuesApi(null).getDistrictsByCity(districts, "310100");
        districts.await();

        // 504 is the status OkHttp gives when a request limited to the cache finds no usable
        // cached response. await is called only to wait; the result is read from failureCode.
        assertEquals(504, districts.failureCode);
    }
}
