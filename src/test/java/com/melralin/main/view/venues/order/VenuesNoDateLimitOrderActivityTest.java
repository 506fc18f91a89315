/*
 * Robolectric tests of the day-ticket order screen for badminton, run against the in-process
 * Backend as the new buyer, user 2. open() launches the screen with the venue, product and ground
 * extras the venue detail would pass, and checks that the product text loaded.
 * ConfirmVenuesOrderActivityTest and VenuesPrePayOrderActivityTest reuse open(). The tests follow
 * the plus and minus buttons on the ticket count, the price shown, and the order written once the
 * confirmation is committed.
 */
package com.melralin.main.view.venues.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melralin.main.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class VenuesNoDateLimitOrderActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signUp() {
        VenuesDateLimitOrderActivityTest.signUpNewBuyer();
    }

    @Test
    public void twoTicketsAreOrderedAndWaitForPayment() {
        Host host = open();
        // One plus from the starting count of 1 gives two tickets; at 35.00 each the price shows
        // 70.00元.
        host.current().findViewById(R.id.noDateLimitOrderPlus).performClick();
        assertEquals("70.00元", text(host, R.id.noDateLimitOrderPrice));
        host.current().findViewById(R.id.noDateLimitOrderConfirmBtn).performClick();

        assertNotNull(host.await(ConfirmVenuesOrderActivity.class));
        host.settle();
        assertTrue(host.texts().containsAll(Arrays.asList("羽毛球单次畅打票", "¥70", "x2", "13900139000")));
        host.current().findViewById(R.id.confirmCourseOrderCommit).performClick();

        assertNotNull(host.await(VenuesPrePayOrderActivity.class));
        host.settle();
        // This is user 2's first order, so it is the only row for that user: two tickets, 70.00
        // paid, status 1 while it waits for payment, and its OrderId shown on the pre-pay screen.
        JSONObject order = Backend.store().where("orders", "_userid", "2").get(0);
        assertEquals(2, order.getIntValue("BuyNumber"));
        assertEquals("70.00", order.getString("PayPrice"));
        assertEquals(1, order.getIntValue("OrderStatus"));
        assertTrue(host.texts().contains(order.getString("OrderId")));
    }

    @Test
    public void theCountStaysBetweenOneAndFour() {
        Host host = open();
        // Minus at 1 leaves the count at 1.
        host.current().findViewById(R.id.noDateLimitOrderMinus).performClick();
        assertEquals("1", text(host, R.id.noDateLimitOrderCount));

        // Four presses from 1 would reach 5; the count stops at 4 and the last press shows the
        // limit toast, with 4 × 35.00 = 140.00.
        for (int i = 0; i < 4; i++) {
            host.current().findViewById(R.id.noDateLimitOrderPlus).performClick();
        }
        assertEquals("4", text(host, R.id.noDateLimitOrderCount));
        assertEquals("140.00元", text(host, R.id.noDateLimitOrderPrice));
        assertEquals("最多只能订4张票", ShadowToast.getTextOfLatestToast());
    }

    /** A ticket whose goods give no duration shows no duration line. */
    @Test
    public void aTicketWithoutADurationShowsNoDurationLine() {
        // The venue object found in the store is edited in place before open(), so the screen
        // loads goods without producttime; products with no goods array are passed over by the
        // null check.
        JSONObject venue = Backend.store().find("venues", "stadiumid", "1001");
        for (Object product : venue.getJSONArray("_products")) {
            JSONArray goods = ((JSONObject) product).getJSONArray("_goods");
            for (int i = 0; goods != null && i < goods.size(); i++) goods.getJSONObject(i).remove("producttime");
        }
        Host host = open();
        assertEquals("单次票", text(host, R.id.noDateLimitOrderTicketDesc));
    }

    /** The ticket screen as the venue detail's "立即预订" opens it for the badminton day ticket. */
    static Host open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VenuesNoDateLimitOrderActivity.class)
                .putExtra("venues_id", "1001")
                .putExtra("product_id", "3002")
                .putExtra("productClassType", "1")
                .putExtra("sportItemKey", "badminton")
                .putExtra("ground_id", "2002");
        Host host = Host.launch(intent).settle();
        assertTrue(host.texts().contains("当日单人畅打两小时"));
        return host;
    }

    /**
     * Reads a view's exact text, where host.texts() only tells whether a text is present
     * somewhere.
     */
    private static String text(Host host, int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }
}
