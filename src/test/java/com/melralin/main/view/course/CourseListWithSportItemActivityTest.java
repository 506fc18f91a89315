package com.melralin.main.view.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melralin.main.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class CourseListWithSportItemActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
        // The reset happens once for the class; the second test edits the store and resets it
        // again in its finally block.
        Backend.reset();
    }

    /** A sport's venues with courses are listed under its banner; a venue opens its courses for that sport. */
    @Test
    public void sportVenuesAreListedAndOpenTheirCourses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseListWithSportItemActivity.class);
        intent.putExtra("cityCode", "310100");
        intent.putExtra("userPoint", "121.47,31.23");
        intent.putExtra("title", "游泳课程");
        intent.putExtra("sportItemId", "4");
        final CourseListWithSportItemActivity activity = Robolectric.buildActivity(CourseListWithSportItemActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.venuesWithCourseDetailRecyclerView);
        Host.waitUntil("the swimming venues", () -> Screens.findText(list, "黄浦游泳馆") != null);
        assertNotNull(Screens.findText(activity.findViewById(R.id.venuesWithCourseTitleBar), "游泳课程"));

        // Row 0 is the banner header, so row 1 is the first venue, 1003, and its intent carries
        // sport 4 on.
        Screens.tapRow(list, 1);
        Intent venue = shadowOf(activity).getNextStartedActivity();
        assertEquals(VenuesWithCourseDetailActivity.class.getName(), venue.getComponent().getClassName());
        assertEquals("1003", venue.getStringExtra("venuesId"));
        assertEquals("4", venue.getStringExtra("sportItemId"));

        ViewGroup header = (ViewGroup) list.findViewHolderForAdapterPosition(0).itemView;
        // The header's first child leads to the full course list for the same sport.
        header.getChildAt(0).performClick();
        Intent courses = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseListActivity.class.getName(), courses.getComponent().getClassName());
        assertEquals("4", courses.getStringExtra("sportItemId"));
    }

    /** A failed refresh is retried from the footer; finding no venues any more, it leaves none of the earlier rows. */
    @Test
    public void retriedRefreshWithNoVenuesClearsTheRows() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseListWithSportItemActivity.class);
        intent.putExtra("cityCode", "310100");
        intent.putExtra("userPoint", "121.47,31.23");
        intent.putExtra("sportItemId", "4");
        final CourseListWithSportItemActivity activity = Robolectric.buildActivity(CourseListWithSportItemActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.venuesWithCourseDetailRecyclerView);
        Host.waitUntil("the swimming venues", () -> Screens.findText(list, "黄浦游泳馆") != null);
        // The current API URL is saved so it can be put back after the forced failure.
        String url = System.getProperty("melralin.api.url");
        try {
            System.setProperty("melralin.api.url", "http://127.0.0.1:1");
            activity.onRefresh();
            Host.waitUntil("the retry footer", () -> Screens.findText(list, "加载失败，请点我重试") != null);
            // The URL is restored before the retry so the retry reaches the backend. With course
            // 803 gone, no swimming venue is left, and the retried refresh must clear the rows
            // shown earlier.
            System.setProperty("melralin.api.url", url);
            Backend.store().table("courses").remove(Backend.store().find("courses", "CourseId", "803"));
            Screens.findText(list, "加载失败，请点我重试").performClick();
            Host.waitUntil("the venue rows gone", () -> Screens.findText(list, "黄浦游泳馆") == null);
        } finally {
            // The finally block restores the URL and the store even if a wait fails, so the next
            // test sees the original backend.
            System.setProperty("melralin.api.url", url);
            Backend.reset();
        }
    }
}
