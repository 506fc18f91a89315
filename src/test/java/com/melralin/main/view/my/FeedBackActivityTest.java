/*
 * Checks the feedback screen in two cases. A non-blank message is stored in the feedback table
 * under user 1 and the page closes. A blank one is refused with a toast and nothing is stored.
 * Each test resets the Backend and signs in first.
 */
package com.melralin.main.view.my;

import static com.melralin.main.view.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melralin.main.R;
import com.melralin.main.util.LoginStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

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
    public void feedbackIsStoredAndThePageCloses() {
        Host host = Host.launch(FeedBackActivity.class).settle();
        type(host.current(), R.id.feedbackContent, "希望增加游泳馆");
        host.current().findViewById(R.id.feedbackBtn).performClick();
        host.settle();

        assertEquals("希望增加游泳馆", Backend.store().find("feedback", "_userid", "1").getString("content"));
        assertEquals("反馈成功，感谢您的反馈！", ShadowToast.getTextOfLatestToast());
        // A null current activity shows the screen finished itself after sending.
        assertNull(host.current());
    }

    @Test
    public void blankFeedbackIsNotSent() {
        Host host = Host.launch(FeedBackActivity.class).settle();
        type(host.current(), R.id.feedbackContent, "   ");
        host.current().findViewById(R.id.feedbackBtn).performClick();
        host.settle();

        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        // Spaces alone count as empty, so the feedback table stays empty and no request is
        // recorded.
        assertTrue(Backend.store().table("feedback").isEmpty());
    }
}
