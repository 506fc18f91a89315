/*
 * Robolectric tests of the two notice screens opened with an empty Intent, so neither has a notice
 * to show. They are built directly with Robolectric.buildActivity and use no backend. The general
 * notice shows a fixed message and hides its title, and the booking notice shows its own fixed
 * message.
 */
package com.melralin.main.view.venues;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melralin.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two notice screens without a notice to show; with one they are reached from the detail and the slot grid. */
@RunWith(RobolectricTestRunner.class)
public class VenuesNoticeActivityTest {

    @Test
    public void withoutNoticesAFixedMessageShowsAndTheTitleHides() {
        // With no notice extra, the content view falls back to the fixed message and the title
        // view is GONE.
        Activity activity = open(VenuesNoticeActivity.class);

        assertEquals("无购买须知！", text(activity, R.id.noticeContent));
        assertEquals(View.GONE, activity.findViewById(R.id.noticeTitle).getVisibility());
    }

    @Test
    public void withoutABookingNoticeAFixedMessageShows() {
        Activity activity = open(VenuesTicketBookedNoticeActivity.class);
        // The booking notice's fallback message ends in an ASCII exclamation mark, unlike the
        // full-width one on the other screen.
        assertEquals("无购买须知!", text(activity, R.id.bookedTicketNoticeText));
    }

    private static Activity open(Class<? extends Activity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // setup() takes the activity through create, start and resume, so its views can be read at
        // once.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        // The text is trimmed so that whitespace around the shown message does not affect the
        // comparison.
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }
}
