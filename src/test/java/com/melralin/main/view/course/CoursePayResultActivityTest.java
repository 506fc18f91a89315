/*
 * Robolectric tests of the course payment result screen, using no backend. open puts a
 * CourseOrderDetailModel in the "orderInfo" extra and sets up the activity. The course type passed
 * to open decides whether the student card button is shown: type 2 shows it, and type 4, a
 * group-buy course, hides it.
 */
package com.melralin.main.view.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.melralin.main.R;
import com.melralin.main.model.user.course.CourseOrderDetailModel;
import com.melralin.main.view.my.course.StudentCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoursePayResultActivityTest {

    /** As the payment screens open it, with the paid order. */
    private static CoursePayResultActivity open(int courseType) {
        CourseOrderDetailModel order = new CourseOrderDetailModel();
        order.setStadiumName("浦东网球中心");
        // The price is a float, and the screen shows it with two decimals: 1780f reads 1780.00元.
        order.setCoursePrice(1780f);
        order.setOrderTime("2026/12/18 10:00:00");
        // The contract id is what the order-number row shows.
        order.setMainUserContractID("C10001");
        order.setCourseType(courseType);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePayResultActivity.class);
        intent.putExtra("orderInfo", order);
        return Robolectric.buildActivity(CoursePayResultActivity.class, intent).setup().get();
    }

    /** The paid order is shown; the card button opens the student cards and closes the purchase screens. */
    @Test
    public void paidOrderIsShownAndCardButtonLeadsToTheCards() {
        CoursePayResultActivity activity = open(2);
        assertEquals("浦东网球中心", ((TextView) activity.findViewById(R.id.payResultName)).getText().toString());
        assertEquals("1780.00元", ((TextView) activity.findViewById(R.id.payResultPrice).findViewById(R.id.itembar_content)).getText().toString());
        assertEquals("C10001", ((TextView) activity.findViewById(R.id.payResultOrderId).findViewById(R.id.itembar_content)).getText().toString());

        // One tap must both start StudentCardActivity and finish this screen.
        activity.findViewById(R.id.payResultSeeTicket).performClick();
        assertEquals(StudentCardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** A group-buy course has no student card yet: the card button is hidden. */
    @Test
    public void groupBuyOrderHasNoCardButton() {
        CoursePayResultActivity activity = open(4);
        // isShown is false if the button or any of its ancestors is not visible.
        assertFalse(activity.findViewById(R.id.payResultSeeTicket).isShown());
    }
}
