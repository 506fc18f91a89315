/*
 * Tests the forgotten-password screen, once reached from the login screen's password tab and once
 * launched on its own. Each test resets the Backend, where user 13800138000 starts with password
 * 123456, and codes sent through the screen are read back from the store. The first test follows
 * the result intent back into LoginActivity's fields. The second checks that a short password is
 * refused without settling and a wrong code after the request, with the password unchanged both
 * times.
 */
package com.melralin.main.view.login;

import static com.melralin.main.view.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.melralin.main.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void reset() {
        Backend.reset();
    }

    @Test
    public void resetFromTheLoginScreenChangesThePasswordAndFillsTheLoginForm() {
        Host host = Host.launch(LoginActivity.class).settle();
        Activity login = host.current();
        // The forgotten-password link is on the password tab, so that tab is selected first.
        login.findViewById(R.id.loginPhoneAndPasswordTab).performClick();
        login.findViewById(R.id.loginForgetPassword).performClick();
        host.settle();
        // After settle, host.current() is the screen the link started.
        Activity forget = host.current();
        type(forget, R.id.forget_mobile_phone, "13800138000");
        forget.findViewById(R.id.forget_send_code).performClick();
        host.settle();
        type(forget, R.id.forget_code_edit, Backend.store().smsCode("13800138000"));
        type(forget, R.id.forget_new_password, "newpass1");
        forget.findViewById(R.id.forget_code_done).performClick();
        host.settle();

        assertEquals("newpass1", Backend.store().userByMobile("13800138000").getString("password"));
        assertTrue(forget.isFinishing());
        // The result is read from the shadow; the login screen gets it only after the next settle.
        assertEquals(Activity.RESULT_OK, shadowOf(forget).getResultCode());
        Intent result = shadowOf(forget).getResultIntent();
        assertEquals("13800138000", result.getStringExtra("mobile"));
        assertEquals("newpass1", result.getStringExtra("password"));
        // This settle delivers the result to LoginActivity, which fills its user name and password
        // fields.
        host.settle();
        assertEquals("13800138000", ((EditText) login.findViewById(R.id.loginNameAndPasswordUserName)).getText().toString());
        assertEquals("newpass1", ((EditText) login.findViewById(R.id.loginNameAndPassword)).getText().toString());
    }

    @Test
    public void aWrongCodeOrAShortPasswordLeavesThePasswordAsItWas() {
        Host host = Host.launch(ForgetPasswordActivity.class).settle();
        Activity forget = host.current();
        type(forget, R.id.forget_mobile_phone, "13800138000");
        forget.findViewById(R.id.forget_send_code).performClick();
        host.settle();
        type(forget, R.id.forget_code_edit, Backend.store().smsCode("13800138000"));
        type(forget, R.id.forget_new_password, "12345");
        // No settle before the toast check: five characters against a six-character minimum is
        // refused on the spot.
        forget.findViewById(R.id.forget_code_done).performClick();
        assertEquals("密码长度不能小于6位", ShadowToast.getTextOfLatestToast());

        String code = Backend.store().smsCode("13800138000");
        // Picks a code sure to differ from the one sent: 111111 when the sent code is 000000, else
        // 000000.
        type(forget, R.id.forget_code_edit, code.equals("000000") ? "111111" : "000000");
        type(forget, R.id.forget_new_password, "newpass1");
        forget.findViewById(R.id.forget_code_done).performClick();
        host.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // 123456 is the password the reset store starts with, unchanged after both refusals.
        assertEquals("123456", Backend.store().userByMobile("13800138000").getString("password"));
        assertFalse(forget.isFinishing());
    }
}
