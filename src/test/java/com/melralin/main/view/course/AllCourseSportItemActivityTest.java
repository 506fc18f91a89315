/*
 * Opens AllCourseSportItemActivity with the four sports the course home would pass. It checks that
 * tapping a grid row opens CourseListWithSportItemActivity for that sport. The grid fills after
 * start, so the test waits until the last sport's text appears before tapping.
 */
package com.melralin.main.view.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.melralin.main.R;
import com.melralin.main.model.course.CourseSportItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class AllCourseSportItemActivityTest {

    /** Every sport the course home passed is in the grid; one opens its venues titled with the sport. */
    @Test
    public void sportOpensItsCourseVenues() throws Exception {
        ArrayList<CourseSportItemModel> sports = new ArrayList<>();
        // Each pair is a sport id and name. The ids are not consecutive, so the id on the started
        // intent shows it came from the model and not from the row position.
        for (String[] sport : new String[][]{{"1", "羽毛球"}, {"3", "网球"}, {"4", "游泳"}, {"6", "健身"}}) {
            CourseSportItemModel model = new CourseSportItemModel();
            model.setSportItemID(sport[0]);
            model.setSportItemName(sport[1]);
            sports.add(model);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllCourseSportItemActivity.class);
        intent.putExtra("cityCode", "310100");
        intent.putExtra("userPoint", "121.47,31.23");
        intent.putExtra("sportList", sports);
        final AllCourseSportItemActivity activity = Robolectric.buildActivity(AllCourseSportItemActivity.class, intent).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.allSportItemRecyclerView);
        Host.waitUntil("the sports", () -> Screens.findText(grid, "健身") != null);

        // Row 1 is the second sport, 网球 with id 3. The title must therefore be 网球课程, and the city
        // code must pass through unchanged.
        Screens.tapRow(grid, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseListWithSportItemActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("网球课程", next.getStringExtra("title"));
        assertEquals("3", next.getStringExtra("sportItemId"));
        assertEquals("310100", next.getStringExtra("cityCode"));
    }
}
