package com.melralin.main.view.my.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.melralin.main.R;
import com.melralin.main.util.LoginStore;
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
        assertTrue(host.texts().toString(), host.texts().contains("90011234"));

        ((RecyclerView) host.current().findViewById(R.id.studentCardRecyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("711", host.await(StudentCardInfoActivity.class).getIntent().getStringExtra("ticketId"));
    }
}
