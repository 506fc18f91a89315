/*
 * Tests the password change flow. ChangePasswordActivity sends an SMS code to the mobile saved in
 * LoginStore. A correct code opens SetPasswordActivity with the reset title. Matching new
 * passwords are then stored and the app signs out. A wrong code keeps the flow on the code screen,
 * and mismatched passwords are refused with the stored password left unchanged. Setup saves the
 * mobile as well as the token because the send-code step types no number.
 */
package com.melralin.main.view.my.accountsafe;

import static com.melralin.main.view.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;


import com.melralin.main.R;
import com.melralin.main.util.LoginStore;
import com.melralin.main.view.login.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import host.Host;

/** Changing the password: the SMS code to the stored mobile, then SetPasswordActivity. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signIn() {
        Backend.reset();
        LoginStore.setToken("token-13800138000");
        LoginStore.saveMobile(RuntimeEnvironment.getApplication(), "13800138000");
    }

    @Test
    public void checkedCodeLeadsToANewPasswordAndSignOut() {
        Host host = sendCode();
        // The issued code is read from the Backend for the saved mobile.
        type(host.current(), R.id.changePswCode, Backend.store().smsCode("13800138000"));
        host.current().findViewById(R.id.changePswBtn).performClick();
        SetPasswordActivity set = host.await(SetPasswordActivity.class);
        assertEquals("重置密码", set.getIntent().getStringExtra("title"));
        host.settle();

        type(host.current(), R.id.accountSafeSetNewPassword, "654321");
        type(host.current(), R.id.accountSafeSetConfirmPassowrd, "654321");
        host.current().findViewById(R.id.accountSafeSetPasswordBtn).performClick();

        assertNotNull(host.await(LoginActivity.class));
        // The store holds the new password exactly as typed.
        assertEquals("654321", Backend.store().userByToken("token-13800138000").getString("password"));
    }

    @Test
    public void wrongCodeStaysHere() {
        Host host = sendCode();
        String code = Backend.store().smsCode("13800138000");
        // Picks a six-digit code that differs from the issued one: 111111 if the issued code
        // happens to be 000000, otherwise 000000.
        type(host.current(), R.id.changePswCode, code.equals("000000") ? "111111" : "000000");
        host.current().findViewById(R.id.changePswBtn).performClick();
        host.settle();

        // A null here shows SetPasswordActivity never became current, so the flow stayed on the
        // code screen.
        assertNull(host.current(SetPasswordActivity.class));
        // Any toast is enough; its text is not checked.
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mismatchedPasswordsAreNotSent() {
        // SetPasswordActivity is launched directly, skipping the code step.
        Host host = Host.launch(SetPasswordActivity.class).settle();
        type(host.current(), R.id.accountSafeSetNewPassword, "654321");
        type(host.current(), R.id.accountSafeSetConfirmPassowrd, "654322");
        host.current().findViewById(R.id.accountSafeSetPasswordBtn).performClick();
        host.settle();

        assertEquals("确认密码与设置密码不同", ShadowToast.getTextOfLatestToast());
        // The seeded password 123456 remains in the store.
        assertEquals("123456", Backend.store().userByToken("token-13800138000").getString("password"));
    }

    /**
     * Opens the screen, taps send and returns the settled host, so the issued code is already in
     * the store for the caller to read.
     */
    private static Host sendCode() {
        Host host = Host.launch(ChangePasswordActivity.class).settle();
        host.current().findViewById(R.id.changePswSendCode).performClick();
        return host.settle();
    }
}
