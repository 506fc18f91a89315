/*
 * Checks AppUpdateChecker's version check against the local backend, run with a plain Application
 * so MyApplication is not started. The listener callback is the only sign the asynchronous check
 * has finished. Each test therefore stores the callback's answer in a final array the anonymous
 * class can write and waits on it with Host.waitUntil.
 */
package com.melralin.main.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.melralin.main.model.user.UpdateVersionInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppUpdateCheckerTest {

    /** Settings' "check for updates": a newer server version is reported and the waiting dialog goes away. */
    @Test
    public void newerVersionIsReportedAndTheWaitingDialogCloses() throws Exception {
        Backend.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] newer = new boolean[1];
        final boolean[] answered = new boolean[1];

        AppUpdateChecker.getInstance(activity).checkUpdate(true, new AppUpdateChecker.UpdateCheckListener() {
            @Override
            public void onUpdateChecked(UpdateVersionInfoModel versionModel, boolean hasNewVersion) {
                newer[0] = hasNewVersion;
                answered[0] = true;
            }
        });
        // With true as the first argument, a waiting dialog is already showing before any answer.
        // The check must dismiss it once the answer arrives.
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        Host.waitUntil("the version answer", () -> answered[0]);

        assertTrue(newer[0]);
        assertFalse(waiting.isShowing());
    }

    /** Versions compare part by part as numbers: 1.10.0 is newer than an installed 1.9.0. */
    @Test
    public void twoDigitVersionPartIsNewer() throws Exception {
        Backend.start();
        // Compared as text, 1.10.0 would sort below 1.9.0, so this stored latest version tells a
        // numeric compare from a string one.
        Backend.store().find("versions", "vertype", "1").put("latestver", "1.10.0");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sets the installed version name, which the checker reads through the package manager.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.9.0";
        // A Boolean array starts as null, so the wait can tell "no answer yet" from a false
        // answer.
        final Boolean[] newer = new Boolean[1];

        AppUpdateChecker.getInstance(activity).checkUpdate(false, new AppUpdateChecker.UpdateCheckListener() {
            @Override
            public void onUpdateChecked(UpdateVersionInfoModel versionModel, boolean hasNewVersion) {
                newer[0] = hasNewVersion;
            }
        });
        Host.waitUntil("the version answer", () -> newer[0] != null);
        // The store is reset here because this test changed the version row and the class has no
        // per-test reset.
        Backend.reset();

        assertTrue(newer[0]);
    }
}
