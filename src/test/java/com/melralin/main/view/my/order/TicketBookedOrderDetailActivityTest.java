/*
 * Robolectric test for the booked ticket order detail screen. It books a ticket, opens the detail
 * with status 1 and the new order id, and checks that the status label, order id, venue name,
 * price and quantity are shown. Expected values are read from the stored order, so they follow the
 * backend's data.
 */
package com.melralin.main.view.my.order;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.melralin.main.util.LoginStore;
import com.melralin.main.view.my.Orders;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class TicketBookedOrderDetailActivityTest {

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
    public void bookedTicketShowsItsVenueAndPrice() throws Exception {
        String orderId = Orders.bookTicket();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketBookedOrderDetailActivity.class);
        // Status 1 is what makes the screen show the "待支付" label checked below.
        intent.putExtra("orderStatus", 1);
        intent.putExtra("orderId", orderId);
        List<String> texts = Host.launch(intent).settle().texts();

        assertTrue(texts.toString(), texts.contains("待支付"));
        assertTrue(texts.contains(orderId));
        JSONObject order = Backend.store().find("orders", "OrderId", orderId);
        assertTrue(texts.contains(order.getString("StadiumName")));
        // The expected price uses the same "¥ %.2f" pattern in the default locale, so a PayPrice
        // of 30 would be expected as "¥ 30.00".
        assertTrue(texts.contains(String.format(Locale.getDefault(), "¥ %.2f", order.getFloatValue("PayPrice"))));
        // One ticket was booked, so the quantity shows as "x1".
        assertTrue(texts.contains("x1"));
    }
}
