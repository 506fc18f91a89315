package com.melralin.main.view.my.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.melralin.main.R;
import com.melralin.main.util.LoginStore;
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
        assertEquals(2, list.getAdapter().getItemCount() - 1);
        assertTrue(host.texts().contains("80012345"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        SportCardInfoActivity card = host.await(SportCardInfoActivity.class);
        assertEquals("701", card.getIntent().getStringExtra("ticketId"));
    }
}
