/*
 * Checks that a ticket order booked through Orders.bookTicket can be cancelled through UserApi2.
 * The cancelled order must then appear in the stadium order list with a voided status. The store
 * is reset and a login token set before the test.
 */
package com.melralin.main.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melralin.main.model.ResultModel;
import com.melralin.main.model.user.TicketBookedOrderModel;
import com.melralin.main.model.user.TicketOrderItem;
import com.melralin.main.util.LoginStore;
import com.melralin.main.view.my.Orders;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class VenuesOrderApiTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void logIn() {
        Backend.reset();
        LoginStore.setToken("token-13800138000");
    }

    @Test
    public void createdTicketOrderIsCancelled() throws Exception {
        String orderId = Orders.bookTicket();

        UserApi2 userApi = new UserApi2(Answer.page());
        Answer<ResultModel> cancelled = new Answer<ResultModel>() {};
        userApi.cancelUserOrder(cancelled, orderId);
        assertTrue(cancelled.await().isResult());

        Answer<TicketBookedOrderModel> voided = new Answer<TicketBookedOrderModel>() {};
        // Asks for orders with filter 4 and page 1. The just-cancelled order must be first there,
        // carrying its id and order status 3.
        userApi.getStadiumOrders(voided, 4, 1);
        TicketOrderItem item = voided.await().getList().get(0);
        assertEquals(orderId, item.getOrderId());
        assertEquals(3, item.getOrderStatus());
    }
}
