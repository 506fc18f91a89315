/*
 * Exercises SearchCourseActivity: submitting through the keyboard's search action, the search
 * history kept in LitePal as SearchModel rows of type 2, paging of results with a retry after a
 * failed page, and history tags with clearing. open() builds the activity for city 310100 and
 * blocks until the hot-word area shows 私教, so every test acts only after that first load. search()
 * types the words and fires the search action, and history() counts stored searches. The results
 * list is absent from the layout until a search runs, so waits look it up again on each poll.
 */
package com.melralin.main.view.course.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melralin.main.R;
import com.melralin.main.model.SearchModel;
import com.melralin.main.view.course.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class SearchCourseActivityTest {

    /**
     * Runs once per class; the paging test adds rows of its own and resets again in its finally
     * block.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
        Backend.reset();
    }

    /** As the course list's search box opens it. */
    private static SearchCourseActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCourseActivity.class);
        intent.putExtra("cityCode", "310100");
        final SearchCourseActivity activity = Robolectric.buildActivity(SearchCourseActivity.class, intent).setup().get();
        // Waiting for a hot word keeps a test from typing before the activity's first request has
        // drawn its tags.
        Host.waitUntil("the hot words", () -> Screens.findText(activity.findViewById(R.id.searchCourseHot), "私教") != null);
        return activity;
    }

    private static void search(SearchCourseActivity activity, String words) {
        EditText edit = activity.findViewById(R.id.search_edit);
        edit.setText(words);
        // IME_ACTION_SEARCH imitates the keyboard's search key, the only way these tests submit.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static int history() {
        // Only type 2 rows are counted, the kind historyTagSearchesAgainAndCanBeCleared saves by
        // hand.
        return DataSupport.where("type = ?", "2").find(SearchModel.class).size();
    }

    /** A search is kept in the history once and lists the matching courses. */
    @Test
    public void searchIsRememberedAndFindsCourses() throws Exception {
        final SearchCourseActivity activity = open();
        search(activity, "网球");
        // The view is null-checked because the results list does not exist before the first
        // search.
        Host.waitUntil("the results", () -> activity.findViewById(R.id.searchCourseRecyclerView) != null
                && Screens.findText(activity.findViewById(R.id.searchCourseRecyclerView), "成人网球提高课") != null);
        // The same words a second time; the count of 1 below shows the repeat was not stored
        // again.
        search(activity, "网球");
        assertEquals(1, history());
        assertEquals("网球", DataSupport.findFirst(SearchModel.class).getSearchContent());
    }

    /** A next result page that fails is asked for again by a tap on the retry footer. */
    @Test
    public void failedResultPageIsLoadedOnRetry() throws Exception {
        // Six clones of course 802, with CourseId 8101 to 8106, give the tennis search seven hits,
        // so a first page of five leaves two for the second.
        JSONObject tennis = Backend.store().find("courses", "CourseId", "802");
        for (int i = 1; i <= 6; i++) {
            // The clone leaves the stored 802 row untouched; only the copy gets a new CourseId
            // before insert.
            JSONObject course = (JSONObject) tennis.clone();
            course.put("CourseId", 8100 + i);
            Backend.store().insert("courses", course);
        }
        try {
            final SearchCourseActivity activity = open();
            search(activity, "网球");
            Host.waitUntil("the first page", () -> activity.findViewById(R.id.searchCourseRecyclerView) != null
                    && ((BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.searchCourseRecyclerView)).getAdapter()).getData().size() == 5);
            final RecyclerView list = activity.findViewById(R.id.searchCourseRecyclerView);
            // Points melralin.api.url at an unreachable port while the footer loads, restores it,
            // then taps retry, so the second page comes from the Backend.
            Screens.retryAFailedNextPage(list);
            // Seven rows are the first five plus the two remaining clones.
            Host.waitUntil("the second page", () -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 7);
        } finally {
            // Reset in finally because @BeforeClass resets only once; without it the six added
            // courses would change the result counts of the other tests here.
            Backend.reset();
        }
    }

    /** Blank input searches nothing and leaves no history. */
    @Test
    public void blankSearchIsIgnored() throws Exception {
        SearchCourseActivity activity = open();
        // Input of spaces only must count as blank: no history row and no results list.
        search(activity, "   ");
        assertEquals(0, history());
        assertNull(activity.findViewById(R.id.searchCourseRecyclerView));
    }

    /** Earlier searches show as tags; a tag searches again, and clearing empties the history. */
    @Test
    public void historyTagSearchesAgainAndCanBeCleared() throws Exception {
        // Saved to LitePal before open(), so the tag is there when the activity draws its history.
        SearchModel earlier = new SearchModel();
        earlier.setSearchContent("游泳");
        earlier.setType(2);
        earlier.save();
        final SearchCourseActivity activity = open();
        TextView tag = Screens.findText(activity.findViewById(R.id.searchCourseHistory), "游泳");

        // Tapping the tag searches its text, so the swimming course must appear in the results.
        tag.performClick();
        Host.waitUntil("the swimming courses", () -> activity.findViewById(R.id.searchCourseRecyclerView) != null
                && Screens.findText(activity.findViewById(R.id.searchCourseRecyclerView), "儿童游泳训练营") != null);

        // A second activity is opened so the clear-history control is used on a screen in its
        // start state.
        final SearchCourseActivity again = open();
        again.findViewById(R.id.searchCourseClearHistory).performClick();
        // Clearing asks for confirmation in a dialog; getLatestDialog gives the one just shown,
        // and its confirm button does the clearing.
        ShadowDialog.getLatestDialog().findViewById(R.id.customDialogConfirmBtn).performClick();
        assertEquals(0, history());
        View tags = again.findViewById(R.id.searchCourseHistory);
        // An empty tag container shows the screen dropped the tags as well as the stored rows.
        assertTrue(tags instanceof android.view.ViewGroup && ((android.view.ViewGroup) tags).getChildCount() == 0);
    }
}
