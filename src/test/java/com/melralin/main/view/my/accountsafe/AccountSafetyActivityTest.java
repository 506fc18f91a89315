/*
 * Covers the WeChat binding row of the account safety screen. One test seeds a bound account and
 * checks the masked mobile, WeChat nickname and password entry are shown. It then unbinds through
 * the confirm dialog. The other test tries to bind while WeChat is not installed and expects a
 * toast with the stored flag left unchanged.
 */
package com.melralin.main.view.my.accountsafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.melralin.main.R;
import com.melralin.main.util.LoginStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class AccountSafetyActivityTest {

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
    public void boundWeixinIsUnbound() {
        JSONObject user = Backend.store().userByToken("token-13800138000");
        // Editing the stored user before launch makes the screen open with the account shown as
        // bound.
        user.put("isBindWX", true);
        user.put("wxNickName", "动动的微信");
        Host host = Host.launch(AccountSafetyActivity.class).settle();
        List<String> texts = host.texts();
        // The mobile 13800138000 shows as 138****8000, keeping the first three and last four
        // digits.
        assertTrue(texts.toString(), texts.contains("138****8000"));
        assertTrue(texts.contains("动动的微信"));
        assertTrue(texts.contains("修改密码"));

        host.current().findViewById(R.id.accountSafeWeixinLayout).performClick();
        host.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.customDialogConfirmBtn).performClick();
        host.settle();

        // user still refers to the stored record, so its flag reflects the unbind.
        assertFalse(user.getBooleanValue("isBindWX"));
        // After unbinding, the row offers binding again.
        assertTrue(host.texts().contains("绑定"));
    }

    @Test
    public void bindingWithoutWeixinInstalledTellsSo() {
        Host host = Host.launch(AccountSafetyActivity.class).settle();
        host.current().findViewById(R.id.accountSafeWeixinLayout).performClick();
        host.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.customDialogConfirmBtn).performClick();
        host.settle();

        assertEquals("您还未安装微信请先安装", ShadowToast.getTextOfLatestToast());
        // The bind flag stays false in the store.
        assertFalse(Backend.store().userByToken("token-13800138000").getBooleanValue("isBindWX"));
    }
}
