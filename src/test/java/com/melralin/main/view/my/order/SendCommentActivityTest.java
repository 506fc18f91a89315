/*
 * Robolectric tests for the screen that rates and comments on a venue. Each test opens it with
 * venue id 1001. One test rates it, types a comment, marks it anonymous and sends it, then checks
 * that the venue's comment list opens and what the backend stored. The other checks that a missing
 * rating or blank content is refused with a toast and nothing is stored. `rate` sets the screen's
 * three rating bars.
 */
package com.melralin.main.view.my.order;

import static com.melralin.main.view.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.melralin.main.R;
import com.melralin.main.util.LoginStore;
import com.melralin.main.view.venues.detail.VenuesCommentListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class SendCommentActivityTest {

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
    public void ratedAnonymousCommentIsStoredAndTheCommentListOpens() {
        Host host = Host.launch(comment()).settle();
        // Total 5, environment 4 and service 3 are set, so each stored grade can be told apart
        // from the others.
        rate(host, 5, 4, 3);
        type(host.current(), R.id.sendCommentContent, "场地很干净");
        // Tapping this text marks the comment as anonymous; the stored username below is the
        // result.
        host.current().findViewById(R.id.isUseNameCheckText).performClick();
        host.current().findViewById(R.id.sendCommentBtn).performClick();

        // After sending, the comment list is opened for the same venue id the screen was given.
        assertEquals("1001", host.await(VenuesCommentListActivity.class).getIntent().getStringExtra("venuesId"));
        JSONObject stored = Backend.store().find("comments", "content", "场地很干净");
        assertEquals("1001", stored.getString("objectid"));
        assertEquals("匿名用户", stored.getString("username"));
        // The stored environment grade is the environment bar's rating of 4, compared with zero
        // tolerance.
        assertEquals(4.0, stored.getDoubleValue("environmentgrade"), 0);
    }

    @Test
    public void anUnratedOrEmptyCommentIsNotSent() {
        Host host = Host.launch(comment()).settle();
        // The row count is taken before any send so the end of the test can prove that neither
        // attempt added a comment.
        int before = Backend.store().table("comments").size();
        type(host.current(), R.id.sendCommentContent, "场地很干净");
        host.current().findViewById(R.id.sendCommentBtn).performClick();
        host.settle();
        // With content typed but no rating, the rating check is what refuses the send.
        assertEquals("请进行评分", ShadowToast.getTextOfLatestToast());

        rate(host, 5, 4, 3);
        // A single space counts as empty content, so the content check trims before testing.
        type(host.current(), R.id.sendCommentContent, " ");
        host.current().findViewById(R.id.sendCommentBtn).performClick();
        host.settle();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // A refused send leaves the user on the comment screen.
        assertTrue(host.current() instanceof SendCommentActivity);
        assertEquals(before, Backend.store().table("comments").size());
    }

    /** As a booked venue order offers it. */
    private static Intent comment() {
        // Only the venue id is passed; it ends up both in the stored comment's objectid and in the
        // comment list Intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendCommentActivity.class);
        intent.putExtra("venuesId", "1001");
        return intent;
    }

    /**
     * Ratings are set on the bars directly, which is what the screen reads when the comment is
     * sent.
     */
    private static void rate(Host host, int total, int environment, int service) {
        ((RatingBar) host.current().findViewById(R.id.totalCommentRatingBar)).setRating(total);
        ((RatingBar) host.current().findViewById(R.id.environmentRatingBar)).setRating(environment);
        ((RatingBar) host.current().findViewById(R.id.serviceRatingBar)).setRating(service);
    }
}
