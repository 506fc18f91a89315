package com.melralin.main.view.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.alibaba.fastjson.JSONObject;
import com.melralin.main.R;
import com.melralin.main.util.LoginStore;
import com.melralin.main.view.login.LoginActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void messageIconMarksTheMessagesReadAndOpensTheList() {
        Backend.reset();
        LoginStore.setToken("token-13800138000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host host = Host.launch(MainActivity.class).settle();
        LoginActivityTest.titleAction(host.current(), 1).performClick();
        assertNotNull(host.await(MessageListActivity.class));
        host.settle();
        for (JSONObject message : Backend.store().where("messages", "_userid", "1")) {
            assertEquals(1, message.getIntValue("IsRead"));
        }
    }
}
