/*
 * Tests the user tab of MainActivity: its profile and counts for a signed-in user, its link into
 * the coupon list and on to the invalid coupons, and a profile update event sent after the tab is
 * gone. It also checks the sign-in prompt a guest gets. userTab() launches the main screen and
 * taps the third bottom tab. Setup resets the Backend and grants location and storage permissions,
 * while each test sets or clears the token itself because the guest case needs none.
 */
package com.melralin.main.view.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.main.EventCenter.EventBus;
import com.melralin.main.R;
import com.melralin.main.util.LoginStore;
import com.melralin.main.view.index.HomeFragment;
import com.melralin.main.view.index.MainActivity;
import com.melralin.main.view.login.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void setUp() {
        Backend.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void userTabShowsTheProfileAndCountsAndOpensTheCouponListWithItsLinkToTheInvalidOnes() {
        LoginStore.setToken("token-13800138000");
        Host host = userTab();
        assertEquals("动动", text(host, R.id.myHeadUserName));
        // The seeded user has two tickets and two coupons.
        assertEquals("2张", text(host, R.id.myTicketCount));
        assertEquals("2张", text(host, R.id.myCouponCount));

        host.current().findViewById(R.id.myCoupon).performClick();
        CouponListActivity coupons = host.await(CouponListActivity.class);
        assertEquals("优惠券", coupons.getIntent().getStringExtra("title"));
        // The tab opens the coupon list in status 1 with this title, as CouponListActivityTest
        // launches it.
        assertEquals(1, coupons.getIntent().getIntExtra("status", 0));
        // Settling only after await lets the list load before the invalid link's visibility is
        // read.
        host.settle();
        View invalid = coupons.findViewById(R.id.couponLookInvalidTitle);
        assertEquals(View.VISIBLE, invalid.getVisibility());
        invalid.performClick();
        assertNotNull(host.await(InValidCouponListActivity.class));
    }

    @Test
    public void aProfileUpdateAfterTheUserTabIsClosedReachesNoDeadTab() {
        LoginStore.setToken("token-13800138000");
        Host host = userTab();
        // Finishing the main activity removes the tab's screen, so the later dispatch has no live
        // tab to reach.
        host.current().finish();
        host.settle();
        // as EditUserInfoActivity announces a saved profile
        EventBus.getInstance("update_user_info").dispatch(null);
        // The test has no assertion: it passes as long as handling the event after settle throws
        // nothing.
        host.settle();
    }

    @Test
    public void userTabAsksAGuestToSignInAndBackReturnsToTheTabBefore() {
        LoginStore.clearToken();
        Host host = userTab();
        // Backing out of sign-in must return to MainActivity with the home tab shown rather than
        // the user tab.
        host.await(LoginActivity.class).onBackPressed();
        MainActivity main = host.await(MainActivity.class);
        host.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isVisible());
    }

    private static Host userTab() {
        Host host = Host.launch(MainActivity.class).settle();
        // The first child of the tab layout holds the tab views, and index 2 is the user tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) host.current().findViewById(R.id.mainPageBottomTabLayout)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        return host.settle();
    }

    private static String text(Host host, int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }
}
