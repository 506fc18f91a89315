/*
 * Robolectric tests of the hourly slot grid for badminton courts, run against the in-process
 * Backend as a fresh buyer, user 2, whom signUpNewBuyer inserts and signs in. Each test opens
 * tomorrow's grid through openTomorrow and taps cells by row and slot index through cell(). One
 * test follows two picked slots through the confirmation screen into a stored order. The others
 * check the four-slot limit and the title bar's link to the booking notice. The other order test
 * classes reuse signUpNewBuyer as their own setup.
 */
package com.melralin.main.view.venues.order;

import static com.melralin.main.view.login.LoginActivityTest.titleAction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.melralin.main.R;
import com.melralin.main.util.LoginStore;
import com.melralin.main.view.venues.VenuesTicketBookedNoticeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class VenuesDateLimitOrderActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signUp() {
        signUpNewBuyer();
    }

    /** A fresh seed with a signed-in user 2 who has no orders yet. */
    static void signUpNewBuyer() {
        // Reset runs first so the user below is inserted after it rather than being wiped by it.
        Backend.reset();
        JSONObject user = new JSONObject();
        user.put("userid", "2");
        user.put("mobile", "13900139000");
        user.put("token", "token-13900139000");
        // The user row carries the same token that LoginStore then holds, tying the app's requests
        // to user 2, whose orders the tests later find by "_userid" "2".
        Backend.store().insert("users", user);
        LoginStore.setToken("token-13900139000");
        LoginStore.saveMobile(RuntimeEnvironment.getApplication(), "13900139000");
    }

    @Test
    public void twoSlotsOfTheChosenDayAreBooked() {
        Host host = openTomorrow();
        // The first two cells of row 0 are the 09:00 and 10:00 hours checked below; once a slot is
        // picked the bottom bar with the pay button is visible.
        cell(host, 0, 0).performClick();
        cell(host, 0, 1).performClick();
        host.settle();
        // LocalDate.toString gives the ISO yyyy-MM-dd form that the stored ValidDate is compared
        // against.
        String tomorrow = LocalDate.now().plusDays(1).toString();
        assertEquals(View.VISIBLE, host.current().findViewById(R.id.venuesDateLimitBottomLayout).getVisibility());
        assertTrue(host.texts().containsAll(Arrays.asList("09:00 ~ 10:00", "10:00 ~ 11:00")));
        host.current().findViewById(R.id.venuesDateLimitPayBtn).performClick();

        assertNotNull(host.await(ConfirmVenuesOrderActivity.class));
        host.settle();
        // Two hour slots at 60.0 each show as 120.0 here and are stored as "120.00" in PayPrice.
        assertTrue(host.texts().contains("实付 120.0 元"));
        host.current().findViewById(R.id.confirmCourseOrderCommit).performClick();

        assertNotNull(host.await(VenuesPrePayOrderActivity.class));
        JSONObject order = Backend.store().where("orders", "_userid", "2").get(0);
        // One booking entry per picked slot.
        assertEquals(2, order.getJSONArray("_bookings").size());
        assertEquals("120.00", order.getString("PayPrice"));
        assertEquals(tomorrow, order.getString("ValidDate"));
    }

    @Test
    public void aFifthSlotIsRefusedAndATappedSlotIsLetGo() {
        Host host = openTomorrow();
        // Five taps on different cells of row 1: the fifth is refused with a toast, so the
        // picked-ticket layout ends with 4 children, one per slot.
        for (int i = 0; i < 5; i++) {
            cell(host, 1, i).performClick();
        }
        assertEquals("最多只能预订4块场地!", ShadowToast.getTextOfLatestToast());
        ViewGroup picked = host.current().findViewById(R.id.venuesDateLimitTicketLayout);
        assertEquals(4, picked.getChildCount());

        // Tapping an already picked cell again releases it, taking the count from 4 to 3.
        cell(host, 1, 0).performClick();
        assertEquals(3, picked.getChildCount());
    }

    @Test
    public void theTitleBarOpensTheBookingNotice() {
        Host host = openTomorrow();
        // The title bar action at index 0 is the one that leads to the booking notice.
        titleAction(host.current(), 0).performClick();

        assertNotNull(host.await(VenuesTicketBookedNoticeActivity.class));
        host.settle();
        assertTrue(host.texts().contains("按小时预订羽毛球场地"));
    }

    /**
     * The slot grid as the venue detail's "立即预订" opens it for badminton courts, then tomorrow's
     * tab, whose slots have not started yet.
     */
    private static Host openTomorrow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VenuesDateLimitOrderActivity.class)
                .putExtra("venues_id", "1001")
                .putExtra("product_id", "3001")
                .putExtra("productClassType", "3")
                .putExtra("sportItemKey", "badminton")
                .putExtra("productName", "羽毛球场地")
                .putExtra("ground_id", "2001")
                .putExtra("address", "上海市徐汇区漕溪北路88号");
        Host host = Host.launch(intent).settle();
        // Tab index 1 is tomorrow; its first child takes the click that switches the grid, and
        // settle() lets the new day's slots load before any cell is read.
        ViewGroup tabs = host.current().findViewById(R.id.venuesDateLimitTabLayout);
        ((ViewGroup) tabs.getChildAt(1)).getChildAt(0).performClick();
        host.settle();
        return host;
    }

    private static View cell(Host host, int row, int slot) {
        // Rows are direct children of the content layout and slots direct children of each row, so
        // row and slot are plain child indices.
        ViewGroup grid = host.current().findViewById(R.id.venuesDateLimitContentLayout);
        return ((ViewGroup) grid.getChildAt(row)).getChildAt(slot);
    }
}
