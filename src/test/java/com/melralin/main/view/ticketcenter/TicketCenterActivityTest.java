package com.melralin.main.view.ticketcenter;

import static com.melralin.main.view.login.LoginActivityTest.titleAction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melralin.main.R;
import com.melralin.main.util.LoginStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        Host host = Host.launch(TicketCenterActivity.class).settle();
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("徐汇羽毛球馆"));
        assertTrue(texts.contains("浦东网球中心"));
        assertTrue(texts.contains("少儿羽毛球启蒙班"));
        assertFalse(texts.contains("黄浦游泳馆"));

        RecyclerView cards = host.current().findViewById(R.id.ticketCenterStudentCardRecyclerView);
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
        titleAction(host.current(), 0).performClick();
        assertNotNull(host.await(InvalidTicketActivity.class));
        host.settle();
        assertTrue(host.texts().toString(), host.texts().contains("黄浦游泳馆"));
        assertTrue(host.texts().contains("已过期"));
    }
}
