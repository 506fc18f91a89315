/*
 * Robolectric tests of the booking confirmation screen, run against the in-process Backend. The
 * Backend is started once per class and reset before every test, after which the seed user's token
 * and mobile are stored through LoginStore. Most tests reach the screen as a user would, through
 * the day-ticket screen via confirmTickets. The slot-price test instead launches the screen
 * directly with an Intent carrying the picked slots. Assertions read the latest toast, the texts
 * the Host collects from the current screen, and rows of the backend store to see whether an order
 * was written.
 */
package com.melralin.main.view.venues.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.melralin.main.R;
import com.melralin.main.model.venues.VenuesDateLimitListModel;
import com.melralin.main.util.LoginStore;
import com.melralin.main.view.my.CouponListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.Backend;
import host.Host;

/** The order confirmation for the seed user, who has coupons and an unpaid course order. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmVenuesOrderActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signIn() {
        Backend.reset();
        // Token and mobile belong to the seed user, so requests are answered as that user and the
        // mobile the form starts with is this one.
        LoginStore.setToken("token-13800138000");
        LoginStore.saveMobile(RuntimeEnvironment.getApplication(), "13800138000");
    }

    @Test
    public void aMissingOrShortPhoneIsRefused() {
        Host host = confirmTickets(1);
        EditText mobile = host.current().findViewById(R.id.confirmCourseOrderMobile);
        // Clearing leaves the field empty, so the commit is refused on the spot; the toast is read
        // straight away with no settle().
        host.current().findViewById(R.id.confirmCourseOrderClear).performClick();
        host.current().findViewById(R.id.confirmCourseOrderCommit).performClick();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());

        // Seven digits is present but too short, a different refusal from the empty case.
        mobile.setText("1380013");
        host.current().findViewById(R.id.confirmCourseOrderCommit).performClick();
        host.settle();
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        // No unpaid order appeared in "orders", so neither refusal reached the order request.
        assertTrue(Backend.store().where("orders", "OrderStatus", 1).isEmpty());
    }

    @Test
    public void anUnpaidOrderIsShownInsteadOfMakingAnother() {
        Host host = confirmTickets(1);
        // With the seeded mobile the commit passes the phone checks, but the seed user's course
        // order still has OrderStatus 1, so the notice is shown instead of a new order.
        host.current().findViewById(R.id.confirmCourseOrderCommit).performClick();
        host.settle();

        assertTrue(host.texts().contains("您有一笔未支付订单"));
        assertTrue(Backend.store().where("orders", "OrderStatus", 1).isEmpty());
    }

    @Test
    public void aPickedCouponLowersWhatIsPaidUpToThePrePayScreen() {
        // Moving the seed's course order from status 1 to 3 removes the unpaid order that would
        // otherwise block the commit, as the previous test shows.
        Backend.store().find("courseorders", "OrderStatus", 1).put("OrderStatus", 3);
        Host host = confirmTickets(3);
        // Three tickets at 35.00 each (two show 70.00 on the ticket screen) total 105.00, and at
        // that total one coupon is listed as usable.
        assertTrue(host.texts().contains("1张可使用"));
        host.current().findViewById(R.id.confirmCourseOrderCoupon).performClick();

        CouponListActivity coupons = host.await(CouponListActivity.class);
        host.settle();
        RecyclerView list = coupons.findViewById(R.id.couponListRecyclerView);
        // Tapping the first coupon row sends it back to the confirmation screen: 105.00 less 20
        // leaves 85.00.
        list.getChildAt(0).performClick();
        host.settle();

        assertTrue(host.texts().contains("已优惠20元"));
        assertTrue(host.texts().contains("实付 85.00元"));

        host.current().findViewById(R.id.confirmCourseOrderCommit).performClick();
        assertNotNull(host.await(VenuesPrePayOrderActivity.class));
        host.settle();
        String prePay = host.texts().toString();
        // The whole pre-pay text is the failure message; discount and paid amount must carry over,
        // written here with two decimals and a space before 元.
        assertTrue(prePay, prePay.contains("优惠20.00元") && prePay.contains("实付 85.00 元"));
    }

    @Test
    public void slotsWithFractionalPricesAddUpExactly() {
        // Three slots at 19.9 each are carried in the Intent as the grid would send them; 3 × 19.9
        // must show as exactly 59.7, with no binary floating-point remainder from the sum.
        ArrayList<VenuesDateLimitListModel> slots = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            VenuesDateLimitListModel slot = new VenuesDateLimitListModel();
            slot.setPrice("19.9");
            slots.add(slot);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmVenuesOrderActivity.class)
                .putExtra("venuesId", "1001").putExtra("productId", "3001").putExtra("productName", "羽毛球场地")
                .putExtra("date", "2030/06/01").putExtra("address", "上海市徐汇区漕溪北路88号").putExtra("selectVenuesList", slots);
        Host host = Host.launch(intent).settle();

        assertTrue(host.texts().toString(), host.texts().contains("实付 59.7 元"));
    }

    /** The confirmation as the ticket screen opens it after count day tickets were chosen. */
    static Host confirmTickets(int count) {
        // The ticket screen starts at one ticket, so the plus button is pressed count - 1 times.
        Host host = VenuesNoDateLimitOrderActivityTest.open();
        for (int i = 1; i < count; i++) {
            host.current().findViewById(R.id.noDateLimitOrderPlus).performClick();
        }
        host.current().findViewById(R.id.noDateLimitOrderConfirmBtn).performClick();
        assertNotNull(host.await(ConfirmVenuesOrderActivity.class));
        return host.settle();
    }
}
