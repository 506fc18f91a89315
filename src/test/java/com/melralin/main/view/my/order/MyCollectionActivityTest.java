/*
 * Robolectric tests for the favourites screen, which has a venue tab and a course tab. They check
 * that a venue favourite is removed in edit mode, that invalid venue favourites are cleared after
 * a confirm dialog, that a course favourite opens its course, and that a tab whose first load
 * failed loads again when it is selected once more. Each test checks both the object ids in the
 * adapter and, where data is removed, the backend store.
 */
package com.melralin.main.view.my.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melralin.main.R;
import com.melralin.main.model.user.CollectionItemModel;
import com.melralin.main.util.LoginStore;
import com.melralin.main.view.course.CourseDetailActivity;
import com.melralin.main.view.course.Screens;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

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
    public void aVenueFavouriteIsCancelledInEditMode() {
        Host host = Host.launch(MyCollectionActivity.class).settle();
        // The venue tab opens first and lists 1099 before 1001.
        assertEquals("[1099, 1001]", objectIds(host).toString());

        // Edit mode is reached through the "编辑" text in the title bar, which is found by its text
        // rather than by an id.
        Screens.findText(host.current().findViewById(R.id.myCollectionTitleBar), "编辑").performClick();
        host.settle();
        RecyclerView list = host.current().findViewById(R.id.myCollectionRecyclerView);
        // In edit mode a row is first picked by its edit image, which makes its cancel control
        // usable; position 1 is venue 1001.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.myCollectionItemEditImage).performClick();
        host.settle();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.myCollectionItemCancel).performClick();
        host.settle();

        assertEquals("[1099]", objectIds(host).toString());
        // Removing 1001 must also delete favourite 601 from the store, not only the row.
        assertNull(Backend.store().find("favorites", "favoriteid", "601"));
    }

    @Test
    public void invalidVenueFavouritesAreCleared() {
        Host host = Host.launch(MyCollectionActivity.class).settle();
        host.current().findViewById(R.id.myCollectionClearInValid).performClick();
        host.settle();
        // Clearing asks for confirmation, and nothing is removed until the dialog's confirm button
        // is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.customDialogConfirmBtn).performClick();
        host.settle();

        // Only 1099 is removed, so it is the seeded invalid venue favourite; its stored favourite
        // 603 must be gone too.
        assertEquals("[1001]", objectIds(host).toString());
        assertNull(Backend.store().find("favorites", "favoriteid", "603"));
    }

    @Test
    public void courseTabListsCourseFavouritesAndOpensTheCourse() {
        Host host = Host.launch(MyCollectionActivity.class).settle();
        ((TabLayout) host.current().findViewById(R.id.myCollectionTabLayout)).getTabAt(1).select();
        host.settle();
        assertEquals("[801]", objectIds(host).toString());

        RecyclerView list = host.current().findViewById(R.id.myCollectionRecyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The course id from the favourite is handed to the course detail screen as a string
        // extra.
        assertEquals("801", host.await(CourseDetailActivity.class).getIntent().getStringExtra("courseId"));
    }

    @Test
    public void aTabWhoseFirstLoadFailedLoadsWhenSelectedAgain() {
        // The API address is saved so it can be put back after the launch.
        String url = System.getProperty("melralin.api.url");
        // Pointing the app at an address where the test backend does not answer makes the first
        // load of the venue tab fail, while the activity must still come up.
        System.setProperty("melralin.api.url", "http://127.0.0.1:9");
        Host host;
        try {
            host = Host.launch(MyCollectionActivity.class).settle();
            assertNotNull(host.current(MyCollectionActivity.class));
        } finally {
            // The address is restored before the tabs are switched, so the later loads reach the
            // backend again.
            System.setProperty("melralin.api.url", url);
        }
        TabLayout tabs = host.current().findViewById(R.id.myCollectionTabLayout);
        tabs.getTabAt(1).select();
        host.settle();
        // Selecting the failed tab again must load it: the venue ids appear only if this selection
        // triggers a new request.
        tabs.getTabAt(0).select();
        host.settle();
        assertEquals("[1099, 1001]", objectIds(host).toString());
    }

    private static List<String> objectIds(Host host) {
        RecyclerView list = host.current().findViewById(R.id.myCollectionRecyclerView);
        List<String> ids = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            ids.add(((CollectionItemModel) item).getObjectid());
        }
        return ids;
    }
}
