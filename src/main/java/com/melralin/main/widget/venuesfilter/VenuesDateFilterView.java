/*
 * Builds a two-grid, multi-choice filter: date cells for "不限" plus the days from
 * DateUtil.getWeekDays starting today, and time cells from a string resource. Checked cells are
 * kept in two SparseBooleanArrays keyed by adapter position, which the view and both adapters
 * share, and position 0 of the date grid is its "不限" cell. setFilterModel turns saved
 * comma-separated values into keys, cell taps toggle keys, and getDateSelect turns the keys back
 * into sorted, comma-terminated strings under "selectDate" and "selectTime".
 */
package com.melralin.main.widget.venuesfilter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melralin.main.model.DateInfo;
import com.melralin.main.util.DateUtil;
import com.melralin.main.R;
import com.melralin.main.model.BookingSelectionModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VenuesDateFilterView extends LinearLayout {

    private RecyclerView timeRecyclerView;
    private RecyclerView dateRecyclerView;

    /**
     * The same list object is handed to dateAdapter; getDateList clears and refills it in place on
     * every call.
     */
    private List<DateInfo> dateList = new ArrayList<>();
    private TimeAdapter timeAdapter;
    private DateAdapter dateAdapter;

    /**
     * Keys are grid positions and may include -1 when a saved value matches no cell. These arrays
     * are empty at construction, so no cell shows as checked until setFilterModel runs or a cell
     * is tapped.
     */
    private SparseBooleanArray selectedDates = new SparseBooleanArray();
    private SparseBooleanArray selectedTimes = new SparseBooleanArray();

    private List<String> timeSlots;

    public VenuesDateFilterView(Context context) {
        this(context, null);
    }

    public VenuesDateFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VenuesDateFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = View.inflate(context, R.layout.fragment_date_filter, this);
        timeRecyclerView = (RecyclerView) view.findViewById(R.id.dateFilterViewTimeRecyclerView);
        dateRecyclerView = (RecyclerView) view.findViewById(R.id.dateFilterViewRecyclerView);
        dateRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        timeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        // Arrays.asList gives a fixed-size list backed by the resource array. It must be set
        // before any findTimeIndex call, which scans it.
        timeSlots = Arrays.asList(getResources().getStringArray(R.array.venues_time_filter_array));

        timeAdapter = new TimeAdapter();
        timeRecyclerView.setAdapter(timeAdapter);
        timeAdapter.setNewData(timeSlots);

        dateAdapter = new DateAdapter();
        dateRecyclerView.setAdapter(dateAdapter);
        dateAdapter.setNewData(getDateList());
    }

    /**
     * A non-empty saved value adds keys to whatever is already set, without clearing first; only
     * an empty value resets that grid to key 0. A saved string in the "a,b," form that
     * getDateSelect produces splits to ["a", "b"], since split drops trailing empty strings.
     */
    public void setFilterModel(BookingSelectionModel model) {
        if (model != null) {
            String timeSelect = model.getTime();
            String dateSelect = model.getDate();

            if (TextUtils.isEmpty(timeSelect)) {
                selectedTimes.clear();
                selectedTimes.put(0, true);
            } else if (timeSelect.contains(",")) {
                for (String time : timeSelect.split(",")) {
                    // An unmatched value stores key -1, which getDateSelect skips.
                    selectedTimes.put(findTimeIndex(time), true);
                }
            } else {
                selectedTimes.put(findTimeIndex(timeSelect), true);
            }

            if (TextUtils.isEmpty(dateSelect)) {
                selectedDates.clear();
                selectedDates.put(0, true);
            } else if (dateSelect.contains(",")) {
                for (String date : dateSelect.split(",")) {
                    selectedDates.put(findDateIndex(date), true);
                }
            } else {
                selectedDates.put(findDateIndex(dateSelect), true);
            }

            // Both adapters are notified because a bound cell reads the arrays only when it is
            // rebound.
            dateAdapter.notifyDataSetChanged();
            timeAdapter.notifyDataSetChanged();
        } else {
            // With a null model, the selection resets to "不限" and the adapters are notified so
            // already-bound rows show the reset state.
            selectedDates.clear();
            selectedTimes.clear();
            selectedDates.put(0, true);
            selectedTimes.put(0, true);
            dateAdapter.notifyDataSetChanged();
            timeAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Scans without a break, so the last equal date wins, and -1 means no match. getDateList is
     * called on each iteration, so the date list is rebuilt every time.
     */
    protected int findDateIndex(String date) {
        int result = -1;
        for (int i = 0; i < getDateList().size(); i++) {
            if (date.equals(getDateList().get(i).getDate())) {
                result = i;
            }
        }
        return result;
    }

    /**
     * Same scan over timeSlots: returns the last match, or -1.
     */
    protected int findTimeIndex(String time) {
        int result = -1;
        for (int i = 0; i < timeSlots.size(); i++) {
            if (time.equals(timeSlots.get(i))) {
                result = i;
            }
        }
        return result;
    }

    /**
     * Example: date keys {0: true, 3: true} and time keys {1: true} produce selectDate "<date of
     * cell 3>," and selectTime "<time slot 1>,"; with nothing checked, both values are empty
     * strings.
     */
    public Map<String, String> getDateSelect() {
        // 选择时间
        Map<String, String> map = new HashMap<>();
        List<String> selectedDate = new ArrayList<>();

        List<String> selectedTime = new ArrayList<>();

        for (int i = 0; i < selectedDates.size(); i++) {
            if (selectedDates.valueAt(i) && selectedDates.keyAt(i) >= 0) {
                // The key is used directly as an index. A stored -1 from an unmatched saved date
                // is skipped.
                selectedDate.add(getDateList().get(selectedDates.keyAt(i)).getDate());
            }
        }

        for (int i = 0; i < selectedTimes.size(); i++) {
            if (selectedTimes.valueAt(i) && selectedTimes.keyAt(i) >= 0) {
                selectedTime.add(timeSlots.get(selectedTimes.keyAt(i)));
            }
        }

        // Dates are sorted as strings, which works because the "yyyy/MM/dd" format sorts in
        // chronological order. The "不限" date is "", so it sorts first and is left out of the
        // result.
        Collections.sort(selectedDate);
        // Times are ordered by passing each value through DateUtil.convertDateFormat, with "HH:mm"
        // as both the input and output pattern, and comparing the converted values.
        Collections.sort(selectedTime, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareTime((String) lhs, (String) rhs);
            }

            public int compareTime(String t0, String t1) {
                return DateUtil.convertDateFormat("HH:mm", "HH:mm", t0).compareTo(DateUtil.convertDateFormat("HH:mm", "HH:mm", t1));
            }
        });

        String dateStr = "";
        for (String date : selectedDate) {
            if (!TextUtils.isEmpty(date)) {
                dateStr += (date + ",");
            }
        }
        String timeStr = "";
        for (String time : selectedTime) {
            // 时间的“不限”不加入结果
            timeStr += ("不限".equals(time) ? "" : (time + ","));
        }
        // Each value ends with a comma when it is non-empty; for example, two dates give "d1,d2,".
        map.put("selectDate", dateStr);
        map.put("selectTime", timeStr);
        return map;
    }

    /**
     * Rebuilds dateList from scratch: index 0 is the "不限" entry with an empty date, followed by
     * the items from DateUtil.getWeekDays(today, 7), which are relabelled "今天" or "明天" when their
     * dates equal today's or tomorrow's. Any exception is printed, and the list keeps whatever was
     * added before it.
     */
    private List<DateInfo> getDateList() {
        dateList.clear();
        // 今天
        Calendar today = DateUtil.parseCalendar(DateUtil.getDateString("-"), "yyyy-MM-dd");

        try {
            DateInfo unlimitedQtem = new DateInfo();
            unlimitedQtem.setDate("");
            unlimitedQtem.setWeek("不限");
            dateList.add(unlimitedQtem);
            // 一周时间
            List<DateInfo> items = DateUtil.getWeekDays(today, 7);
            for (DateInfo item : items) {
                // This label check assumes DateInfo dates use the same "/" format as getDateString("/")
                // and getTomorrow.
                if (DateUtil.getDateString("/").equals(item.getDate())) {
                    item.setWeek("今天");
                }
                if (getTomorrow().equals(item.getDate())) {
                    item.setWeek("明天");
                }
                dateList.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateList;
    }


    /**
     * The "yyyy/MM/dd" pattern must match the DateInfo date format, or the "明天" label never
     * matches any item.
     */
    public String getTomorrow() {
        // Uses the device's current time and default locale. Adding one DAY_OF_YEAR rolls over
        // month and year ends, so the last day of a year gives the first day of the next.
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_YEAR, 1);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return formatter.format(today.getTime());
    }

    /**
     * Shows the time-slot strings, with each cell's checked state read from selectedTimes by
     * position.
     */
    private class TimeAdapter extends BaseQuickAdapter {

        public TimeAdapter() {
            super(R.layout.venues_date_filter_tag_item_layout);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object item) {
            bindTime(baseViewHolder, (String) item);
        }

        protected void bindTime(final BaseViewHolder vh, String date) {
            vh.setText(R.id.venues_date_filter_item_text, date);
            // SparseBooleanArray.get returns false for a missing key, so unset positions show as
            // unchecked.
            vh.setChecked(R.id.venues_date_filter_item_text, selectedTimes.get(vh.getLayoutPosition()));

            vh.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecks key 0 before toggling the tapped cell, so a tap on cell 0 itself
                    // always ends with key 0 set true, since it was just set false.
                    selectedTimes.put(0, false);
                    selectedTimes.put(vh.getLayoutPosition(), !selectedTimes.get(vh.getLayoutPosition()));

                    if (vh.getLayoutPosition() == 0 && selectedTimes.valueAt(0)) {
                        for (int i = 1; i < selectedTimes.size(); i++) {
                            selectedTimes.put(i, false);
                        }
                    }

                    // Rebinds every cell, because a tap can change cell 0 as well as the tapped
                    // one.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Shows each DateInfo as a week label above a short date, styled according to selectedDates.
     */
    private class DateAdapter extends BaseQuickAdapter {

        public DateAdapter() {
            super(R.layout.venues_date_filter_list_item_layout);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object item) {
            bindDate(baseViewHolder, (DateInfo) item);
        }

        protected void bindDate(final BaseViewHolder vh, DateInfo date) {
            View root = vh.getView(R.id.venues_date_filter_item_root_view);
            final TextView weekText = (TextView) vh.getView(R.id.venues_date_filter_item_week_text);
            TextView dateText = (TextView) vh.getView(R.id.venues_date_filter_item_date_text);

            // The "不限" cell hides its date line, leaving only the week label.
            dateText.setVisibility("不限".equals(date.getWeek()) ? View.GONE : View.VISIBLE);
            weekText.setText(date.getWeek());

            String content = "";
            // Dates in "yyyy/MM/dd" form are shown as "MM/dd"; an empty date or a parse failure
            // leaves the text empty.
            if (!TextUtils.isEmpty(date.getDate())) {
                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                    Date d = formatter.parse(date.getDate());
                    SimpleDateFormat targetFormatter = new SimpleDateFormat("MM/dd", Locale.getDefault());
                    content = targetFormatter.format(d);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            root.setTag(date.getWeek());

            // Checked cells get the blue border, accent-colored week text and blue date strip;
            // other cells get the gray variants.
            if (selectedDates.get(vh.getLayoutPosition())) {
                root.setBackgroundResource(R.drawable.shape_blue_border_corners_5);
                weekText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_accent));
                dateText.setBackgroundResource(R.drawable.shape_blue_bottom_solid_bg);
            } else {
                root.setBackgroundResource(R.drawable.shape_date_filter_border_bg);
                weekText.setTextColor(Color.parseColor("#666666"));
                dateText.setBackgroundResource(R.drawable.shape_gray_bottom_solid_bg);
            }
            dateText.setText(content);

            root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same toggle rule as the time grid: key 0 is unchecked first, so only a tap
                    // on cell 0 can leave it checked.
                    selectedDates.put(0, false);
                    selectedDates.put(vh.getLayoutPosition(), !selectedDates.get(vh.getLayoutPosition()));

                    if (vh.getLayoutPosition() == 0 && selectedDates.valueAt(0)) {
                        for (int i = 1; i < selectedDates.size(); i++) {
                            selectedDates.put(i, false);
                        }
                    }

                    notifyDataSetChanged();
                }
            });

        }
    }
}
