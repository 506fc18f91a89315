/*
 * Checks against the local Backend that coupon listings follow each coupon's price and sport
 * rules. An order using coupon 302 should take it out of the list, and cancelling the order should
 * put it back and make checkOrder fail for that order.
 */
package com.melralin.main.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melralin.main.model.ResultModel;
import com.melralin.main.model.venues.CreateVenuesOderResultModel;
import com.melralin.main.util.LoginStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class OrderApiTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void logIn() {
        // Fresh backend data and a login token before each test, so coupon state from one test
        // never reaches another.
        Backend.reset();
        LoginStore.setToken("token-13800138000");
    }

    @Test
    public void couponFitsOnlyOrdersItsRulesAllowAndComesBackWhenTheOrderIsCancelled() throws Exception {
        OrderApi api = new OrderApi(Answer.page());
        // 301 needs 100 yuan for any sport; 302 needs 300 yuan of badminton
        assertEquals("301", coupons(api, "tennis", "150", 3).getCouponList().get(0).getCouponID());
        assertEquals(1, coupons(api, "tennis", "150", 3).getCount());
        // 1200 yuan of badminton meets both rules.
        assertEquals(2, coupons(api, "badminton", "1200", 3).getCount());
        // 50 yuan is below both minimums, so no coupon fits.
        assertEquals(0, coupons(api, "badminton", "50", 3).getCount());

        // An anonymous subclass, so the answer is parsed as CreateVenuesOderResultModel.
        Answer<CreateVenuesOderResultModel> created = new Answer<CreateVenuesOderResultModel>() {};
        api.createCourseOrder(created, "801", "901", "1", "302", "");
        assertTrue(created.await().isResult());
        assertEquals(1150f, created.data.getPayAccount(), 0.001f);
        // Coupon 302 is now used, leaving only 301 for the same query.
        assertEquals(1, coupons(api, "badminton", "1200", 3).getCount());

        Answer<ResultModel> cancelled = new Answer<ResultModel>() {};
        api.cancelCourseOrder(cancelled, created.data.getOrderId());
        assertTrue(cancelled.await().isResult());
        // Cancelling the order gives coupon 302 back.
        assertEquals(2, coupons(api, "badminton", "1200", 3).getCount());
        Answer<ResultModel> checked = new Answer<ResultModel>() {};
        api.checkOrder(checked, created.data.getOrderId());
        assertFalse(checked.await().isResult());
    }

    private static CouponModel coupons(OrderApi api, String sportKey, String price, int status) throws Exception {
        // A new Answer for each call, since each one records a single answer and then stays done.
        Answer<CouponModel> listed = new Answer<CouponModel>() {};
        api.getCoupons(listed, "1001", sportKey, "", price, 1, status);
        return listed.await();
    }
}
