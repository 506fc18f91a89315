/*
 * Robolectric tests of the course detail screen, run against the local Backend. open passes the
 * course id as a string extra and the course type as an int extra, then waits until the class list
 * has rows. The tests cover picking a class and the intent to student choice, month tabs and a
 * full class for a weekly course, and the favourite heart. The heart is checked both in the
 * backend's "favorites" table and in the static CourseDetailActivity.collected flag. The last test
 * keeps one activity paused while a second detail screen opens, because a static field is shared
 * by all instances.
 */
package com.melralin.main.view.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.main.R;
import com.melralin.main.util.LoginStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void logIn() {
        Backend.reset();
        LoginStore.setToken("token-13800138000");
    }

    /** As the course list opens it: the course id as text and the course type. */
    private static CourseDetailActivity open(String courseId, int courseType) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseType", courseType);
        final CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        // setup returns before the classes arrive from the backend, so the wait needs the list,
        // its adapter and at least one row before any test touches them.
        Host.waitUntil("the course's classes", () -> classes(activity) != null && classes(activity).getAdapter() != null
                && classes(activity).getAdapter().getItemCount() > 0);
        return activity;
    }

    private static RecyclerView classes(CourseDetailActivity activity) {
        return activity.findViewById(R.id.courseDetailFragmentRecyclerView);
    }

    /** Picking a class shows its price and the sign-up goes on to choosing a student for that class. */
    @Test
    public void pickedClassLeadsToStudentChoice() throws Exception {
        CourseDetailActivity activity = open("802", 2);
        TextView buy = activity.findViewById(R.id.courseDetailBuyBtn);
        assertEquals("成人网球提高课", ((TextView) activity.findViewById(R.id.courseDetailName)).getText().toString());
        // The buy button stays hidden until a class is picked.
        assertFalse(buy.isShown());

        // Position 0 is class 903, as the extra checked below shows. Picking it shows the buy
        // button labelled 报名 and fills the real price with 1800.00.
        classes(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(buy.isShown());
        assertEquals("报名", buy.getText().toString());
        assertEquals("¥ 1800.00", ((TextView) activity.findViewById(R.id.courseDetailRealPrice)).getText().toString());

        buy.performClick();
        // Robolectric only records the next intent and does not start the student screen, so its
        // extras are read directly.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseSelectStudentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("802", next.getStringExtra("courseId"));
        assertEquals("903", next.getStringExtra("classId"));
    }

    /** A weekly course offers its classes under month tabs, and a full class cannot be signed up for. */
    @Test
    public void weeklyCourseClassesSitUnderMonthTabsAndAFullOneIsClosed() throws Exception {
        CourseDetailActivity activity = open("801", 1);
        TabLayout tabs = activity.findViewById(R.id.courseDetailFragmentTabLayout);
        // Both classes of course 801 fall in 2024-06, so there is a single month tab holding two
        // rows.
        assertEquals(1, tabs.getTabCount());
        assertEquals("2024-06", tabs.getTabAt(0).getText().toString());
        assertEquals(2, classes(activity).getAdapter().getItemCount());

        // Row 1 is the full class: its row text, and after a tap the buy button, read 报名已满, and
        // the button is disabled.
        View full = classes(activity).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("报名已满", ((TextView) full.findViewById(R.id.course_detail_list_item_desc)).getText().toString());
        full.performClick();
        TextView buy = activity.findViewById(R.id.courseDetailBuyBtn);
        assertEquals("报名已满", buy.getText().toString());
        assertFalse(buy.isEnabled());
    }

    /** The heart adds the course to the user's favourites; a second tap takes it out again. */
    @Test
    public void favouriteIsAddedThenCancelled() throws Exception {
        CourseDetailActivity activity = open("802", 2);
        // Screens.lastImage takes the last image in the title bar, which is the heart these tests
        // tap.
        ImageView heart = Screens.lastImage(activity.findViewById(R.id.courseDetailTitleBar));

        heart.performClick();
        // The stored row and the static flag must both be set before the second tap, so that tap
        // takes the favourite out rather than adding it again.
        Host.waitUntil("the favourite stored", () -> Backend.store().where("favorites", "objectid", "802").size() == 1
                && CourseDetailActivity.collected);
        heart.performClick();
        Host.waitUntil("the favourite dropped", () -> Backend.store().where("favorites", "objectid", "802").isEmpty());
    }

    /** Back from another course's detail, the heart acts on this course's own favourite state. */
    @Test
    public void favouriteStateSurvivesAnotherCoursesDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
        intent.putExtra("courseId", "801");
        intent.putExtra("courseType", 1);
        // The controller is kept rather than the activity alone, so this first screen can be
        // paused and resumed around opening course 802.
        ActivityController<CourseDetailActivity> first = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        Host.waitUntil("the course", () -> classes(first.get()) != null && classes(first.get()).getAdapter() != null
                && classes(first.get()).getAdapter().getItemCount() > 0);

        first.pause();
        open("802", 2);
        // The tap after resuming must leave no favourite row for 801. The resumed screen therefore
        // has to act on course 801's own state, not on the flag left by 802's detail.
        first.resume();
        Screens.lastImage(first.get().findViewById(R.id.courseDetailTitleBar)).performClick();
        Host.waitUntil("the favourite dropped", () -> Backend.store().where("favorites", "objectid", "801").isEmpty());
    }
}
