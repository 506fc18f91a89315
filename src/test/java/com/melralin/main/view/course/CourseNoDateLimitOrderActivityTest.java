/*
 * A Robolectric test, using no backend, of the ticket count on the undated course order screen: it
 * taps plus and minus and reads both the number and the ×N张 label.
 */
package com.melralin.main.view.course;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.melralin.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseNoDateLimitOrderActivityTest {

    /** Plus raises the ticket count; minus lowers it but never below one. */
    @Test
    public void countStepsUpAndStopsAtOne() {
        CourseNoDateLimitOrderActivity activity = Robolectric.setupActivity(CourseNoDateLimitOrderActivity.class);
        TextView num = activity.findViewById(R.id.courseNoDateLimitNum);
        TextView count = activity.findViewById(R.id.courseNoDateLimitCount);

        // The count starts at 1, so two plus taps give 3, and both views must agree.
        activity.findViewById(R.id.courseNoDateLimitPlus).performClick();
        activity.findViewById(R.id.courseNoDateLimitPlus).performClick();
        assertEquals("3", num.getText().toString());
        assertEquals("×3张", count.getText().toString());

        // Three minus taps from 3 would reach 0, but the count must stop at 1 and the label must
        // read ×1张.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.courseNoDateLimitMinus).performClick();
        }
        assertEquals("1", num.getText().toString());
        assertEquals("×1张", count.getText().toString());
    }
}
