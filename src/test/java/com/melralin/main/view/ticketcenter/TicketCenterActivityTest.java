/*
 * Robolectric tests of the ticket centre, which lists the valid sport and student cards, and of
 * the invalid-ticket screen opened from its first title action. Each test resets the backend and
 * signs in first, so every list is loaded from the same seeded tickets. A student card row opens
 * its detail screen, and the invalid screen lists expired cards. The last test pages the expired
 * tab and then switches tabs away and back, checking that the reload does not duplicate rows.
 */
package com.melralin.main.view.ticketcenter;

import static com.melralin.main.view.login.LoginActivityTest.titleAction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melralin.main.R;
import com.melralin.main.model.ticketcenter.TicketListItem;
import com.melralin.main.util.LoginStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class TicketCenterActivityTest {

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
    public void validCardsListedAndAStudentCardRowOpensItsDetail() {
        // The valid list must hold the two venue cards and the student course, and must leave out
        // the swimming venue whose ticket is expired.
        Host host = Host.launch(TicketCenterActivity.class).settle();
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("徐汇羽毛球馆"));
        assertTrue(texts.contains("浦东网球中心"));
        assertTrue(texts.contains("少儿羽毛球启蒙班"));
        assertFalse(texts.contains("黄浦游泳馆"));

        RecyclerView cards = host.current().findViewById(R.id.ticketCenterStudentCardRecyclerView);
        // Clicking row 0 starts StudentCardInfoActivity; await returns that activity, and settle
        // lets its load finish before the code view is read.
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        StudentCardInfoActivity detail = host.await(StudentCardInfoActivity.class);
        assertNotNull(detail);
        host.settle();
        assertEquals("90011234", ((TextView) detail.findViewById(R.id.studentCardInfoValidateCode)).getText().toString());
        assertTrue(host.texts().contains("周六上午班"));
    }

    @Test
    public void invalidActionListsTheExpiredCards() {
        Host host = Host.launch(TicketCenterActivity.class).settle();
        // Title action 0 is the entry to the invalid-ticket screen, whose expired list must
        // include the swimming venue and its expired label.
        titleAction(host.current(), 0).performClick();
        assertNotNull(host.await(InvalidTicketActivity.class));
        host.settle();
        assertTrue(host.texts().toString(), host.texts().contains("黄浦游泳馆"));
        assertTrue(host.texts().contains("已过期"));
    }

    /** Showing the expired-card tab again reloads it from page 1, not the page it had reached. */
    @Test
    public void expiredCardsShowOnceAfterTheirTabIsShownAgain() throws Exception {
        // Ten clones of expired ticket 703 get ids 7031 to 7040 (7030 + i for i = 1 to 10), so the
        // tab holds 11 expired cards, enough to need a second page.
        JSONObject expired = Backend.store().find("tickets", "ticketid", "703");
        for (int i = 1; i <= 10; i++) {
            JSONObject copy = (JSONObject) expired.clone();
            copy.put("ticketid", 7030 + i);
            Backend.store().insert("tickets", copy);
        }
        Host host = Host.launch(InvalidTicketActivity.class).settle();
        RecyclerView list = host.current().findViewById(R.id.invalidTicketFragmentRecyclerView);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Scrolling to the last row triggers load-more, and waitUntil polls until all 11 cards are
        // in the adapter.
        list.scrollToPosition(adapter.getItemCount() - 1);
        Host.waitUntil("the second page", () -> adapter.getData().size() == 11);

        TabLayout tabs = host.current().findViewById(R.id.invalidTicketTabLayout);
        // Selecting tab 1 and then tab 0 makes the expired tab load again, which must start from
        // page 1.
        tabs.getTabAt(1).select();
        host.settle();
        tabs.getTabAt(0).select();
        host.settle();
        List<String> ids = new ArrayList<>();
        for (Object item : adapter.getData()) ids.add(String.valueOf(((TicketListItem) item).getTicketid()));
        // The set size equals the list size only when no ticket id repeats, so appending page 1
        // onto the 11 rows already held would fail here.
        assertEquals(ids.toString(), new HashSet<>(ids).size(), ids.size());
    }
}
