/*
 * Tests LoginActivity reached from a signed-out MainActivity, by SMS code and by password, with
 * its input checks and the agreement link, and holds helpers that other screen tests import:
 * askForLogin, titleAction and type. Before each test the Backend is reset, the stored token
 * cleared and location and storage permission granted. openLogin launches MainActivity into the
 * host field and asks LoginHelper for a user; the listener sets answered[0], so tests can see
 * whether the caller was answered. Tests that use the host field must call openLogin first, as it
 * is set only there.
 */
package com.melralin.main.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melralin.main.R;
import com.melralin.main.base.CommonWebViewActivity;
import com.melralin.main.util.LoginHelper;
import com.melralin.main.util.LoginStore;
import com.melralin.main.view.index.MainActivity;
import com.melralin.main.view.ticketcenter.TicketCenterActivity;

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
public class LoginActivityTest {

    /**
     * An instance field, so each test starts with false; askForLogin's listener writes into it.
     */
    private final boolean[] answered = {false};

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signedOut() {
        Backend.reset();
        LoginStore.clearToken();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void ticketIconAsksForLoginAndAfterSmsLoginOpensTheTicketCentre() {
        Host host = Host.launch(MainActivity.class).settle();
        // Title action 0 is the ticket icon; signed out, it leads to the login screen first.
        titleAction(host.current(), 0).performClick();
        LoginActivity login = host.await(LoginActivity.class);
        assertNotNull(login);
        type(login, R.id.loginNameAndCodePhone, "13800138000");
        login.findViewById(R.id.loginNameAndCodeSendCode).performClick();
        host.settle();
        // The code sent to this phone is read back from the Backend store.
        type(login, R.id.loginNameAndCode, Backend.store().smsCode("13800138000"));
        login.findViewById(R.id.loginBtn).performClick();

        assertNotNull(host.await(TicketCenterActivity.class));
        host.settle();
        assertTrue(login.isFinishing());
        // The token kept by the app must be the one the Backend holds for this user.
        assertEquals(Backend.store().userByMobile("13800138000").getString("token"), LoginStore.getToken2());
        // The ticket centre, once settled, shows this user's data.
        assertTrue(host.texts().contains("浦东网球中心"));
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordAndAnswersTheCallerOnTheRightOne() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.loginPhoneAndPasswordTab).performClick();
        type(login, R.id.loginNameAndPasswordUserName, "13800138000");
        type(login, R.id.loginNameAndPassword, "654321");
        login.findViewById(R.id.loginBtn).performClick();
        host.settle();
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong password keeps no token and leaves the caller unanswered.
        assertEquals("", LoginStore.getToken2());
        assertFalse(answered[0]);

        // Same form, with only the password changed to the one the reset store starts with.
        type(login, R.id.loginNameAndPassword, "123456");
        login.findViewById(R.id.loginBtn).performClick();
        host.settle();
        assertTrue(answered[0]);
        assertTrue(login.isFinishing());
        assertEquals(Backend.store().userByMobile("13800138000").getString("token"), LoginStore.getToken2());
    }

    @Test
    public void emptyOrShortPhoneAndWrongSmsCodeAreRefused() {
        LoginActivity login = openLogin();
        // Nothing typed: the empty-phone check answers at once, so no settle is needed.
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        // Seven digits fail the phone-number check.
        type(login, R.id.loginNameAndCodePhone, "1380013");
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());

        type(login, R.id.loginNameAndCodePhone, "13800138000");
        login.findViewById(R.id.loginNameAndCodeSendCode).performClick();
        host.settle();
        String code = Backend.store().smsCode("13800138000");
        // Picks a code sure to differ from the one sent: 111111 when the sent code is 000000, else
        // 000000.
        type(login, R.id.loginNameAndCode, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.loginBtn).performClick();
        host.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(answered[0]);
        // The screen stays open so the user can try again.
        assertFalse(login.isFinishing());
    }

    @Test
    public void protocolLinkOpensTheAgreementPage() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.loginProtocol).performClick();
        CommonWebViewActivity page = host.await(CommonWebViewActivity.class);
        assertNotNull(page);
        // The loaded address must equal the app's protocal_url string resource.
        assertEquals(page.getString(R.string.protocal_url), page.getIntent().getStringExtra("loadUrl"));
        assertTrue(host.texts().contains("用户使用协议"));
    }

    /**
     * Set by openLogin; tests that call host.settle or host.await use the activity openLogin
     * launched.
     */
    private Host host;

    /** A screen asks LoginHelper for a signed-in user, which opens the login screen. */
    private LoginActivity openLogin() {
        host = Host.launch(MainActivity.class).settle();
        return askForLogin(host, answered);
    }

    /** Asks LoginHelper on the showing MainActivity for a signed-in user; its answer sets answered[0]. */
    public static LoginActivity askForLogin(Host host, final boolean[] answered) {
        // host.current() must be a MainActivity, as it is cast; the listener ignores
        // redirectToSplash and only records that an answer came.
        LoginHelper.getInstance((MainActivity) host.current()).login(new LoginHelper.OnLoginResultListener() {
            @Override
            public void onResult(boolean redirectToSplash) {
                answered[0] = true;
            }
        });
        // Returns the LoginActivity that the request opens.
        return host.await(LoginActivity.class);
    }

    /** The title bar's action at index; a badge wraps its icon in a frame. */
    public static View titleAction(Activity activity, int index) {
        View action = ((ViewGroup) activity.findViewById(R.id.titleBarRightLayout)).getChildAt(index);
        // With a badge, the action is a frame whose first child is the icon, so that child is
        // returned for clicking.
        return action instanceof ViewGroup ? ((ViewGroup) action).getChildAt(0) : action;
    }

    /**
     * Sets the text directly on the EditText with that id, without key events.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
