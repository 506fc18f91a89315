/*
 * Tests MessageListActivity's paging for the signed-in user 13800138000: newest first, ten to a
 * page, and the next page loaded on scrolling to the end or, after that load fails, on tapping the
 * footer. The Backend is reset and the token set before each test. The failure comes from pointing
 * melralin.api.url at an unreachable local port only while the scroll settles, then restoring it
 * so the retry reaches the Backend.
 */
package com.melralin.main.view.index;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.melralin.main.R;
import com.melralin.main.util.LoginStore;
import com.melralin.main.view.index.adapter.MessageListAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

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
    public void messagesShowNewestFirstTenToAPageAndTheRestWhenScrolledToTheEnd() {
        Host host = Host.launch(MessageListActivity.class).settle();
        RecyclerView list = host.current().findViewById(R.id.messageRecyclerView);
        MessageListAdapter adapter = (MessageListAdapter) list.getAdapter();
        // The first page holds ten messages.
        assertEquals(10, adapter.getData().size());
        assertEquals("系统升级通知：本周日凌晨维护两小时。", adapter.getData().get(0).getContent());

        list.scrollToPosition(adapter.getItemCount() - 1);
        host.settle();
        // 12 = the first 10 plus 2 more, so the store has twelve messages for this user; with
        // newest first, the last is the oldest.
        assertEquals(12, adapter.getData().size());
        assertEquals("您的订单已支付成功，请按时到场。", adapter.getData().get(11).getContent());
    }

    @Test
    public void aPageThatFailedLoadsWhenTheFooterIsTapped() {
        Host host = Host.launch(MessageListActivity.class).settle();
        RecyclerView list = host.current().findViewById(R.id.messageRecyclerView);
        MessageListAdapter adapter = (MessageListAdapter) list.getAdapter();
        String url = System.getProperty("melralin.api.url");
        // Port 9 on the local host is expected to refuse, so the page request fails.
        System.setProperty("melralin.api.url", "http://127.0.0.1:9");
        try {
            list.scrollToPosition(adapter.getItemCount() - 1);
            host.settle();
        } finally {
            // Restored in finally so a failed step cannot leave later tests pointed at the
            // unreachable port; system properties outlive a single test.
            System.setProperty("melralin.api.url", url);
        }
        // Still ten: the failed page added nothing.
        assertEquals(10, adapter.getData().size());

        // The footer sits at the last adapter position; its click asks for the failed page again.
        list.findViewHolderForAdapterPosition(adapter.getItemCount() - 1).itemView.performClick();
        host.settle();
        assertEquals(12, adapter.getData().size());
    }
}
