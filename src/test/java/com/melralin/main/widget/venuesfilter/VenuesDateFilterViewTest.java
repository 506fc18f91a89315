/*
 * Robolectric tests of how VenuesDateFilterView turns a saved BookingSelectionModel into the
 * selectDate and selectTime values it sends. The config swaps in the plain android Application, so
 * the view is built without the app's own Application class.
 */
package com.melralin.main.widget.venuesfilter;

import static org.junit.Assert.assertEquals;

import com.melralin.main.model.BookingSelectionModel;
import com.melralin.main.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VenuesDateFilterViewTest {

    /** The venue filter sends the picked days and time slots as sorted, comma-joined lists. */
    @Test
    public void pickedDaysAndSlotsGoOutSorted() {
        VenuesDateFilterView view = new VenuesDateFilterView(RuntimeEnvironment.getApplication());
        String today = DateUtil.getDateString("/");
        String tomorrow = view.getTomorrow();
        BookingSelectionModel model = new BookingSelectionModel();
        // Dates and times are saved out of order; the output sorts them and ends every entry with
        // a comma, so "14:00,08:00" becomes "08:00,14:00,".
        model.setDate(tomorrow + "," + today);
        model.setTime("14:00,08:00");

        view.setFilterModel(model);
        Map<String, String> select = view.getDateSelect();

        assertEquals(today + "," + tomorrow + ",", select.get("selectDate"));
        assertEquals("08:00,14:00,", select.get("selectTime"));
    }

    /** "不限" and a saved day that has left the seven-day window send no date, and do not crash. */
    @Test
    public void noDayOrAPastDaySendsNoDate() {
        VenuesDateFilterView view = new VenuesDateFilterView(RuntimeEnvironment.getApplication());
        BookingSelectionModel model = new BookingSelectionModel();
        // An empty date means no day chosen; the year-2000 day below lies outside the seven days
        // offered. Both give an empty selectDate.
        model.setDate("");
        view.setFilterModel(model);
        assertEquals("", view.getDateSelect().get("selectDate"));

        model.setDate("2000/01/01");
        view.setFilterModel(model);
        assertEquals("", view.getDateSelect().get("selectDate"));
    }
}
