package com.melralin.main.view.venues;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melralin.main.R;
import com.melralin.main.model.NoticeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The two notice screens: the venue's notices and the booking notice. */
@RunWith(RobolectricTestRunner.class)
public class VenuesNoticeActivityTest {

    @Test
    public void theVenuesNoticesAreShown() {
        NoticeModel notice = new NoticeModel();
        notice.setNoticeTitle("周一场地维护");
        notice.setNoticeContent("每周一 9:00-12:00 场地维护，暂停预订。");
        ArrayList<NoticeModel> notices = new ArrayList<>();
        notices.add(notice);
        Activity activity = open(VenuesNoticeActivity.class, new Intent().putParcelableArrayListExtra("noticeList", notices));

        assertEquals("周一场地维护", text(activity, R.id.noticeTitle));
        assertEquals("每周一 9:00-12:00 场地维护，暂停预订。", text(activity, R.id.noticeContent));
    }

    @Test
    public void withoutNoticesAFixedMessageShowsAndTheTitleHides() {
        Activity activity = open(VenuesNoticeActivity.class, new Intent());

        assertEquals("无购买须知！", text(activity, R.id.noticeContent));
        assertEquals(View.GONE, activity.findViewById(R.id.noticeTitle).getVisibility());
    }

    @Test
    public void theBookingNoticeIsShownFromHtmlOrAFallback() {
        Activity activity = open(VenuesTicketBookedNoticeActivity.class, new Intent().putExtra("notice", "<p>按小时预订<b>羽毛球</b>场地</p>"));
        assertEquals("按小时预订羽毛球场地", text(activity, R.id.bookedTicketNoticeText));

        activity = open(VenuesTicketBookedNoticeActivity.class, new Intent());
        assertEquals("无购买须知!", text(activity, R.id.bookedTicketNoticeText));
    }

    private static Activity open(Class<? extends Activity> screen, Intent extras) {
        Intent intent = new Intent(extras).setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }
}
