/*
 * Tests the invalid coupon list screen: it must list the user's expired and used coupons under its
 * title. A next page that failed to load must be fetched again on retry. Rows are read with
 * CouponListActivityTest.names from the adapter data, and each test starts from a reset store with
 * the user signed in.
 */
package com.melralin.main.view.my;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melralin.main.R;
import com.melralin.main.util.LoginStore;
import com.melralin.main.view.course.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class InValidCouponListActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signIn() {
        Backend.reset();
        LoginStore.setToken("token-13800138000");
    }

    @Test
    public void expiredAndUsedCouponsAreListedUnderTheInvalidTitle() {
        // as CouponListActivity opens it from the user's coupon list
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InValidCouponListActivity.class);
        intent.putExtra("venuesId", "0");
        intent.putExtra("sportItemKey", "0");
        intent.putExtra("productId", "0");
        intent.putExtra("price", "0");
        // Status 2 is the invalid mode in which CouponListActivity opens this screen.
        intent.putExtra("status", 2);
        Host host = Host.launch(intent).settle();

        List<String> names = CouponListActivityTest.names(host, R.id.invalidCouponRecyclerView);
        // Sorting makes the check independent of the order in which the coupons come back.
        names.sort(null);
        assertEquals("[周末优惠券, 春季优惠券]", names.toString());
        assertEquals(true, host.texts().contains("无效优惠券"));
    }

    /** A next page that fails is asked for again by a tap on the retry footer. */
    @Test
    public void failedPageIsLoadedOnRetry() throws Exception {
        // Twenty copies of coupon 303, with ids 3101 to 3120, are added. With the two seeded
        // invalid coupons that makes 22, more than the first page of 20 holds.
        JSONObject spring = Backend.store().find("coupons", "CouponID", "303");
        for (int i = 1; i <= 20; i++) {
            JSONObject coupon = (JSONObject) spring.clone();
            coupon.put("CouponID", String.valueOf(3100 + i));
            Backend.store().insert("coupons", coupon);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InValidCouponListActivity.class);
        // Only the status extra is passed; the others are left unset.
        intent.putExtra("status", 2);
        Host host = Host.launch(intent).settle();
        final RecyclerView list = host.current().findViewById(R.id.invalidCouponRecyclerView);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        assertEquals(20, adapter.getData().size());

        // retryAFailedNextPage drives the failed page load and the retry tap. The wait then
        // succeeds once the remaining 2 coupons arrive, for 22 in all.
        Screens.retryAFailedNextPage(list);
        Host.waitUntil("the second page", () -> adapter.getData().size() == 22);
    }
}
