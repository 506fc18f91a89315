/*
 * Robolectric tests for registration, reached from the login screen that the main screen opens.
 * One test registers with the code the backend recorded for the mobile number, then checks the
 * stored user and password, that the saved token is the user's, that the login request was
 * answered, and that only the main screen is left. The other checks that a code shorter than six
 * characters is refused by a toast before any user is created. `openRegister` drives the path to
 * the register screen and keeps the `Host` in a field for the tests to settle.
 */
package com.melralin.main.view.register;

import static com.melralin.main.view.login.LoginActivityTest.askForLogin;
import static com.melralin.main.view.login.LoginActivityTest.titleAction;
import static com.melralin.main.view.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.alibaba.fastjson.JSONObject;
import com.melralin.main.R;
import com.melralin.main.util.LoginStore;
import com.melralin.main.view.index.MainActivity;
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

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * A one-element array so the login request made by `askForLogin` can record that it was
     * answered; each test gets a fresh false value.
     */
    private final boolean[] answered = {false};
    /**
     * Set by `openRegister` and used by each test to settle and to read the current screen.
     */
    private Host host;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signedOut() {
        Backend.reset();
        // Tests start signed out, so opening the login screen and registering begin without a
        // token.
        LoginStore.clearToken();
        // The location and storage permissions are granted before the main screen is launched in
        // `openRegister`.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void registeringKeepsThePasswordTypedSignsInAndClosesLoginAndRegister() {
        RegisterActivity register = openRegister();
        type(register, R.id.registerMobile, "13900139000");
        type(register, R.id.registerPassword, "secret1");
        // The code must be requested first, so that the backend has a code for this mobile.
        register.findViewById(R.id.registerSendCode).performClick();
        host.settle();
        // The code typed is the one the backend recorded for this mobile, so the register request
        // is sent with a valid code.
        type(register, R.id.registerCode, Backend.store().smsCode("13900139000"));
        register.findViewById(R.id.registerBtn).performClick();
        host.settle();

        JSONObject user = Backend.store().userByMobile("13900139000");
        assertNotNull(user);
        // The stored password is exactly what was typed, and the saved token matches the new
        // user's token, which shows that registering also signed in.
        assertEquals("secret1", user.getString("password"));
        assertEquals(user.getString("token"), LoginStore.getToken2());
        assertTrue(answered[0]);
        // Both login and register have closed, leaving the main screen current, and the original
        // login request was answered.
        assertTrue(host.current() instanceof MainActivity);
    }

    @Test
    public void aCodeShorterThanSixIsRefusedBeforeAnyRequest() {
        RegisterActivity register = openRegister();
        type(register, R.id.registerMobile, "13900139000");
        type(register, R.id.registerPassword, "secret1");
        // "123" has 3 characters, fewer than six, so it is refused on the screen.
        type(register, R.id.registerCode, "123");
        register.findViewById(R.id.registerBtn).performClick();
        host.settle();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        // No user exists afterwards and the login request is still unanswered, which shows that no
        // register request reached the backend.
        assertNull(Backend.store().userByMobile("13900139000"));
        assertFalse(answered[0]);
    }

    /** The login screen a screen opened through LoginHelper, then its "注册" action. */
    private RegisterActivity openRegister() {
        // The main screen is launched first so the login screen opens on top of it, as it would
        // for a signed-out user.
        host = Host.launch(MainActivity.class).settle();
        LoginActivity login = askForLogin(host, answered);
        // Title action 0 on the login screen is the one that opens registration.
        titleAction(login, 0).performClick();
        return host.await(RegisterActivity.class);
    }
}
