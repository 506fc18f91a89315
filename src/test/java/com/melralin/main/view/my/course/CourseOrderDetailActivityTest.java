/*
 * Robolectric tests for the course order detail screen, which is opened from an Intent carrying
 * the order id, a status label and an int status. They check the order, course and student texts
 * for a paid order, that a cancelled order (status 3) turns the venue and student title grey, and
 * that the student fragment is still added when the backend answers after the activity has been
 * stopped. `detail` builds the Intent used by every test.
 */
package com.melralin.main.view.my.course;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import java.util.List;

import backend.Backend;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class CourseOrderDetailActivityTest {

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
    public void paidOrderShowsItsCourseAndStudent() {
        Host host = Host.launch(detail("7101", "已付款", 2)).settle();
        List<String> texts = host.texts();
        // Passing the text list as the message shows every displayed string if the price is
        // missing.
        assertTrue(texts.toString(), texts.contains("¥ 1200.00"));
        assertTrue(texts.contains("C7101"));
        assertTrue(texts.contains("少儿羽毛球启蒙班"));
        assertTrue(texts.contains("周六 09:00-10:30"));
        assertTrue(texts.contains("未使用优惠券"));
        // the student block below the order
        assertTrue(texts.contains("动小动"));
        assertTrue(texts.contains("徐汇实验小学"));
        TextView venue = host.current().findViewById(R.id.courseOrderDetailVenuesName);
        // For a paid order the venue name must not use the grey colour that marks a cancelled
        // order.
        assertTrue(venue.getCurrentTextColor() != Color.parseColor("#999999"));
    }

    @Test
    public void cancelledOrderIsGreyedOut() {
        Host host = Host.launch(detail("7101", "已取消", 3)).settle();
        TextView venue = host.current().findViewById(R.id.courseOrderDetailVenuesName);
        // Status 3 greys out both the order part (venue name) and the student part (its title).
        assertTrue(venue.getCurrentTextColor() == Color.parseColor("#999999"));
        TextView student = host.current().findViewById(R.id.studentInfoTitle);
        assertTrue(student.getCurrentTextColor() == Color.parseColor("#999999"));
    }

    @Test
    public void anAnswerArrivingAfterTheScreenWasStoppedIsStillShown() throws Exception {
        // The controller is built by hand so the activity can be stopped before the backend
        // answers, which `Host.launch` does not allow.
        ActivityController<CourseOrderDetailActivity> controller =
                Robolectric.buildActivity(CourseOrderDetailActivity.class, detail("7101", "已付款", 2)).create().start();
        // Saving state before stopping puts the activity in the state where a fragment commit made
        // at that point must still succeed once the answer arrives.
        controller.saveInstanceState(new Bundle()).stop();
        final CourseOrderDetailActivity activity = controller.get();
        Host.waitUntil("the student block", () ->
                activity.getSupportFragmentManager().findFragmentById(R.id.courseOrderDetailFrameLayout) != null);
        // Destroying the activity ends its lifecycle so it does not outlive the test.
        controller.destroy();
    }

    private static Intent detail(String orderId, String statusName, int orderStatus) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("statusName", statusName);
        intent.putExtra("orderStatus", orderStatus);
        return intent;
    }
}
