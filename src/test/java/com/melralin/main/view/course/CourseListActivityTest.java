/*
 * Robolectric tests of the course list for one sport and city, run against the local Backend,
 * which is reset before each test. They tap a row and check the detail intent, and they open the
 * filter popup from the title bar's last image to filter by district or by age. They also page
 * through seven tennis courses, which firstPageOfSevenTennisCourses builds by cloning course 802
 * six times. Results are read from the RecyclerView and its BaseQuickAdapter after Host.waitUntil
 * has seen the backend's answer.
 */
package com.melralin.main.view.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melralin.main.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class CourseListActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void freshData() {
        Backend.reset();
    }

    /** The sport's courses are listed; a district with none of them leaves the sorry message. */
    @Test
    public void sportCoursesAreListedAndFilteredByDistrict() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class);
        intent.putExtra("sportItemId", "1");
        intent.putExtra("cityCode", "310100");
        final CourseListActivity activity = Robolectric.buildActivity(CourseListActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.courseListRecyclerView);
        // The wait needs both a holder at position 0 and the course title, so the row tapped next
        // exists.
        Host.waitUntil("the badminton courses", () -> list.findViewHolderForAdapterPosition(0) != null
                && Screens.findText(list, "少儿羽毛球启蒙班") != null);

        Screens.tapRow(list, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first badminton row is course 801, which is passed on as a string with course type
        // 1.
        assertEquals("801", detail.getStringExtra("courseId"));
        assertEquals(1, detail.getIntExtra("courseType", 0));

        Screens.lastImage(activity.findViewById(R.id.courseListTitleBar)).performClick();
        // The filter opens as a PopupWindow, and Robolectric's latest popup gives its content
        // view.
        final View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        final RecyclerView areas = filter.findViewById(R.id.courseFilterAreaFlowLayout);
        Host.waitUntil("the districts", () -> Screens.findText(areas, "浦东新区") != null);
        // findText returns the district label, and its parent is the row view whose adapter
        // position tapRow needs.
        View district = (View) Screens.findText(areas, "浦东新区").getParent();
        Screens.tapRow(areas, areas.getChildAdapterPosition(district));
        filter.findViewById(R.id.include_filter_bottom_confirm).performClick();

        // None of sport 1's courses lies in 浦东新区, so confirming this district leaves the sorry
        // message.
        Host.waitUntil("the empty result", () -> Screens.findText(list, "非常抱歉\n没有筛选到相关结果") != null);
    }

    /** An age bound typed in the filter no longer applies once the reopened filter shows it cleared. */
    @Test
    public void clearedAgeBoundIsNotSentAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class);
        intent.putExtra("sportItemId", "1");
        intent.putExtra("cityCode", "310100");
        final CourseListActivity activity = Robolectric.buildActivity(CourseListActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.courseListRecyclerView);
        Host.waitUntil("the badminton courses", () -> Screens.findText(list, "少儿羽毛球启蒙班") != null);

        Screens.lastImage(activity.findViewById(R.id.courseListTitleBar)).performClick();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        final RecyclerView areas = filter.findViewById(R.id.courseFilterAreaFlowLayout);
        Host.waitUntil("the districts", () -> Screens.findText(areas, "浦东新区") != null);
        // Reset clears any earlier choice, so the only bound sent is a maximum age of 4, which
        // matches no course and leaves the sorry message.
        filter.findViewById(R.id.include_filter_bottom_reset).performClick();
        ((EditText) filter.findViewById(R.id.courseFilterMaxAge)).setText("4");
        filter.findViewById(R.id.include_filter_bottom_confirm).performClick();
        Host.waitUntil("the empty result", () -> Screens.findText(list, "非常抱歉\n没有筛选到相关结果") != null);

        Screens.lastImage(activity.findViewById(R.id.courseListTitleBar)).performClick();
        filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        final RecyclerView areasAgain = filter.findViewById(R.id.courseFilterAreaFlowLayout);
        Host.waitUntil("the districts again", () -> Screens.findText(areasAgain, "浦东新区") != null);
        // Confirming the reopened filter without touching the age field must bring the course
        // back, so the earlier bound of 4 is not sent again.
        filter.findViewById(R.id.include_filter_bottom_confirm).performClick();
        Host.waitUntil("the course again", () -> Screens.findText(list, "少儿羽毛球启蒙班") != null);
    }

    /** Pages of five: the end of the list asks for the next page, which, being short, is the last. */
    @Test
    public void nextPageIsLoadedAtTheEnd() throws Exception {
        final RecyclerView list = firstPageOfSevenTennisCourses();
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();

        // Scrolling to the last row makes the adapter ask for the next page. That page adds the
        // remaining 2 clones, so the data grows from 5 to 7 rows.
        list.scrollToPosition(adapter.getItemCount() - 1);
        Host.waitUntil("the second page", () -> adapter.getData().size() == 7);
        // The second page held 2 rows, fewer than the page size of 5, so scrolling to its end must
        // show the no-more-data footer instead of another request.
        list.scrollToPosition(adapter.getItemCount() - 1);
        Host.waitUntil("the end of the list", () -> Screens.findText(list, "没有更多数据") != null);
    }

    /** A next page that fails is asked for again by a tap on the retry footer. */
    @Test
    public void failedPageIsLoadedOnRetry() throws Exception {
        final RecyclerView list = firstPageOfSevenTennisCourses();
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();

        // Screens.retryAFailedNextPage is used to make the next page fail and then tap the retry
        // footer; afterwards all seven rows must be loaded.
        Screens.retryAFailedNextPage(list);
        Host.waitUntil("the second page", () -> adapter.getData().size() == 7);
    }

    /** Seven tennis courses in Shanghai, listed with the first page of five shown. */
    private static RecyclerView firstPageOfSevenTennisCourses() throws Exception {
        // Course 802 is a tennis course (sport 3). Its clones get ids 8101 to 8106 and names 网球课1
        // to 网球课6, which with 802 makes seven courses.
        JSONObject tennis = Backend.store().find("courses", "CourseId", "802");
        for (int i = 1; i <= 6; i++) {
            JSONObject course = (JSONObject) tennis.clone();
            course.put("CourseId", 8100 + i);
            course.put("CourseName", "网球课" + i);
            Backend.store().insert("courses", course);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class);
        intent.putExtra("sportItemId", "3");
        intent.putExtra("cityCode", "310100");
        CourseListActivity activity = Robolectric.buildActivity(CourseListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.courseListRecyclerView);
        // The first request fills exactly 5 rows, the page size that the paging tests count on.
        Host.waitUntil("the first page", () -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 5);
        return list;
    }
}
