/*
 * Checks two settings actions. The update check must offer the newer version the Backend reports.
 * A confirmed logout must drop the stored token and open sign-in. Before each test the Backend is
 * reset, the user is signed in and write storage permission is granted.
 */
package com.melralin.main.view.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.melralin.main.R;
import com.melralin.main.util.LoginStore;
import com.melralin.main.view.login.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signIn() {
        Backend.reset();
        LoginStore.setToken("token-13800138000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void updateCheckOffersTheNewerVersion() {
        Host host = Host.launch(SettingActivity.class).settle();
        host.current().findViewById(R.id.settingCheckAndUpdate).performClick();
        host.settle();
        // The shown texts are the failure message, so a mismatch prints what the screen did
        // display.
        assertTrue(host.texts().toString(), host.texts().contains("最新版本为v2.1.0 是否更新到最新版本？"));
    }

    @Test
    public void confirmedLogoutDropsTheTokenAndOpensSignIn() {
        Host host = Host.launch(SettingActivity.class).settle();
        host.current().findViewById(R.id.settingExit).performClick();
        host.settle();
        // Logout only proceeds through the dialog's confirm button. No settle follows, because
        // host.await waits for the sign-in screen itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.customDialogConfirmBtn).performClick();

        assertNotNull(host.await(LoginActivity.class));
        // getToken2 returning an empty string shows the token was dropped.
        assertEquals("", LoginStore.getToken2());
    }
}
