/*
 * Drives VenuesWithCourseDetailActivity under Robolectric against the Backend, building its launch
 * intent by hand with a venue id, sport item and city code. The first test waits for the course
 * list to fill, then checks the header texts and that the address and a course row each start the
 * expected activity. The second test waits for the phone text and checks the dialer intent.
 * Started intents are read from the activity's shadow, so each click must come before its
 * getNextStartedActivity call.
 */
package com.melralin.main.view.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melralin.main.CommonMapActivity;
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
public class VenuesWithCourseDetailActivityTest {

    /**
     * Runs once for the class, so both tests share one reset store; neither test writes to it.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
        Backend.reset();
    }

    /** The venue's header and courses come in; the address opens the map, a course its detail. */
    @Test
    public void venueShowsItsCoursesAndOpensMapAndDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VenuesWithCourseDetailActivity.class);
        intent.putExtra("venuesId", "1001");
        intent.putExtra("sportItemId", "0");
        intent.putExtra("sportItemName", "羽毛球");
        intent.putExtra("cityCode", "310100");
        final VenuesWithCourseDetailActivity activity = Robolectric.buildActivity(VenuesWithCourseDetailActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.venuesWithCourseDetailRecyclerView);
        // More than one item is needed because the course shows at adapter position 1, after the
        // venue header at position 0.
        Host.waitUntil("the venue's courses", () -> list.getAdapter().getItemCount() > 1);
        // Scrolling gets position 1 laid out, so findText and tapRow can reach its view;
        // findViewByPosition only returns laid-out rows.
        list.scrollToPosition(1);
        Host.waitUntil("the course row", () -> Screens.findText(list, "少儿羽毛球启蒙班") != null);
        TextView name = activity.findViewById(R.id.venuesWithCourseDetailName);
        assertEquals("徐汇羽毛球馆", name.getText().toString());
        assertEquals("全部课程( 1 )", ((TextView) activity.findViewById(R.id.venuesWithCourseDetailCount)).getText().toString());

        activity.findViewById(R.id.venuesWithCourseDetailAddress).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so the later detail
        // check reads only the intent from the row tap.
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("31.190270", map.getStringExtra("latitude"));
        assertEquals("121.437080", map.getStringExtra("longitude"));

        // tapRow sends a touch down and a touch up at row 1's centre, which a plain performClick
        // on the row would not produce.
        Screens.tapRow(list, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("801", detail.getStringExtra("courseId"));
    }

    /** The venue's single phone number is what the dialer gets. */
    @Test
    public void phoneOpensTheDialerWithTheNumber() throws Exception {
        // No sportItemName is given here; the phone check needs only the venue and city ids.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VenuesWithCourseDetailActivity.class);
        intent.putExtra("venuesId", "1001");
        intent.putExtra("sportItemId", "0");
        intent.putExtra("cityCode", "310100");
        final VenuesWithCourseDetailActivity activity = Robolectric.buildActivity(VenuesWithCourseDetailActivity.class, intent).setup().get();
        final TextView phone = activity.findViewById(R.id.venuesWithCourseDetailMobile);
        // The wait uses contains, so it holds whatever else the field shows around the number.
        Host.waitUntil("the venue's phone", () -> phone.getText().toString().contains("021-64001001"));

        phone.performClick();
        assertEquals("tel:021-64001001", shadowOf(activity).getNextStartedActivity().getData().toString());
    }
}
