package com.melralin.main.view.my;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.melralin.main.R;
import com.melralin.main.util.LoginStore;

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
public class InValidCouponListActivityTest {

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
    public void expiredAndUsedCouponsAreListedUnderTheInvalidTitle() {
        // as CouponListActivity opens it from the user's coupon list
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InValidCouponListActivity.class);
        intent.putExtra("venuesId", "0");
        intent.putExtra("sportItemKey", "0");
        intent.putExtra("productId", "0");
        intent.putExtra("price", "0");
        intent.putExtra("status", 2);
        Host host = Host.launch(intent).settle();

        List<String> names = CouponListActivityTest.names(host, R.id.invalidCouponRecyclerView);
        names.sort(null);
        assertEquals("[周末优惠券, 春季优惠券]", names.toString());
        assertEquals(true, host.texts().contains("无效优惠券"));
    }
}
