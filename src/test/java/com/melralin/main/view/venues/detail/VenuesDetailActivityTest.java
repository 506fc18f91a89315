/*
 * Robolectric tests of the venue detail, opened as the home venue list opens it with a venue id
 * and a sport key. The screen shows the venue's notice, contact, tickets, facility data and
 * comments for the selected sport tab. Each test starts signed out after a backend reset. The
 * favourite heart (title action 1) adds and removes rows in the backend's favorites table, or
 * sends a signed-out user to login. Header taps open the notice, map, photo preview and comment
 * list with the venue's data.
 */
package com.melralin.main.view.venues.detail;

import static com.melralin.main.view.login.LoginActivityTest.titleAction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.melralin.main.CommonMapActivity;
import com.melralin.main.PreviewPhotoActivity;
import com.melralin.main.R;
import com.melralin.main.util.LoginStore;
import com.melralin.main.view.login.LoginActivity;
import com.melralin.main.view.venues.VenuesNoticeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class VenuesDetailActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void reset() {
        Backend.reset();
        // The token is cleared so each test starts signed out, and a test that needs a user sets
        // the token itself.
        LoginStore.clearToken();
    }

    @Test
    public void theVenueShowsItsNoticeTicketsDataAndComments() {
        // The badminton key selects that sport's tickets and data, so the basketball data for the
        // same venue must not appear.
        List<String> texts = open("1001", "badminton").texts();

        assertTrue(texts.containsAll(Arrays.asList("徐汇羽毛球馆", "周一场地维护", "联系电话: 021-64001001",
                "羽毛球订场", "羽毛球畅打", "8片标准木地板场地", "周末人多，要早点订。", "场地干净，灯光很好。")));
        assertFalse(texts.contains("2个室内篮球半场"));
    }

    @Test
    public void anotherSportTabShowsThatSportsTicketsAndData() {
        Host host = open("1001", "badminton");
        TabLayout tabs = host.current().findViewById(R.id.venuesDetailTicketFragmentTabLayout);
        // Tab 1 switches the venue to its basketball tickets and data, replacing the badminton
        // ones.
        tabs.getTabAt(1).select();
        host.settle();

        List<String> texts = host.texts();
        assertTrue(texts.containsAll(Arrays.asList("篮球半场", "2个室内篮球半场")));
        assertFalse(texts.contains("羽毛球订场"));
        assertFalse(texts.contains("8片标准木地板场地"));
    }

    @Test
    public void aSignedInUserAddsAndRemovesTheFavourite() {
        LoginStore.setToken("token-13800138000");
        Host host = open("1004", "basketball");

        // The first click stores a favourite row for venue 1004 and the second click removes it.
        favourite(host).performClick();
        host.settle();
        assertNotNull(favourite("1004"));

        favourite(host).performClick();
        host.settle();
        assertNull(favourite("1004"));
    }

    /** Back from another venue's detail, the heart acts on this venue's own favourite state. */
    @Test
    public void favouriteStateSurvivesAnotherVenuesDetail() {
        LoginStore.setToken("token-13800138000");
        Host host = open("1001", "badminton");
        Activity first = host.current();
        // A second detail screen for 1004 is opened on top of 1001's and then finished, so the
        // heart clicked next belongs to 1001's screen.
        first.startActivity(new Intent(first, VenuesDetailActivity.class)
                .putExtra("venues_id_key", "1004").putExtra("sport_item_key", "basketball"));
        host.settle();
        host.current().finish();
        host.settle();

        // The click is checked against venue 1001's row, so state left over from the 1004 screen
        // would show up as a wrong result here.
        favourite(host).performClick();
        host.settle();
        assertNull(favourite("1001"));
    }

    @Test
    public void aSignedOutUserIsAskedToLogInFirst() {
        Host host = open("1004", "basketball");
        // Signed out, the click opens the login screen and stores no favourite row.
        favourite(host).performClick();

        assertNotNull(host.await(LoginActivity.class));
        assertNull(favourite("1004"));
    }

    @Test
    public void noticeAddressPictureAndCommentsOpenTheirScreens() {
        Host host = open("1001", "badminton");

        // Each tap opens a screen from a header view, checks what it got, and finishes it so the
        // next tap hits the detail again.
        Activity notice = tap(host, R.id.venuesDetailHeaderNotice, VenuesNoticeActivity.class);
        assertTrue(host.texts().contains("每周一 9:00-12:00 场地维护，暂停预订。"));
        back(host, notice);

        Activity map = tap(host, R.id.venuesDetailHeaderAddress, CommonMapActivity.class);
        // The map receives the venue's coordinates as strings with six decimal places.
        assertEquals("31.190270", map.getIntent().getStringExtra("latitude"));
        assertEquals("121.437080", map.getIntent().getStringExtra("longitude"));
        back(host, map);

        Activity photos = tap(host, R.id.venuesDetailHeaderVenuesImage, PreviewPhotoActivity.class);
        // The preview screen gets the venue's 3 picture URLs in its list extra.
        assertEquals(3, photos.getIntent().getStringArrayListExtra("list").size());
        back(host, photos);

        Activity comments = tap(host, R.id.venuesDetailSeeMoreComment, VenuesCommentListActivity.class);
        assertEquals("1001", comments.getIntent().getStringExtra("venuesId"));
    }

    /** The detail as the home venue list opens it. */
    private static Host open(String venuesId, String sportKey) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VenuesDetailActivity.class)
                .putExtra("venues_id_key", venuesId)
                .putExtra("sport_item_key", sportKey)
                .putExtra("cityCode", "310100");
        return Host.launch(intent).settle();
    }

    /** The title bar's favourite action, added after the share action. */
    private static View favourite(Host host) {
        return titleAction(host.current(), 1);
    }

    private static JSONObject favourite(String venuesId) {
        // Only the user 1 rows are searched, and a match needs favoritetype "1" with the venue id
        // as objectid; null means no favourite is stored.
        for (JSONObject row : Backend.store().where("favorites", "_userid", "1")) {
            if ("1".equals(row.getString("favoritetype")) && venuesId.equals(row.getString("objectid"))) return row;
        }
        return null;
    }

    private static <T extends Activity> T tap(Host host, int id, Class<T> screen) {
        host.current().findViewById(id).performClick();
        // await can return null when the screen never opens, and the check comes after settle so
        // that case fails the test.
        T opened = host.await(screen);
        host.settle();
        assertNotNull(opened);
        return opened;
    }

    private static void back(Host host, Activity screen) {
        screen.finish();
        host.settle();
    }
}
