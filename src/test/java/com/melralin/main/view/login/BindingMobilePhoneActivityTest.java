/*
 * Walks the phone-binding screen as it is reached from login: a signed-out MainActivity asks
 * LoginHelper for a user, which opens LoginActivity, and the test starts
 * BindingMobilePhoneActivity from it with openId and accessToken extras. It types the phone, sends
 * a code, reads that code back from the Backend store and finishes the binding. It then checks
 * that the kept token is the user's, that the login caller got its answer, and that both screens
 * close back to MainActivity.
 */
package com.melralin.main.view.login;

import static com.melralin.main.view.login.LoginActivityTest.askForLogin;
import static com.melralin.main.view.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.melralin.main.R;
import com.melralin.main.util.LoginStore;
import com.melralin.main.view.index.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class BindingMobilePhoneActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void bindingAPhoneAfterWeixinAuthSignsInAndClosesBindingAndLogin() {
        Backend.reset();
        LoginStore.clearToken();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A one-element array so the anonymous listener inside askForLogin can set it.
        final boolean[] answered = {false};
        Host host = Host.launch(MainActivity.class).settle();
        LoginActivity login = askForLogin(host, answered);
        Intent intent = new Intent(login, BindingMobilePhoneActivity.class);
        intent.putExtra("openId", "wx-open-1");
        intent.putExtra("accessToken", "wx-token-1");
        // Started from the login screen so both sit on the stack and both must finish.
        login.startActivity(intent);
        BindingMobilePhoneActivity bind = host.await(BindingMobilePhoneActivity.class);

        type(bind, R.id.bindPhoneNumber, "13800138000");
        bind.findViewById(R.id.bindPhoneSendCode).performClick();
        host.settle();
        // The code is read from the Backend store, so it matches whatever the send produced.
        type(bind, R.id.bindPhoneCode, Backend.store().smsCode("13800138000"));
        bind.findViewById(R.id.bindPhoneFinishBtn).performClick();
        host.settle();

        // The token kept by the app must be the one the Backend holds for this user.
        assertEquals(Backend.store().userByMobile("13800138000").getString("token"), LoginStore.getToken2());
        assertTrue(answered[0]);
        assertTrue(bind.isFinishing());
        assertTrue(login.isFinishing());
        assertTrue(host.current() instanceof MainActivity);
    }
}
