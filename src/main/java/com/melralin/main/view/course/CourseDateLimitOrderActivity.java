/*
 * Shows one venue's bookable course slots as a grid with time ranges as rows and coaches as
 * columns, lets the user pick a slot and a quantity, then opens the order confirmation screen.
 * initData reads the ids from the intent and starts the request. The callback's bindData then
 * fills the title, coach header row, cell grid, time column and start-date tabs. Tapping a priced
 * cell toggles it in orderModels and slides the bottom price bar in or out; plus and minus change
 * count, and the pay button sends the last selected slot to ConfirmOrderActivity. While alive,
 * the activity is registered in VenuesDetailActivity.activityStack2.
 */
package com.melralin.main.view.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.CourseApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.course.CourseDateLimitListModel;
import com.melralin.main.model.course.CourseDateLimitModel;
import com.melralin.library.util.DensityUtil;
import com.melralin.main.view.venues.ConfirmOrderActivity;
import com.melralin.main.view.venues.detail.VenuesDetailActivity;
import com.melralin.library.widget.HVScrollView;
import com.melralin.main.widget.TitleView;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own tab, click and grid-scroll listener, so the views wired in initViews report
 * straight back to the methods below.
 */
public class CourseDateLimitOrderActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener, HVScrollView.OnScrollChangedListener {

    private String venuesId;
    private String groundId;
    private String productId;
    private String classType;

    private TitleView titleView;
    private TextView selectedText;
    private TextView numText;
    private TabLayout tabLayout;
    private Button payButton;

    LinearLayout nameLayout;
    private HorizontalScrollView nameScrollView;
    LinearLayout dateLayout;
    private ScrollView dateScrollView;
    private HVScrollView contentScrollView;
    LinearLayout contentLayout;
    View bottomLayout;

    private LinearLayout ticketLayout;
    List<CourseDateLimitListModel> orderModels;

    /**
     * Ticket quantity. It starts at 1, and the minus button never takes it below 1.
     */
    private int count = 1;
    /**
     * Unit price of the last selected slot, parsed in updateBottomBar. The plus and minus buttons
     * multiply it by count, so it stays 0.0 until a slot has been picked.
     */
    private double price = 0.0;

    @Override
    protected int getLayoutId() {
        return R.layout.course_date_limit_order_layout;
    }

    @Override
    protected void initViews() {
        this.titleView = (TitleView) findViewById(R.id.courseDateLimitTitleView);
        selectedText = (TextView) findViewById(R.id.courseDateLimitSelectedText);

        ImageButton plusButton = (ImageButton) findViewById(R.id.courseDateLimitPlus);
        ImageButton minusButton = (ImageButton) findViewById(R.id.courseDateLimitMinus);
        numText = (TextView) findViewById(R.id.courseDateLimitNum);

        tabLayout = (TabLayout) findViewById(R.id.courseDateLimitTabLayout);

        nameLayout = (LinearLayout) findViewById(R.id.courseDateLimitNameLayout);
        nameScrollView = (HorizontalScrollView) findViewById(R.id.courseDateLimitNameScrollLayout);
        // Both header scroll views get touch listeners that consume every event, so they move only
        // through onScrollChanged.
        nameScrollView.setOnTouchListener(new ConsumeTouchListener(this));

        dateLayout = (LinearLayout) findViewById(R.id.courseDateLimitDateLayout);
        dateScrollView = (ScrollView) findViewById(R.id.courseDateLimitDateScrollLayout);
        dateScrollView.setOnTouchListener(new SwallowTouchListener(this));

        contentScrollView = (HVScrollView) findViewById(R.id.courseDateLimitContentScrollLayout);
        contentLayout = (LinearLayout) findViewById(R.id.courseDateLimitContentLayout);
        bottomLayout = findViewById(R.id.courseDateLimitBottomLayout);
        ticketLayout = (LinearLayout) findViewById(R.id.courseDateLimitTicketLayout);
        payButton = (Button) findViewById(R.id.courseDateLimitPayBtn);

        // Scrolling the content grid calls onScrollChanged, which drags the coach row and time
        // column along with it.
        contentScrollView.setOnScrollChangedListener(this);
        tabLayout.setOnTabSelectedListener(this);

        setOnClickListeners(this, payButton, plusButton, minusButton);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered here and removed in onDestroy, so the shared list holds this activity only
        // while it exists.
        VenuesDetailActivity.activityStack2.add(this);
        venuesId = getIntent().getStringExtra("venues_id");
        productId = getIntent().getStringExtra("product_id");
        groundId = getIntent().getStringExtra("ground_id");
        // Sets up the tab styling before any tabs exist; setupDateTabs adds the tabs once the
        // response arrives.
        onLoadMore();
        loadData();
    }

    private void onLoadMore() {
        tabLayout.setTabTextColors(Color.parseColor("#1d1d26"), Color.parseColor("#48CFAE"));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    private void loadData() {
        CourseApi classApi = new CourseApi(this);
        classApi.showLoading(this, "加载中", false);
        // Passes an empty string as the last request argument. The result arrives in
        // CourseDateLimitCallback.onSuccess, which calls bindData.
        classApi.requestCourseDateLimit(new CourseDateLimitCallback(this, this), venuesId, groundId, productId, "");
    }

    private void bindData(CourseDateLimitModel courseResult) {
        titleView.setTitleText(courseResult.getStadiumname());
        // Stored so the pay button can pass it on as productClassType.
        classType = courseResult.getClassType();
        addCoachHeaders(courseResult);
        buildTicketMatrix(courseResult);
        addTimeColumns(courseResult);
        setupDateTabs(courseResult);
    }

    private void setupDateTabs(CourseDateLimitModel courseResult) {
        int i = 0;
        for (String date : courseResult.getTrainStartDate()) {
            if (i == 0) {
                // Only the first date is added as selected, so exactly one tab starts active when
                // at least one date exists.
                tabLayout.addTab(tabLayout.newTab().setText(date + "开班"), true);
            } else {
                tabLayout.addTab(tabLayout.newTab().setText(date + "开班"));
            }
            i++;
        }
    }

    // Rows are class time slots (matched by end time), columns are coaches.
    private void buildTicketMatrix(CourseDateLimitModel courseResult) {
        int[] dims = new int[2];

        List<CourseDateLimitModel.ClassTimeRange> classInfoList = courseResult.getClassInfoList();
        List<String> coachName = courseResult.getCoachName();
        List<CourseDateLimitListModel> courseDateLimitListModelList = courseResult.getCourseDateLimitListModelList();

        dims[0] = classInfoList.size();
        dims[1] = coachName.size();

        // Array.newInstance with the two-element dims array creates a rectangular rows-by-coaches
        // array with every cell null; cells that no slot fills stay null and are drawn gray later.
        CourseDateLimitListModel[][] classList = (CourseDateLimitListModel[][]) Array.newInstance(CourseDateLimitListModel.class, dims);

        for (CourseDateLimitListModel cls : courseDateLimitListModelList) {
            // Slots whose end time or coach name is not found are skipped. Two slots that map to
            // the same cell leave the later one in place, because it overwrites the earlier.
            int x = indexOfEndTime(courseResult, cls.getUseendtime());
            int y = coachName.indexOf(cls.getCoachname());
            if (x != -1 && y != -1) {
                classList[x][y] = cls;
            }
        }

        buildTicketRows(courseResult, classList);
    }

    private void buildTicketRows(CourseDateLimitModel tickets, CourseDateLimitListModel[][] ticketList) {
        // Cleared on every build, and SlotSelectListener and the pay button use it from then on.
        orderModels = new ArrayList<>();
        // Each cell is 60dp wide and each row 69dp tall. Rows also get a 20dp bottom margin, which
        // is presumably matched by the 10dp end-time padding and 40dp divider in addTimeColumns.
        final int height = DensityUtil.dip2px(this, 69);
        final int width = DensityUtil.dip2px(this, 60);
        final int padding = DensityUtil.dip2px(this, 0.5f);
        for (int i = 0; i < tickets.getClassInfoList().size(); i++) {
            LinearLayout rowLayout = new LinearLayout(this);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            ViewGroup.LayoutParams rowParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rowParam;
            params.setMargins(0, 0, 0, DensityUtil.dip2px(this, 20));
            rowLayout.setLayoutParams(rowParam);
            for (int j = 0; j < tickets.getCoachName().size(); j++) {
                final CourseDateLimitListModel item = ticketList[i][j];
                if (item != null) {
                    // Occupied cells show the sale price followed by a currency sign, use the slot
                    // model as their tag, and stay white until selected.
                    TextView textView = createTextView(item.getGoodssaleprice() + "¥", item, width, ViewGroup.LayoutParams.MATCH_PARENT);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    textView.setBackgroundColor(Color.WHITE);
                    rowLayout.addView(textView);
                    textView.setOnClickListener(new SlotSelectListener(this, tickets, item, textView));
                } else {
                    // Empty cells carry their column index as a string tag and a 0.5dp margin on
                    // every side, so the gray blocks stay apart from each other.
                    TextView textView = createTextView("", j + "", width, ViewGroup.LayoutParams.MATCH_PARENT);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    lp.setMargins(padding, padding, padding, padding);
                    textView.setBackgroundColor(Color.parseColor("#DDDDDD"));
                    rowLayout.addView(textView);
                }
            }
            contentLayout.addView(rowLayout);
        }
    }

    /**
     * Scans every time range without stopping early, so the last match wins. For example, with end
     * times 10:00, 11:00, 10:00, looking up "10:00" gives 2, and a time that is absent gives -1.
     * endTime must not be null, since equals is called on it.
     */
    private int indexOfEndTime(CourseDateLimitModel courseResult, String endTime) {
        int x = -1;
        for (int i = 0; i < courseResult.getClassInfoList().size(); i++) {
            if (endTime.equals(courseResult.getClassInfoList().get(i).getClassEndTime())) {
                x = i;
            }
        }
        return x;
    }

    private void updateBottomBar(List<CourseDateLimitListModel> selected) {
        // An empty list slides the bar out; HideAnimationListener hides it and removes the ticket
        // padding once the animation ends.
        if (selected.isEmpty()) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
            bottomLayout.startAnimation(animation);
            animation.setAnimationListener(new HideAnimationListener(this));
        } else {
            // The slide-in animation runs only when the bar is not already showing, so picking
            // another slot while it is visible does not replay it.
            if (!bottomLayout.isShown()) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.startAnimation(animation);
                animation.setAnimationListener(new PaddingAnimationListener(this));
            }

            // Every pass overwrites price, the summary text and the button label, so the last
            // entry in the list decides what is shown. For example, price "120" with count 2 gives
            // the label amount 240.0.
            for (CourseDateLimitListModel s : selected) {
                price = Double.parseDouble(s.getGoodssaleprice());
                selectedText.setTextColor(Color.WHITE);
                selectedText.setText(String.format("%s\n%s开班\n%s-%s", s.getGoodsshortname(), s.getUseenddate(), s.getUsestarttime(), s.getUseendtime()));
                payButton.setText(String.format("确定 ¥%s元", count * Double.parseDouble(s.getGoodssaleprice())));
            }

        }
    }

    private void addCoachHeaders(CourseDateLimitModel courseResult) {
        final int padding = DensityUtil.dip2px(this, 7);
        int i = 0;
        for (String s : courseResult.getCoachName()) {
            // Each coach header is tagged with its column index as a string and gets 7dp right
            // padding.
            TextView textView = createTextView(s, i + "", ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setPadding(0, 0, padding, 0);
            nameLayout.addView(textView);
            i++;
        }
    }

    /**
     * Each time range adds three views to the column in a fixed order: the start time, a 1px by
     * 40dp divider, and the end time with 10dp bottom padding.
     */
    private void addTimeColumns(CourseDateLimitModel courseResult) {
        for (CourseDateLimitModel.ClassTimeRange classTimeRange : courseResult.getClassInfoList()) {
            TextView timeText1 = createTextView(classTimeRange.getClassStartTime(), classTimeRange.getClassStartTime(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Built with the start time as its label and the end time as its tag; the label is
            // then replaced by the end time just below.
            TextView timeText2 = createTextView(classTimeRange.getClassStartTime(), classTimeRange.getClassEndTime(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            timeText1.setText(classTimeRange.getClassStartTime());

            View line = createDivider();

            timeText2.setText(classTimeRange.getClassEndTime());
            timeText2.setPadding(0, 0, 0, DensityUtil.dip2px(this, 10));
            dateLayout.addView(timeText1);
            dateLayout.addView(line);
            dateLayout.addView(timeText2);
        }
    }

    /**
     * Every text view in the screen comes from here, with centered 15sp gray text capped at 80dp
     * wide. The caller's width and height become its LinearLayout params, and tag carries either a
     * slot model or a plain string.
     */
    private TextView createTextView(String label, Object tag, int width, int height) {
        TextView timeText = new TextView(this);
        timeText.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        timeText.setGravity(Gravity.CENTER);
        timeText.setText(label);
        timeText.setTag(tag);
        timeText.setTextSize(15);
        timeText.setMaxWidth(DensityUtil.dip2px(this, 80));
        timeText.setTextColor(Color.parseColor("#333333"));
        return timeText;
    }

    private View createDivider() {
        View line = new View(this);
        line.setLayoutParams(new LinearLayout.LayoutParams(1, DensityUtil.dip2px(this, 40)));
        line.setBackgroundColor(Color.parseColor("#cccccc"));
        return line;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.courseDateLimitMinus:
                // At count 1 the label is only redrawn and count is left unchanged. For example,
                // count 3 and price 50.0 goes to 2 and shows 100.0.
                if (count <= 1) {
                    numText.setText(count + "");
                    payButton.setText(String.format("确定 ¥%s元", count * price));
                } else {
                    count--;
                    numText.setText(count + "");
                    payButton.setText(String.format("确定 ¥%s元", count * price));
                }
                break;
            case R.id.courseDateLimitPlus:
                // No upper limit is applied to the quantity.
                count++;
                numText.setText(count + "");
                payButton.setText(String.format("确定 ¥%s元", count * price));
                break;
            case R.id.courseDateLimitPayBtn:
                // Nothing happens while no slot is selected. Otherwise only the last entry of
                // orderModels is sent, together with the current count as a string.
                if (!orderModels.isEmpty()) {
                    CourseDateLimitListModel value = orderModels.get(orderModels.size() - 1);
                    Intent intent = new Intent(this, ConfirmOrderActivity.class);
                    intent.putExtra("venues_id", venuesId);
                    intent.putExtra("product_id", productId);
                    intent.putExtra("productClassType", classType);
                    intent.putExtra("count", count + "");
                    intent.putExtra("product_time_id", value.getGoodstimeid());
                    intent.putExtra("ground_id", value.getGroundid());
                    intent.putExtra("coachId", value.getClasscoachid());
                    // Sent as an empty string on this path.
                    intent.putExtra("selectedVenuesIds", "");
                    startActivity(intent);
                }
            default:
                break;
        }
    }

    // Keeps the coach header and the time column in step with the content grid.
    @Override
    public void onScrollChanged(int l, int t) {
        // l is the grid's horizontal offset and t its vertical one. The coach row follows only the
        // horizontal offset and the time column only the vertical one.
        nameScrollView.smoothScrollTo(l, 0);
        dateScrollView.smoothScrollTo(0, t);
    }

    /**
     * Tab changes are not acted on here; the grid is built once from the first response and is not
     * reloaded per date.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry added in initData.
        VenuesDetailActivity.activityStack2.remove(this);
    }

    private class CourseDateLimitCallback extends BaseApi.ApiCallback<CourseDateLimitModel> {

        /**
         * The activity argument is not stored; the callback calls the outer bindData directly.
         */
        public CourseDateLimitCallback(CourseDateLimitOrderActivity activity, Context context) {
            super(context);
        }

        @Override
        protected void onSuccess(CourseDateLimitModel result) {
            bindData(result);
        }
    }

    /**
     * One instance is created per priced cell in buildTicketRows. Its selectedColumns list belongs
     * to that cell alone, so it holds at most this cell's item. orderModels, by contrast, is
     * shared by all cells.
     */
    private class SlotSelectListener implements View.OnClickListener {
        List<CourseDateLimitListModel> selectedColumns = new ArrayList<>();
        CourseDateLimitModel tickets;
        CourseDateLimitListModel item;
        TextView view;

        public SlotSelectListener(CourseDateLimitOrderActivity r, CourseDateLimitModel tickets, CourseDateLimitListModel item, TextView view) {
            this.tickets = tickets;
            this.item = item;
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            // A second tap on the same cell undoes the first. The item is removed from both lists
            // and the cell goes back to white, while a new selection turns it the same green as
            // the selected tab text.
            if (selectedColumns.contains(item)) {
                selectedColumns.remove(item);
                orderModels.remove(item);
                view.setBackgroundColor(Color.WHITE);
            } else {
                selectedColumns.add(item);
                orderModels.add(item);
                view.setBackgroundColor(Color.parseColor("#48CFAE"));
            }
            // Receives the shared list, so the bar slides out only when no slot is selected.
            updateBottomBar(orderModels);
        }
    }

    private class HideAnimationListener implements Animation.AnimationListener {
        CourseDateLimitOrderActivity r;

        public HideAnimationListener(CourseDateLimitOrderActivity r) {
            this.r = r;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Runs once the slide-out finishes, so the bar stays visible during the animation and
            // then frees its space.
            bottomLayout.setVisibility(View.GONE);
            ticketLayout.setPadding(0, 0, 0, 0);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    private class PaddingAnimationListener implements Animation.AnimationListener {
        CourseDateLimitOrderActivity r;

        public PaddingAnimationListener(CourseDateLimitOrderActivity r) {
            this.r = r;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Adds 54dp of bottom padding to the ticket layout only after the bar has fully slid
            // in. HideAnimationListener clears this padding again.
            ticketLayout.setPadding(0, 0, 0, DensityUtil.dip2px(CourseDateLimitOrderActivity.this, 54));
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    // The header scroll views only follow the content grid; direct touches are consumed.
    public class ConsumeTouchListener implements View.OnTouchListener {
        CourseDateLimitOrderActivity r;

        public ConsumeTouchListener(CourseDateLimitOrderActivity r) {
            this.r = r;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }

    /**
     * Used on the vertical time column. It consumes every touch in the same way as
     * ConsumeTouchListener, so that column follows only the grid's vertical scroll.
     */
    public class SwallowTouchListener implements View.OnTouchListener {
        CourseDateLimitOrderActivity r;

        public SwallowTouchListener(CourseDateLimitOrderActivity r) {
            this.r = r;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }

}
