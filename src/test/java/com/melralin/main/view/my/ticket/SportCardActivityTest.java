/*
 * Robolectric tests for the sport card list. They run against a local backend that is reset and
 * signed in first. They check that the two valid seeded cards are listed and a row opens its card,
 * that a refresh finding no valid cards leaves only the empty-state row, and that a failed next
 * page loads after a retry from its footer.
 */
package com.melralin.main.view.my.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melralin.main.R;
import com.melralin.main.util.LoginStore;
import com.melralin.main.view.course.Screens;
import com.melralin.main.view.ticketcenter.SportCardInfoActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class SportCardActivityTest {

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
    public void validCardsAreListedAndARowOpensItsCard() {
        Host host = Host.launch(SportCardActivity.class).settle();
        RecyclerView list = host.current().findViewById(R.id.sportCardActivityRecyclerView);
        // The adapter counts one row beyond the cards, so subtracting 1 leaves the two seeded
        // cards 701 and 702.
        assertEquals(2, list.getAdapter().getItemCount() - 1);
        assertTrue(host.texts().contains("80012345"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        SportCardInfoActivity card = host.await(SportCardInfoActivity.class);
        // The card screen receives the tapped card's ticket id, 701 for the first row.
        assertEquals("701", card.getIntent().getStringExtra("ticketId"));
    }

    @Test
    public void aRefreshThatFindsNoCardsLeavesNoOldRows() {
        Host host = Host.launch(SportCardActivity.class).settle();
        // Both seeded cards are given a state that the backend no longer returns, so the refresh
        // finds no cards at all.
        Backend.store().find("tickets", "ticketid", "701").put("_state", "2");
        Backend.store().find("tickets", "ticketid", "702").put("_state", "2");
        ((SportCardActivity) host.current()).onRefresh();
        host.settle();

        RecyclerView list = host.current().findViewById(R.id.sportCardActivityRecyclerView);
        // After the empty refresh the single remaining item carries "没有运动卡", and the old card
        // number must be gone.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(host.texts().toString(), host.texts().contains("没有运动卡"));
        assertFalse(host.texts().contains("80012345"));
    }

    /** A next page that fails is asked for again by a tap on the retry footer. */
    @Test
    public void failedPageIsLoadedOnRetry() throws Exception {
        // Cloning card 701 ten times with ids 7011 to 7020 gives 12 cards with 702, a first page
        // of 10 and a second page of 2.
        JSONObject card = Backend.store().find("tickets", "ticketid", "701");
        for (int i = 1; i <= 10; i++) {
            JSONObject copy = (JSONObject) card.clone();
            copy.put("ticketid", 7010 + i);
            Backend.store().insert("tickets", copy);
        }
        Host host = Host.launch(SportCardActivity.class).settle();
        final RecyclerView list = host.current().findViewById(R.id.sportCardActivityRecyclerView);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        assertEquals(10, adapter.getData().size());

        Screens.retryAFailedNextPage(list);
        // The wait passes only when the retried page appends the last 2 cards.
        Host.waitUntil("the second page", () -> adapter.getData().size() == 12);
    }
}
