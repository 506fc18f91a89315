/*
 * Exercises the coupon list screen against the in-process Backend in two modes: a signed-in user's
 * own coupon list with its code exchange dialog, and a picker that hands one coupon, or none, back
 * to the screen that opened it. Each test builds its intent through coupons(), which fills the
 * extras the screen reads. Each test reads the shown coupons back through names(), which
 * InValidCouponListActivityTest also uses. Backend.start runs once per class, while reset and the
 * token set before each test give every test the same seeded store and signed-in user.
 */
package com.melralin.main.view.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.melralin.main.R;
import com.melralin.main.model.CouponInfoModel;
import com.melralin.main.util.LoginStore;
import com.melralin.main.view.course.Screens;
import com.melralin.main.view.my.adapter.CouponListAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signIn() {
        Backend.reset();
        // The token is set after reset, so each test starts signed in as the user who owns the
        // seeded coupons.
        LoginStore.setToken("token-13800138000");
    }

    @Test
    public void userCouponsAreListedAndAnExchangeCodeAddsOne() {
        // as the user tab opens it
        Intent intent = coupons("0", "0", "0", 1);
        intent.putExtra("title", "优惠券");
        Host host = Host.launch(intent).settle();
        assertEquals("[新人优惠券, 羽毛球专享券]", names(host, R.id.couponListRecyclerView).toString());
        // In this mode the invalid list stays hidden; only the picker mode fills it.
        assertEquals(View.GONE, host.current().findViewById(R.id.couponListInvalidRecyclerView).getVisibility());

        // Screens.findText finds the exchange button by its label inside the title bar.
        Screens.findText(host.current().findViewById(R.id.couponListTitleBar), "兑换").performClick();
        host.settle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.exchangeCouponEdit)).setText("HELLO15");
        // The code is typed before the confirm click, so the exchange request carries it.
        ShadowDialog.getLatestDialog().findViewById(R.id.exchangeCouponDo).performClick();
        host.settle();

        // Coupon 306 now belonging to user 1 shows the exchanged coupon was bound to the signed-in
        // user. The list growing from 2 to 3 shows the screen reloaded after the exchange.
        assertEquals("1", Backend.store().find("coupons", "CouponID", "306").getString("_userid"));
        assertEquals(3, names(host, R.id.couponListRecyclerView).size());
    }

    @Test
    public void aFirstCouponRedeemedIntoAnEmptyListHidesTheEmptyNotice() {
        // Clearing the owner of coupons 301 to 304 leaves the user with none, so the screen opens
        // on its empty notice.
        for (String id : new String[]{"301", "302", "303", "304"}) {
            Backend.store().find("coupons", "CouponID", id).put("_userid", "");
        }
        Intent intent = coupons("0", "0", "0", 1);
        intent.putExtra("title", "优惠券");
        Host host = Host.launch(intent).settle();
        assertEquals(View.VISIBLE, host.current().findViewById(R.id.couponListEmptyView).getVisibility());

        Screens.findText(host.current().findViewById(R.id.couponListTitleBar), "兑换").performClick();
        host.settle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.exchangeCouponEdit)).setText("HELLO15");
        ShadowDialog.getLatestDialog().findViewById(R.id.exchangeCouponDo).performClick();
        host.settle();

        // The redeemed coupon must replace the empty notice, and the link to the invalid coupons
        // must show as well.
        assertEquals("[通用优惠券]", names(host, R.id.couponListRecyclerView).toString());
        assertEquals(View.GONE, host.current().findViewById(R.id.couponListEmptyView).getVisibility());
        assertEquals(View.VISIBLE, host.current().findViewById(R.id.couponLookInvalidTitle).getVisibility());
    }

    @Test
    public void pickerReturnsTheChosenCouponOrNone() {
        // as a course order of 150 at venue 1001 asks for one
        Host host = Host.launch(coupons("1001", "badminton", "150", 3)).settle();
        assertEquals("[新人优惠券]", names(host, R.id.couponListRecyclerView).toString());
        assertEquals("[羽毛球专享券]", names(host, R.id.couponListInvalidRecyclerView).toString());

        Activity picker = host.current();
        ((RecyclerView) picker.findViewById(R.id.couponListRecyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("新人优惠券", ((CouponInfoModel) shadow.getResultIntent().getSerializableExtra("couponInfo")).getCouponName());

        // A second launch is needed because the first picker has already set its result.
        host = Host.launch(coupons("1001", "badminton", "150", 3)).settle();
        picker = host.current();
        picker.findViewById(R.id.couponListNoUseCoupon).performClick();
        // Choosing no coupon still returns a coupon object under couponInfo, only with a null
        // name, so the extra itself is never missing.
        assertNull(((CouponInfoModel) shadowOf(picker).getResultIntent().getSerializableExtra("couponInfo")).getCouponName());
    }

    /**
     * Builds the extras the screen reads: productId is always "0", and price travels as a string.
     */
    private static Intent coupons(String venuesId, String sportItemKey, String price, int status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponListActivity.class);
        intent.putExtra("venuesId", venuesId);
        intent.putExtra("sportItemKey", sportItemKey);
        intent.putExtra("productId", "0");
        intent.putExtra("price", price);
        intent.putExtra("status", status);
        return intent;
    }

    /**
     * Reads names from the adapter's data rather than from item views, so rows not yet laid out
     * are counted too, in the adapter's order.
     */
    static List<String> names(Host host, int listId) {
        List<String> names = new ArrayList<>();
        RecyclerView list = host.current().findViewById(listId);
        for (CouponInfoModel coupon : ((CouponListAdapter) list.getAdapter()).getData()) {
            names.add(coupon.getCouponName());
        }
        return names;
    }
}
