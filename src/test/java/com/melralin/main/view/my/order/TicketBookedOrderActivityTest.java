/*
 * Robolectric tests for the booked ticket order list. Each test runs against a local backend that
 * is reset and signed in first. They check that a new unpaid order is listed first and opens its
 * payment screen, that the cancelled tab lists only an order whose stored status is 3 and opens
 * its detail, and that a failed next page loads after a retry. `list` and `orderIds` read the
 * adapter's data.
 */
package com.melralin.main.view.my.order;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.melralin.main.R;
import com.melralin.main.model.user.TicketOrderItem;
import com.melralin.main.util.LoginStore;
import com.melralin.main.view.course.Screens;
import com.melralin.main.view.my.Orders;
import com.melralin.main.view.my.adapter.TicketOrderAdapter;
import com.melralin.main.view.venues.order.VenuesPrePayOrderActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class TicketBookedOrderActivityTest {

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
    public void anUnpaidOrderIsListedAndOpensItsPayment() throws Exception {
        // A freshly booked ticket is unpaid and newest, so it is expected first, labelled "待支付".
        String orderId = Orders.bookTicket();
        Host host = Host.launch(TicketBookedOrderActivity.class).settle();
        assertEquals(orderId, orderIds(host).get(0));
        assertEquals(true, host.texts().contains("待支付"));

        list(host).findViewHolderForAdapterPosition(0).itemView.performClick();
        // An unpaid order opens the venue payment screen rather than the order detail screen.
        assertEquals(orderId, host.await(VenuesPrePayOrderActivity.class).getIntent().getStringExtra("orderId"));
    }

    @Test
    public void cancelledTabListsTheCancelledOrderAndOpensItsDetail() throws Exception {
        String unpaid = Orders.bookTicket();
        // Two orders are booked so the cancelled tab can be shown to leave out the unpaid one.
        String cancelled = Orders.bookTicket();
        // Only the stored status is changed; the list must read it from the backend to put the
        // order under the cancelled tab.
        Backend.store().find("orders", "OrderId", cancelled).put("OrderStatus", 3);
        Host host = Host.launch(TicketBookedOrderActivity.class).settle();
        ((TabLayout) host.current().findViewById(R.id.ticketBookedOrderTabLayout)).getTabAt(2).select();
        host.settle();
        assertEquals("[" + cancelled + "]", orderIds(host).toString());

        list(host).findViewHolderForAdapterPosition(0).itemView.performClick();
        TicketBookedOrderDetailActivity detail = host.await(TicketBookedOrderDetailActivity.class);
        assertEquals(cancelled, detail.getIntent().getStringExtra("orderId"));
        // The detail screen gets the order's status 3 as an int extra.
        assertEquals(3, detail.getIntent().getIntExtra("orderStatus", 0));
    }

    /** A next page that fails is asked for again by a tap on the retry footer. */
    @Test
    public void failedPageIsLoadedOnRetry() throws Exception {
        // Copies of the seeded order get ids S202405207101 to S202405207109; together with the
        // seeded orders they fill the first page of 10 and leave 2 for a second page.
        JSONObject paid = Backend.store().find("orders", "OrderId", "S202405207001");
        for (int i = 1; i <= 9; i++) {
            JSONObject order = (JSONObject) paid.clone();
            order.put("OrderId", "S20240520710" + i);
            Backend.store().insert("orders", order);
        }
        Host host = Host.launch(TicketBookedOrderActivity.class).settle();
        final RecyclerView list = list(host);
        final TicketOrderAdapter adapter = (TicketOrderAdapter) list.getAdapter();
        assertEquals(10, adapter.getData().size());

        Screens.retryAFailedNextPage(list);
        // The wait ends only when the retry appends the last 2 orders, taking the data from 10
        // rows to 12.
        Host.waitUntil("the second page", () -> adapter.getData().size() == 12);
    }

    private static RecyclerView list(Host host) {
        return host.current().findViewById(R.id.ticketBookedOrderRecyclerView);
    }

    private static List<String> orderIds(Host host) {
        List<String> ids = new ArrayList<>();
        for (TicketOrderItem item : ((TicketOrderAdapter) list(host).getAdapter()).getData()) {
            ids.add(item.getOrderId());
        }
        return ids;
    }
}
