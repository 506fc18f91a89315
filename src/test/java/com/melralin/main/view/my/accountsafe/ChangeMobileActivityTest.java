/*
 * Tests the change mobile screen. A new number with the SMS code sent to it replaces the stored
 * mobile, and the app returns to sign-in. A number too short gets a toast and no code is issued.
 */
package com.melralin.main.view.my.accountsafe;

import static com.melralin.main.view.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


import com.melralin.main.R;
import com.melralin.main.util.LoginStore;
import com.melralin.main.view.login.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class ChangeMobileActivityTest {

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
    public void newMobileWithItsSmsCodeReplacesTheOldAndSignsOut() {
        Host host = Host.launch(ChangeMobileActivity.class).settle();
        type(host.current(), R.id.changeMobile, "13900139000");
        host.current().findViewById(R.id.changeMobileSendCode).performClick();
        host.settle();
        // smsCode reads the code the Backend issued for that number, so the test types the right
        // one.
        type(host.current(), R.id.changeMobileCode, Backend.store().smsCode("13900139000"));
        // No settle follows; host.await waits for the sign-in screen.
        host.current().findViewById(R.id.changeMobileDoBtn).performClick();

        assertNotNull(host.await(LoginActivity.class));
        assertEquals("13900139000", Backend.store().userByToken("token-13800138000").getString("mobile"));
    }

    @Test
    public void shortMobileGetsNoCode() {
        Host host = Host.launch(ChangeMobileActivity.class).settle();
        // Seven digits, short of a full eleven-digit mobile, fail the check before any code is
        // requested.
        type(host.current(), R.id.changeMobile, "1390013");
        host.current().findViewById(R.id.changeMobileSendCode).performClick();
        host.settle();

        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        // A null code means the Backend never issued one for that number.
        assertEquals(null, Backend.store().smsCode("1390013"));
    }
}
