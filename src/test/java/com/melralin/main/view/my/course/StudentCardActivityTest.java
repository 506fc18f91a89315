/*
 * Robolectric tests for the student card list. They run against a local backend that is reset and
 * signed in before each test. They check that valid cards are listed and a row opens its card by
 * ticket id, that a refresh finding no cards removes the old rows, and that a failed or refused
 * next page can be loaded again from the retry footer. `listOfTwelveCards` seeds the store so that
 * a second page exists.
 */
package com.melralin.main.view.my.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melralin.main.R;
import com.melralin.main.util.LoginStore;
import com.melralin.main.view.course.Screens;
import com.melralin.main.view.ticketcenter.StudentCardInfoActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class StudentCardActivityTest {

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
    public void validStudentCardsAreListedAndARowOpensItsCard() {
        Host host = Host.launch(StudentCardActivity.class).settle();
        // The card number shown in the row comes from the seeded card 711.
        assertTrue(host.texts().toString(), host.texts().contains("90011234"));

        ((RecyclerView) host.current().findViewById(R.id.studentCardRecyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the first row opens the card screen with that card's ticket id as a string
        // extra.
        assertEquals("711", host.await(StudentCardInfoActivity.class).getIntent().getStringExtra("ticketId"));
    }

    @Test
    public void aRefreshThatFindsNoCardsLeavesNoOldRows() {
        Host host = Host.launch(StudentCardActivity.class).settle();
        // The card's state in the store is changed after the first load, so the refresh that
        // follows finds no valid card.
        Backend.store().find("coursecards", "ticketid", "711").put("_state", "2");
        ((StudentCardActivity) host.current()).onRefresh();
        host.settle();

        RecyclerView list = host.current().findViewById(R.id.studentCardRecyclerView);
        // The only remaining item is the empty-state row, so no rows from the first load survive
        // the refresh.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(host.texts().toString(), host.texts().contains("没有学员卡"));
        assertFalse(host.texts().contains("90011234"));
    }

    /** A next page that fails is asked for again by a tap on the retry footer. */
    @Test
    public void failedPageIsLoadedOnRetry() throws Exception {
        final RecyclerView list = listOfTwelveCards();
        Screens.retryAFailedNextPage(list);
        Host.waitUntil("the second page", () -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 12);
    }

    /** A next page the server refuses (the sign-in lapsed) is not skipped but offered for retry. */
    @Test
    public void refusedPageIsLoadedOnRetry() throws Exception {
        final RecyclerView list = listOfTwelveCards();
        // Switching to a lapsed token makes the backend refuse the next page; the `finally` block
        // puts the valid token back even if scrolling throws, so the retry and later steps are
        // signed in again.
        LoginStore.setToken("token-lapsed");
        try {
            Screens.scrollToRetryFooter(list);
        } finally {
            LoginStore.setToken("token-13800138000");
        }
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // The retry is triggered by tapping the footer's failure text itself, not by scrolling
        // again.
        Screens.findText(list, "加载失败，请点我重试").performClick();
        Host.waitUntil("the second page", () -> adapter.getData().size() == 12);
    }

    /**
     * Seeds the stored card 711 plus 11 copies with ticket ids 7111 to 7121, 12 cards in all, then
     * launches the screen and checks that only the first page of 10 is shown.
     */
    private static RecyclerView listOfTwelveCards() {
        JSONObject card = Backend.store().find("coursecards", "ticketid", "711");
        for (int i = 1; i <= 11; i++) {
            JSONObject copy = (JSONObject) card.clone();
            copy.put("ticketid", 7110 + i);
            Backend.store().insert("coursecards", copy);
        }
        Host host = Host.launch(StudentCardActivity.class).settle();
        RecyclerView list = host.current().findViewById(R.id.studentCardRecyclerView);
        assertEquals(10, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        return list;
    }
}
