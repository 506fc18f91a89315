/*
 * Robolectric tests of the pre-pay screen for user 2's order of two day tickets, which
 * orderTwoTickets places through the ticket and confirmation screens. Each test then acts on that
 * screen by cancelling, pressing pay, or receiving a WeChat pay result through the EventBus.
 * order() reads back the first row of user 2 in "orders" so its OrderStatus can be checked.
 */
package com.melralin.main.view.venues.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.melralin.main.EventCenter.EventBus;
import com.melralin.main.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Backend;
import host.Host;

/** The unpaid order of two badminton day tickets, reached by ordering them. */
@RunWith(RobolectricTestRunner.class)
public class VenuesPrePayOrderActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signUp() {
        VenuesDateLimitOrderActivityTest.signUpNewBuyer();
    }

    @Test
    public void cancellingOnTheDetailsTabVoidsTheOrder() {
        Host host = orderTwoTickets();
        ((ViewPager) host.current().findViewById(R.id.venuesPrePayViewPager)).setCurrentItem(1);
        host.settle();
        host.current().findViewById(R.id.venuesOrderDetailCancelOrder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.customDialogConfirmBtn).performClick();
        host.settle();

        assertEquals("取消成功！", ShadowToast.getTextOfLatestToast());
        // Status 3 marks the cancelled order, and the pre-pay screen has closed back onto the
        // confirmation screen.
        assertEquals(3, order().getIntValue("OrderStatus"));
        assertTrue(host.current() instanceof ConfirmVenuesOrderActivity);
    }

    @Test
    public void aCancelledPaymentLeavesTheOrderUnpaid() {
        Host host = orderTwoTickets();
        // Pressing pay leaves the order unpaid here: the screen stays open and OrderStatus stays
        // 1.
        host.current().findViewById(R.id.coursePrePayBtn).performClick();
        host.settle();

        assertTrue(host.current() instanceof VenuesPrePayOrderActivity);
        assertEquals(1, order().getIntValue("OrderStatus"));
    }

    @Test
    public void aWeixinPayResultShowsThePaidOrderAndHomeClosesTheBookingScreens() {
        Host host = orderTwoTickets();
        // The pay result arrives by dispatching on the "weixin_pay_result_token" bus with a null
        // payload.
        EventBus.getInstance("weixin_pay_result_token").dispatch(null);

        assertNotNull(host.await(VenuesOrderPayResultActivity.class));
        host.settle();
        assertTrue(host.texts().containsAll(Arrays.asList("徐汇羽毛球馆", "70.00 元", order().getString("OrderId"))));

        // Going home closes every booking screen, leaving the Host with no current activity.
        host.current().findViewById(R.id.payResultGoIndex).performClick();
        host.settle();
        assertNull(host.current());
    }

    private static Host orderTwoTickets() {
        Host host = ConfirmVenuesOrderActivityTest.confirmTickets(2);
        host.current().findViewById(R.id.confirmCourseOrderCommit).performClick();
        assertNotNull(host.await(VenuesPrePayOrderActivity.class));
        return host.settle();
    }

    private static JSONObject order() {
        return Backend.store().where("orders", "_userid", "2").get(0);
    }
}
