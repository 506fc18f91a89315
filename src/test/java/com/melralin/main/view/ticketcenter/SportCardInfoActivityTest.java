/*
 * Robolectric test of the sport card detail screen, launched with an Intent that carries a ticket
 * id, a background colour and an optional status. The backend starts once for the class and is
 * reset before each test, and each test then runs with a sign-in token. A card launched without a
 * status must show its validation code, a QR drawable and its venue name. A card launched with a
 * status must hide the code and show the status view instead.
 */
package com.melralin.main.view.ticketcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.main.R;
import com.melralin.main.util.LoginStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class SportCardInfoActivityTest {

    /**
     * The backend starts once for the whole class; the reset in signIn restores its seeded rows
     * before each test.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signIn() {
        Backend.reset();
        // The token is set after the reset, so every launch in a test runs as a signed-in user.
        LoginStore.setToken("token-13800138000");
    }

    @Test
    public void validCardShowsItsCodeAndQrAndAnExpiredOneItsStatusInstead() {
        // Ticket 701 with a null status is the valid case: its code, QR image and venue text must
        // all be on screen.
        Host host = Host.launch(card("701", null)).settle();
        TextView code = host.current().findViewById(R.id.sportCardValidateCode);
        assertEquals("80012345", code.getText().toString());
        assertTrue(code.isShown());
        assertNotNull(((ImageView) host.current().findViewById(R.id.sportCardValidateImage)).getDrawable());
        assertTrue(host.texts().contains("徐汇羽毛球馆"));

        // Relaunching with status "已过期" switches the layout, so the code view becomes GONE and the
        // status view is shown.
        host = Host.launch(card("703", "已过期")).settle();
        assertEquals(View.GONE, host.current().findViewById(R.id.sportCardValidateCode).getVisibility());
        assertTrue(host.current().findViewById(R.id.sportCardStatus).isShown());
    }

    /**
     * Builds the launch Intent; a null status is still put as an extra, and the first test relies
     * on that reading as no status.
     */
    private static Intent card(String ticketId, String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportCardInfoActivity.class);
        intent.putExtra("ticketId", ticketId);
        intent.putExtra("bgColor", "#3BB4F2");
        intent.putExtra("status", status);
        return intent;
    }
}
