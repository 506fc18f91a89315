package com.melralin.main.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.melralin.main.api.BaseApi;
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

    /** Keeps the first answer of a request, success or failure. */
    static class Districts extends BaseApi.ResponseCallback<DistrictDataModel> {
        DistrictDataModel data;
        int failureCode = -1;
        boolean done;

        @Override
        protected void onResult(DistrictDataModel model) {
            super.onResult(model);
            data = model;
            done = true;
        }

        @Override
        public void onFail(int errorCode, String msg) {
            super.onFail(errorCode, msg);
            failureCode = errorCode;
            done = true;
        }

        Districts await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    @Test
    public void applicationStartsAndItsRequestsReachTheServer() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);

        Districts districts = new Districts();
        new VenuesApi(null).getDistrictsByCity(districts, "310100");

        assertTrue(districts.await().data.isResult());
        assertTrue(districts.data.getData().size() > 0);
    }

    /** With no network the installed cache interceptor lets only a cached answer through. */
    @Test
    public void withoutNetworkRequestsAreAnsweredFromTheCacheOnly() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Districts districts = new Districts();
        new VenuesApi(null).getDistrictsByCity(districts, "310100");

        assertEquals(504, districts.await().failureCode);
    }
}
