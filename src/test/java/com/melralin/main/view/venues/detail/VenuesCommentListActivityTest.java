/*
 * Robolectric tests of the comment list for one venue, opened with its venuesId. Comments appear
 * newest first with their author name. Pages load through the activity's onLoadMore, and a page
 * that comes back short shows the list's no-more footer.
 */
package com.melralin.main.view.venues.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.melralin.main.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class VenuesCommentListActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void reset() {
        Backend.reset();
    }

    @Test
    public void theVenuesCommentsShowNewestFirst() {
        // Venue 1001's two seeded comments must appear in newest-first order, along with an author
        // name.
        Host host = open("1001");
        assertTrue(host.texts().containsAll(Arrays.asList("周末人多，要早点订。", "场地干净，灯光很好。")));
        assertTrue(host.texts().indexOf("周末人多，要早点订。") < host.texts().indexOf("场地干净，灯光很好。"));
        assertTrue(host.texts().contains("球友小王"));
    }

    @Test
    public void aFullPageLoadsTheNextAndAShortOneEndsPaging() {
        // Ten comments (ids 90 to 99) join the two seeded ones, making 12: a full first page of 10
        // and a short second page of 2. The day in addtime cycles through 1 to 9, so i = 9 repeats
        // day 1.
        for (int i = 0; i < 10; i++) {
            JSONObject comment = new JSONObject();
            comment.put("commentid", "9" + i);
            comment.put("commenttype", "1");
            comment.put("objectid", "1001");
            comment.put("username", "用户" + i);
            comment.put("avatar", "");
            comment.put("content", "评价" + i);
            comment.put("grade", "4");
            comment.put("addtime", "2024-06-0" + (i % 9 + 1) + " 10:00");
            Backend.store().insert("comments", comment);
        }
        Host host = open("1001");
        VenuesCommentListActivity activity = host.current(VenuesCommentListActivity.class);
        ListView list = activity.findViewById(R.id.commentListView);
        assertEquals(10, list.getAdapter().getCount() - list.getFooterViewsCount());

        // The no-more text sits in the list footer and stays hidden while the last page loaded was
        // full.
        View noMore = list.findViewById(R.id.no_more_textView);
        assertEquals(View.GONE, noMore.getVisibility());

        activity.onLoadMore();
        host.settle();
        // The short second page of 2 brings the total to 12 and makes the no-more text visible.
        assertEquals(12, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals(View.VISIBLE, noMore.getVisibility());
    }

    private static Host open(String venuesId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VenuesCommentListActivity.class)
                .putExtra("venuesId", venuesId);
        return Host.launch(intent).settle();
    }
}
