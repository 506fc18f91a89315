/*
 * A Robolectric test starts the main screen with location and storage permissions granted and
 * switches to the course tab through the bottom bar. It checks the venue list and the sport grid
 * that the local Backend serves for the default city. It also checks that the "全部" cell's intent
 * carries every sport, and that the tab reloads after a city is dispatched on the
 * "selected_city_token" event bus. The Backend is started and reset once for the class, since the
 * single test only reads its data.
 */
package com.melralin.main.view.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.melralin.main.EventCenter.EventBus;
import com.melralin.main.R;
import com.melralin.main.model.course.CourseSportItemModel;
import com.melralin.main.model.home.CityListModel;
import com.melralin.main.view.index.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class CourseIndexFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
        Backend.reset();
    }

    /** The course tab shows the city's course venues and sports, "全部" opens every sport, and a picked city reloads it. */
    @Test
    public void courseTabShowsVenuesAndSportsOfThePickedCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before the activity is built, so they are already held when
        // the main screen starts.
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE");
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitUntil("the home tab", () -> Screens.findText(activity.getWindow().getDecorView(), "课程培训") != null
                && activity.getSupportFragmentManager().getFragments().size() > 0);

        View tab = Screens.findText(activity.getWindow().getDecorView(), "课程培训");
        // findText returns the tab's label view, so the loop climbs parents until it reaches the
        // BaseTabItem, whose click switches tabs.
        while (!(tab instanceof BaseTabItem)) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        Host.waitUntil("the course venues", () -> activity.findViewById(R.id.courseFragmentListView) != null
                && Screens.findText(activity.findViewById(R.id.courseFragmentListView), "徐汇羽毛球馆") != null);
        assertNotNull(Screens.findText(activity.findViewById(R.id.mainTitleBar), "搜索课程"));

        GridView sports = activity.findViewById(R.id.courseFragmentGridView);
        // The grid has four cells, and the last one, at position 3, is 全部.
        assertEquals(4, sports.getChildCount());
        assertEquals("全部", ((TextView) sports.getChildAt(3).findViewById(R.id.homeFragmentHeaderGridItemText)).getText().toString());
        // performItemClick goes through the grid's item click listener as a tap would. The intent
        // must carry every row of the backend's sports table, not only the sports shown in the
        // grid.
        sports.performItemClick(sports.getChildAt(3), 3, sports.getItemIdAtPosition(3));
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllCourseSportItemActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(Backend.store().table("sports").size(), ((List<CourseSportItemModel>) all.getSerializableExtra("sportList")).size());

        CityListModel beijing = new CityListModel();
        beijing.setCityName("北京市");
        beijing.setCityCode("110100");
        // After 北京市 (110100) is dispatched, the course tab must reload: Beijing's venue appears
        // and the Shanghai venue 徐汇羽毛球馆 is gone.
        EventBus.getInstance("selected_city_token").dispatch(beijing);
        Host.waitUntil("Beijing's course venues", () -> Screens.findText(activity.findViewById(R.id.courseFragmentListView), "朝阳综合体育馆") != null
                && Screens.findText(activity.findViewById(R.id.courseFragmentListView), "徐汇羽毛球馆") == null);
    }
}
