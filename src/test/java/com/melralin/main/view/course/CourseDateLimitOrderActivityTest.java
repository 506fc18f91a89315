/*
 * Robolectric tests drive the course slot-grid booking screen against the local Backend. Each test
 * opens the grid through openSlotGrid with venue, product and ground ids, then taps cells of the
 * grid. Once the order screen opens, the test checks the last row of the backend's "orders" table.
 * The Backend starts once per class and is reset before each test, and a login token is set so
 * orders are placed for a signed-in user. Host launches the intent, and its await and settle calls
 * come before the store is read.
 */
package com.melralin.main.view.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.melralin.main.R;
import com.melralin.main.util.LoginStore;
import com.melralin.main.view.venues.ConfirmOrderActivity;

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
public class CourseDateLimitOrderActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signIn() {
        Backend.reset();
        // The token is set after the reset, so each test starts from the same backend data with
        // the same signed-in user.
        LoginStore.setToken("token-13800138000");
    }

    /** The slot grid shows coaches by class time; the picked slot and count are booked on the order screen. */
    @Test
    public void pickedSlotAndCountAreBookedOnTheOrderScreen() {
        Host host = openSlotGrid();
        CourseDateLimitOrderActivity activity = host.current(CourseDateLimitOrderActivity.class);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("黄浦游泳馆", "张教练", "李教练", "2030-07-01开班")));

        // first class time, second coach
        ViewGroup grid = activity.findViewById(R.id.courseDateLimitContentLayout);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(1).performClick();
        // One plus tap must give the stored BuyNumber of 2, so the count starts at 1. The pay
        // label then reads 1360.0, which is 2 × 680.0 for this slot.
        activity.findViewById(R.id.courseDateLimitPlus).performClick();
        Button pay = activity.findViewById(R.id.courseDateLimitPayBtn);
        assertEquals("确定 ¥1360.0元", pay.getText().toString());
        pay.performClick();

        assertNotNull(host.await(ConfirmOrderActivity.class));
        // Settling after the order screen appears lets the order request reach the backend; the
        // newest order is then taken as the last row of the table.
        host.settle();
        List<JSONObject> orders = Backend.store().table("orders");
        JSONObject order = orders.get(orders.size() - 1);
        assertEquals("T4902", order.getString("_slotid"));
        assertEquals(2, order.getIntValue("BuyNumber"));
        // The order screen must show both the backend's order id and the total, formatted with two
        // decimals as 1360.00.
        assertTrue(host.texts().contains(order.getString("OrderId")));
        assertTrue(host.texts().contains("合计：1360.00元"));
    }

    /** With two slots picked, dropping one keeps the bar for the other, and pay books the slot the bar shows. */
    @Test
    public void payBooksTheSlotTheBarShows() {
        Host host = openSlotGrid();
        CourseDateLimitOrderActivity activity = host.current(CourseDateLimitOrderActivity.class);
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.courseDateLimitContentLayout)).getChildAt(0);
        // Taps on coach 0 and then coach 1 pick two slots; the second tap on coach 1 drops it
        // again, and the bottom bar must stay visible for coach 0.
        row.getChildAt(0).performClick();
        row.getChildAt(1).performClick();
        row.getChildAt(1).performClick();
        host.settle();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.courseDateLimitBottomLayout).getVisibility());

        // Picking coach 1 once more makes it the slot the bar shows, so the stored order must
        // carry T4902, the same slot as in the first test.
        row.getChildAt(1).performClick();
        activity.findViewById(R.id.courseDateLimitPayBtn).performClick();
        assertNotNull(host.await(ConfirmOrderActivity.class));
        host.settle();
        List<JSONObject> orders = Backend.store().table("orders");
        assertEquals("T4902", orders.get(orders.size() - 1).getString("_slotid"));
    }

    /** The slot grid of course product 3901 at venue 1003, as the course detail opens it. */
    private static Host openSlotGrid() {
        // The ids are passed as strings, as the course detail passes them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDateLimitOrderActivity.class);
        intent.putExtra("venues_id", "1003");
        intent.putExtra("product_id", "3901");
        intent.putExtra("ground_id", "2006");
        return Host.launch(intent).settle();
    }
}
