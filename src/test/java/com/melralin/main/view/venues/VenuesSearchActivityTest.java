/*
 * Robolectric tests of venue search in Shanghai, which shows hot words and the search history
 * stored with LitePal before any query. A search from the keyboard's search key lists the matching
 * venues and saves the keyword as a type 1 SearchModel row, which appears as a history tag on the
 * next open. A hot word runs its own search, a keyword with no match shows the empty view, and
 * clearing after the dialog's confirm empties both the tags and the stored rows. Paging must retry
 * the same page after a failed request.
 */
package com.melralin.main.view.venues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melralin.main.R;
import com.melralin.main.model.SearchModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class VenuesSearchActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void reset() {
        Backend.reset();
    }

    @Test
    public void aTypedKeywordFindsItsVenuesAndIsKeptInTheHistory() {
        Host host = open();
        // Before any search, the hot words are on screen.
        assertTrue(host.texts().containsAll(Arrays.asList("羽毛球", "游泳")));

        search(host, "网球");
        assertTrue(host.texts().contains("浦东网球中心"));
        assertFalse(host.texts().contains("徐汇羽毛球馆"));
        // Exactly one type 1 row must be stored, holding the typed keyword.
        List<SearchModel> saved = DataSupport.where("type = ?", "1").find(SearchModel.class);
        assertEquals(1, saved.size());
        assertEquals("网球", saved.get(0).getSearchContent());

        host.current().finish();
        host.settle();
        // A fresh screen builds its history tags from the stored rows, so its first tag is the
        // keyword saved above.
        TextView historyTag = (TextView) ((ViewGroup) open().current().findViewById(R.id.venuesSearchHistoryTagFlow)).getChildAt(0);
        assertEquals("网球", historyTag.getText().toString());
    }

    @Test
    public void aHotWordSearchesItAndNoMatchShowsTheEmptyView() {
        Host host = open();
        // Hot tag 1 must search and list the swimming venue.
        View hotTag = ((ViewGroup) host.current().findViewById(R.id.venuesSearchHotFlowLayout)).getChildAt(1);
        hotTag.performClick();
        host.settle();
        assertTrue(host.texts().contains("黄浦游泳馆"));

        // A keyword that matches no venue shows the empty layout and hides the result list.
        search(host, "冰球");
        assertEquals(View.VISIBLE, host.current().findViewById(R.id.include_empty_layout).getVisibility());
        assertEquals(View.GONE, host.current().findViewById(R.id.venuesSearchContentListView).getVisibility());
    }

    @Test
    public void clearingTheHistoryAfterConfirmingEmptiesIt() {
        // One history row saved before opening gives exactly one tag, and confirming the clear
        // dialog must remove both the tag and the row.
        SearchModel old = new SearchModel();
        old.setSearchContent("篮球");
        old.setType(1);
        old.save();
        Host host = open();
        ViewGroup history = host.current().findViewById(R.id.venuesSearchHistoryTagFlow);
        assertEquals(1, history.getChildCount());

        host.current().findViewById(R.id.venuesSearchClearBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.customDialogConfirmBtn).performClick();
        host.settle();
        assertEquals(0, history.getChildCount());
        assertTrue(DataSupport.where("type = ?", "1").find(SearchModel.class).isEmpty());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        // Fifteen clones (ids 2010 to 2024, names 篮球馆10 to 篮球馆24) match the keyword, so the first
        // page shows 10 and the second must bring the total to 15.
        JSONObject venue = Backend.store().find("venues", "stadiumid", "1004");
        for (int i = 10; i < 25; i++) {
            JSONObject copy = (JSONObject) venue.clone();
            copy.put("stadiumid", "20" + i);
            copy.put("stadiumname", "篮球馆" + i);
            Backend.store().insert("venues", copy);
        }
        Host host = open();
        search(host, "篮球馆");
        VenuesSearchActivity activity = host.current(VenuesSearchActivity.class);
        ListView list = activity.findViewById(R.id.venuesSearchContentListView);
        assertEquals(10, list.getAdapter().getCount() - list.getFooterViewsCount());

        // Pointing the API at port 9 on the local host makes this load-more fail; the finally
        // block restores the URL so later requests reach the backend again.
        String url = System.getProperty("melralin.api.url");
        System.setProperty("melralin.api.url", "http://127.0.0.1:9");
        try {
            activity.onLoadMore();
            host.settle();
        } finally {
            System.setProperty("melralin.api.url", url);
        }
        // Had the failed call advanced the page counter, this call would ask for page 3, which is
        // empty, and the count would stay at 10.
        activity.onLoadMore();
        host.settle();
        assertEquals(15, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    /** The search as the home title bar's search box opens it in Shanghai. */
    private static Host open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VenuesSearchActivity.class)
                .putExtra("userPoint", "121.4737,31.2304")
                .putExtra("cityCode", "310100");
        return Host.launch(intent).settle();
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void search(Host host, String keyword) {
        // onEditorAction with IME_ACTION_SEARCH triggers the editor's action listener just as the
        // keyboard's search key does.
        EditText edit = host.current().findViewById(R.id.search_edit);
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
    }
}
