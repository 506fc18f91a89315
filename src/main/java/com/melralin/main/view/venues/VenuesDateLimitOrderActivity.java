/*
 * Shows a booking grid for one venue and product: a row of date tabs, a column of ground names, a
 * row of time headers, and a scrollable grid of price cells, all rebuilt from the
 * VenuesDateLimitModel that requestDateLimit fetches. Tapping a date tab clears the selection and
 * fetches that date again. Tapping cells toggles up to four bookable slots in selectedList, and
 * every toggle redraws the animated bottom bar with the picked slots and their total price. The
 * pay button sends the comma-joined book ids and the intent ids on to ConfirmOrderActivity from
 * inside the LoginChecker callback. Grid scrolling drives the header scroll views, and the
 * activity stays registered in VenuesDetailActivity.activities from initData until onDestroy.
 */
package com.melralin.main.view.venues;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melralin.library.bean.DateItem;
import com.melralin.library.util.DateUtil;
import com.melralin.library.util.DensityUtil;
import com.melralin.library.util.ToastHelper;
import com.melralin.library.widget.HVScrollView;
import com.melralin.main.R;
import com.melralin.main.api.ApiCallback;
import com.melralin.main.api.OrderInfoRequest;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.venues.VenuesDateLimitListModel;
import com.melralin.main.model.venues.VenuesDateLimitModel;
import com.melralin.main.util.LoginChecker;
import com.melralin.main.view.venues.detail.VenuesDetailActivity;
import com.melralin.main.widget.TitleView;
import com.melralin.main.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 场馆限时下单
 */
public class VenuesDateLimitOrderActivity extends BaseActivity implements View.OnClickListener, HVScrollView.OnScrollChangedListener {

    /**
     * Ids read from the launching intent in initData and sent with every fetch; venuesId,
     * productId, productClassType and groundId are also passed on to the confirm screen.
     */
    private String venuesId;
    private String productId;
    private String productClassType;
    private String sportItemKey;
    private LinearLayout tabLayout;
    private LinearLayout groundNameLayout;
    private LinearLayout dateLayout;
    private LinearLayout contentLayout;
    private HorizontalScrollView dateScrollView;
    private ScrollView nameScrollView;
    private LinearLayout ticketLayout;
    private View bottomLayout;
    private TitleView titleView;
    private TextView bottomDateText;
    private TextView bottomVenuesNameText;
    private TextView totalPriceText;
    /**
     * Set from each model in bindVenueInfo and sent to ConfirmOrderActivity as product_time_id.
     */
    private String productTimeId = "";
    /**
     * Purchase notice text from the model; the title's right button opens it, or shows a toast
     * when it is empty.
     */
    private String venuesIntroduce = "";
    private String groundId="";

    /**
     * Slots the user has picked for the current date. bindVenueList replaces it with a new list on
     * every response, so picks never carry over to another date.
     */
    private List<VenuesDateLimitListModel> selectedList;
    /**
     * Date tabs, built once from the first response. Their order matches the children of
     * tabLayout, and tabClickListener relies on that to find the checked tab by index.
     */
    private List<DateItem> dateTabs = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registers in a static list kept by VenuesDetailActivity; onDestroy removes it again.
        VenuesDetailActivity.activities.add(this);
        venuesId = getIntent().getStringExtra("venues_id");
        productId = getIntent().getStringExtra("product_id");
        sportItemKey = getIntent().getStringExtra("sportItemKey");
        productClassType = getIntent().getStringExtra("productClassType");
        groundId = getIntent().getStringExtra("ground_id");
        // The first fetch sends an empty date string, so the date shown comes from the model's
        // selectDate rather than from a tab.
        requestDateLimit(productId, venuesId, groundId, "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.venues_date_limit_order_layout;
    }

    @Override
    protected void initView() {

        titleView = findViewById(R.id.venuesDateLimitTitleView);
        tabLayout = findViewById(R.id.venuesDateLimitTabLayout);
        groundNameLayout = findViewById(R.id.venuesDateLimitNameLayout);
        nameScrollView = findViewById(R.id.venuesDateLimitNameScrollLayout);
        // Consuming every touch stops the user from scrolling the ground-name column directly; it
        // only moves when onScrollChanged follows the grid.
        nameScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        dateLayout = findViewById(R.id.venuesDateLimitDateLayout);
        dateScrollView = findViewById(R.id.venuesDateLimitDateScrollLayout);
        // Likewise, the time header row is scrolled only by onScrollChanged.
        dateScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        final HVScrollView contentScrollView = findViewById(R.id.venuesDateLimitContentScrollLayout);
        contentLayout = findViewById(R.id.venuesDateLimitContentLayout);
        bottomLayout = findViewById(R.id.venuesDateLimitBottomLayout);
        bottomDateText = findViewById(R.id.venuesDateLimitBottomDate);
        bottomVenuesNameText = findViewById(R.id.venuesDateLimitBottomVenuesName);
        totalPriceText = findViewById(R.id.venuesDateLimitTotalPriceText);
        ticketLayout = findViewById(R.id.venuesDateLimitTicketLayout);
        Button payButton = findViewById(R.id.venuesDateLimitPayBtn);

        // The grid reports its scroll offsets here so both header views can follow it.
        contentScrollView.setOnScrollChangedListener(this);

        setOnClickListeners(this, payButton, payButton);

        titleView.setOnTitleViewClick(new TitleView.TitleClickListener() {
            @Override
            public boolean onBackClick() {
                // Returning false appears to leave the normal back handling to TitleView.
                return false;
            }

            @Override
            public void onRightClick() {

                if (!TextUtils.isEmpty(venuesIntroduce)) {
                    Intent intent = new Intent(VenuesDateLimitOrderActivity.this, VenuesTicketBookedNoticeActivity.class);
                    intent.putExtra("notice", venuesIntroduce);
                    startActivity(intent);
                } else {
                    ToastHelper.show(VenuesDateLimitOrderActivity.this, "没有购买须知");
                }
            }

            @Override
            public void onTitleClick() {

            }
        });
    }

    /**
     * Each call makes a new OrderInfoRequest. On success the whole screen is rebound through
     * bindModel; on failure the server's result string is shown and the current views are left as
     * they were. date is either empty or in yyyy-MM-dd form.
     */
    private void requestDateLimit(String productId, String venuesId, String groundId, String date) {
        OrderInfoRequest orderInfoRequest = new OrderInfoRequest(this);
        orderInfoRequest.prepare();
        orderInfoRequest.request(new ApiCallback.ResultCallback<VenuesDateLimitModel>() {
            @Override
            public void onResult(VenuesDateLimitModel venuesDateLimitModel) {
                super.onResult(venuesDateLimitModel);
                if (venuesDateLimitModel.isResult()) {
                    bindModel(venuesDateLimitModel);
                } else {
                    ToastHelper.showError(VenuesDateLimitOrderActivity.this, venuesDateLimitModel.getResultString());
                }
            }

        }, productId, venuesId, groundId, date);
    }

    /**
     * Venue info and headers are bound before the grid. Date tabs are built only while dateTabs is
     * empty, which means only on the first successful response, so refetches for another date keep
     * the existing tabs and their checked state.
     */
    private void bindModel(VenuesDateLimitModel model) {
        bindVenueInfo(model);
        bindTimeList(model);
        bindVenueList(model);
        if (dateTabs.isEmpty()) {
            bindDateTabs(model);
        }
    }

    /**
     * Shared by every week label in the tab row. The clicked view's tag is the DateItem that
     * createDateTab set.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            DateItem tag = (DateItem) v.getTag();

            // The bar is hidden and the selection cleared before the fetch, so prices from the old
            // date cannot be booked against the new one.
            if (bottomLayout.isShown()) {
                bottomLayout.setVisibility(View.GONE);
            }
            if (selectedList != null) {
                selectedList.clear();
            }
            // Bottom padding falls back to 10dp because the bar that needed 180dp is gone.
            contentLayout.setPadding(0, 0, 0, DensityUtil.dip2px(VenuesDateLimitOrderActivity.this, 10));
            groundNameLayout.setPadding(0, 0, 0, DensityUtil.dip2px(VenuesDateLimitOrderActivity.this, 10));

            // Tab dates are in yyyy/MM/dd form and the request wants yyyy-MM-dd. The first
            // convertFormat argument is the target format, for example 2020/05/01 becomes
            // 2020-05-01.
            requestDateLimit(productId,venuesId,groundId,DateUtil.convertFormat("yyyy-MM-dd", "yyyy/MM/dd", tag.getDate()));
            // Checks only the tab whose index equals the clicked item's position in dateTabs and
            // unchecks all others. The first child of each tab is cast to CheckedTextView as the
            // week label.
            for (int i = 0; i < tabLayout.getChildCount(); i++) {
                CheckedTextView weekTabView = (CheckedTextView) ((LinearLayout) tabLayout.getChildAt(i)).getChildAt(0);
                weekTabView.setChecked(dateTabs.indexOf(tag) == i);
                CheckedTextView dateTabView = tabLayout.getChildAt(i).findViewById(R.id.venuesDateLimitTabDate);
                dateTabView.setChecked(dateTabs.indexOf(tag) == i);
            }

        }
    };

    private void bindVenueInfo(VenuesDateLimitModel model) {
        productTimeId = model.getProductTimeId();
        venuesIntroduce = model.getVenuesIntroduce();
        // Building the week-day suffix parses selectDate; if that throws, the bottom date text is
        // simply left unchanged.
        try {
            bottomDateText.setText(model.getSelectDate().concat(" ").concat(DateUtil.getWeekOfDate(model.getSelectDate(), "yyyy-MM-dd")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        bottomVenuesNameText.setText(model.getVenuesName());
        titleView.setTitleText(model.getVenuesName());
        // Ground names are rebuilt on every response. Each cell is 60dp high, the same as each
        // grid row in bindVenueList, and its tag is its index as a string, for example "0", "1".
        groundNameLayout.removeAllViews();
        if (model.getGroundList() != null) {
            int i = 0;
            for (String groundName : model.getGroundList()) {
                TextView groundNameView = createCellView(groundName, "" + i++, -1, DensityUtil.dip2px(this, 60));
                groundNameView.setTextSize(13);
                groundNameLayout.addView(groundNameView);
            }
        }
    }

    /**
     * saleCycle falls back to 7 when the model gives none, so an empty value makes getDateItems
     * start at the server date with a cycle of 7. If serverDate is empty, no items are added and
     * addDateTabs clears the tab row.
     */
    private void bindDateTabs(VenuesDateLimitModel model) {
        if (!TextUtils.isEmpty(model.getServerDate())) {
            Calendar instance = DateUtil.toCalendar(model.getServerDate(), "yyyy-MM-dd");
            int saleCycle = TextUtils.isEmpty(model.getSaleCycle()) ? 7 : Integer.parseInt(model.getSaleCycle());
            try {
                dateTabs.addAll(DateUtil.getDateItems(instance, saleCycle));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        addDateTabs(dateTabs);
    }

    private void addDateTabs(List<DateItem> dateTabs) {
        tabLayout.removeAllViews();
        if (!dateTabs.isEmpty()) {
            for (DateItem dateTab : dateTabs) {
                tabLayout.addView(createDateTab(dateTab));
            }
        }
    }

    private View createDateTab(DateItem dateTab) {
        // Inflated against tabLayout with attachToRoot false, so the tab is added later by
        // addDateTabs, with the 7dp side margins set below.
        View itemView = getLayoutInflater().inflate(R.layout.venues_date_time_limit_tab_layout, tabLayout, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DensityUtil.dip2px(this, 7);
        layoutParams.leftMargin = DensityUtil.dip2px(this, 7);
        CheckedTextView weekText = itemView.findViewById(R.id.venuesDateLimitTabWeek);
        CheckedTextView dateText = itemView.findViewById(R.id.venuesDateLimitTabDate);
        weekText.setPadding(DensityUtil.dip2px(this, 12), 0, 0, 0);

        String weekTextStr;
        // Tab dates are compared against today in slash form; a match is labelled 今 instead of a
        // week day.
        if (DateUtil.getToday("/").equals(dateTab.getDate())) {
            weekTextStr = "今";
        } else {
            // Drops the first character of the week string. The remainder is then matched against
            // the single characters 六 and 日 for the Saturday and Sunday backgrounds.
            weekTextStr = dateTab.getWeek().substring(1);
        }

        if ("六".equals(weekTextStr)) {
            weekText.setBackgroundResource(R.drawable.selector_saturday_bg);
            weekText.setTextColor(0xFFFFFFFF);
        }

        if ("日".equals(weekTextStr)) {
            weekText.setBackgroundResource(R.drawable.selector_sunday_bg);
            weekText.setTextColor(0xFFFFFFFF);
        }

        // Only today's tab starts checked, which is the initial state before any tab is clicked.
        if ("今".equals(weekTextStr)) {
            weekText.setBackgroundResource(R.drawable.selector_venues_date_time_limit_tab_bg);
            weekText.setChecked(true);
            dateText.setChecked(true);
        }

        // The tag and click listener go on the week label, not the whole tab, so only taps on that
        // label change the date.
        weekText.setTag(dateTab);
        weekText.setText(weekTextStr);
        // Displays the date as MM/dd, for example 2020/05/01 becomes 05/01.
        dateText.setText(DateUtil.convertFormat("MM/dd", "yyyy/MM/dd", dateTab.getDate()));
        itemView.setLayoutParams(layoutParams);
        weekText.setOnClickListener(tabClickListener);
        return itemView;
    }

    private void bindTimeList(VenuesDateLimitModel model) {
        int tableHeight = DensityUtil.dip2px(this, 15);
        // Header cells are 64dp wide, which matches a grid cell's 60dp width plus its 4dp left
        // margin, so each time label lines up with its column.
        int tableWidth = DensityUtil.dip2px(this, 64);
        dateLayout.removeAllViews();
        if (model.getTimeList() != null) {
            int i = 0;
            for (String time : model.getTimeList()) {
                // Passing -1, the MATCH_PARENT value, makes each time cell fill the header row's
                // height.
                TextView timeTextView = createCellView(time, "" + i++, tableWidth, -1);
                dateLayout.addView(timeTextView);
            }
        }
    }

    /**
     * Each inner list of venuesInfoList becomes one 60dp horizontal row of cells. An empty or null
     * list shows a toast and leaves the grid blank.
     */
    private void bindVenueList(VenuesDateLimitModel model) {
        selectedList = new ArrayList<>();
        contentLayout.removeAllViews();
        int height = DensityUtil.dip2px(this, 60);
        int width = DensityUtil.dip2px(this, 60);
        if (model.getVenuesInfoList() == null || model.getVenuesInfoList().isEmpty()) {
            ToastUtil.show(this, "抱歉，没有可预订的场地！");
        } else {
            for (List<VenuesDateLimitListModel> lists : model.getVenuesInfoList()) {
                LinearLayout layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                for (final VenuesDateLimitListModel listModel : lists) {
                    final TextView cell;
                    // Status "1" marks a booked slot: it gets no price text and a flat colour, and
                    // its clicks are ignored.
                    if ("1".equals(listModel.getBookingStatus())) {
                        // A cell's tag holds its own model while unselected and "" while selected;
                        // the click listener reads the tag to decide which way to toggle.
                        cell = createCellView("", listModel, width, -1);
                        cell.setBackgroundColor(Color.parseColor("#858E9C"));
                    } else {
                        cell = createCellView("¥".concat(listModel.getPrice()), listModel, width, -1);
                        cell.setBackgroundResource(R.drawable.book_text_border_bg);
                    }
                    // The cast holds because createCellView always sets LinearLayout.LayoutParams;
                    // the 4dp top and left margins form the gaps between cells.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cell.getLayoutParams();
                    layoutParams.setMargins(DensityUtil.dip2px(this, 4), DensityUtil.dip2px(this, 4), 0, 0);
                    cell.setLayoutParams(layoutParams);
                    layout.addView(cell);
                    cell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // tag 为空表示该格已被选中
                            if (!TextUtils.isEmpty(v.getTag().toString())) {
                                // The limit is checked before adding: with four cells picked, a
                                // fifth tap shows the toast and changes nothing.
                                if (selectedList.size() >= 4) {
                                    ToastHelper.show(VenuesDateLimitOrderActivity.this, "最多只能预订4块场地!");
                                    return;
                                }
                                if ("1".equals(listModel.getBookingStatus())) {
                                    return;
                                }
                                int backgroundColor = Color.parseColor("#189CFB");
                                // Clearing the tag marks this cell as selected for the next tap.
                                cell.setTag("");
                                cell.setBackgroundColor(backgroundColor);
                                cell.setTextColor(0xFFFFFFFF);
                                selectedList.add(listModel);
                            } else {
                                int textColor = Color.parseColor("#333333");
                                // Putting the model back as the tag marks the cell unselected
                                // again; removal from selectedList matches by equals.
                                cell.setTag(listModel);
                                cell.setBackgroundResource(R.drawable.book_text_border_bg);
                                cell.setTextColor(textColor);
                                selectedList.remove(listModel);
                            }
                            // Called after every toggle, so the bar and total always reflect the
                            // current selection.
                            updateBottomBar(selectedList);
                        }
                    });
                }
                contentLayout.addView(layout);
            }
        }
    }

    /**
     * An empty list slides the bar out; a non-empty list slides it in if it is not already shown,
     * then rebuilds the ticket row and total.
     */
    private void updateBottomBar(List<VenuesDateLimitListModel> list) {
        if (list.isEmpty()) {
            Animation push_up_out = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
            bottomLayout.startAnimation(push_up_out);
            push_up_out.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The bar is hidden and the padding reset only when the slide-out animation
                    // ends, so the content does not jump while the bar is still moving.
                    bottomLayout.setVisibility(View.GONE);
                    contentLayout.setPadding(0, 0, 0, 0);
                    dateLayout.setPadding(0, 0, 0, 0);
                    groundNameLayout.setPadding(0, 0, 0, 0);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            // The slide-in runs only when the bar is hidden, so picking a second or third slot
            // just refreshes its contents.
            if (!bottomLayout.isShown()) {
                Animation push_up_in = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.startAnimation(push_up_in);
                push_up_in.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The 180dp bottom padding lets the last grid rows and ground names scroll
                        // clear of the bar.
                        contentLayout.setPadding(0, 0, 0, DensityUtil.dip2px(VenuesDateLimitOrderActivity.this, 180));
                        groundNameLayout.setPadding(0, 0, 0, DensityUtil.dip2px(VenuesDateLimitOrderActivity.this, 180));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            // Ticket views are rebuilt from scratch each time, one per selected slot, in selection
            // order.
            ticketLayout.removeAllViews();
            float total = 0;
            for (VenuesDateLimitListModel model : list) {
                // The info text is the ground name, a line break, then start/end time.
                final View selectedItemView = createSelectedItemView(model, model.getPrice(), model.getGroundName() + "\n" + model.getStartTime() + "/" + model.getEndTime());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.rightMargin = DensityUtil.dip2px(this, 10);
                selectedItemView.setLayoutParams(layoutParams);
                ticketLayout.addView(selectedItemView);
                // Prices are summed as floats, for example "50" and "80.5" give 130.5, which is
                // shown as 合计：¥130.50元.
                total += Float.parseFloat(model.getPrice());
            }
            totalPriceText.setText(String.format("合计：¥%.2f元", total));
        }
    }

    private TextView createCellView(String text, Object tag, int width, int height) {
        TextView textView = new TextView(this);
        textView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setTag(tag);
        textView.setTextSize(15);
        int textColor = Color.parseColor("#333333");
        textView.setTextColor(textColor);
        return textView;
    }

    /**
     * Inflates one ticket card showing the price with 元 appended and the info text. The card is
     * not attached here; updateBottomBar adds it to ticketLayout.
     */
    private View createSelectedItemView(final VenuesDateLimitListModel model, String price, String time) {
        final View itemView = getLayoutInflater().inflate(R.layout.selected_booked_place_layout, ticketLayout, false);
        View selectBookPlaceClose = itemView.findViewById(R.id.selectBookPlaceClose);
        TextView selectBookPlacePrice = itemView.findViewById(R.id.selectBookPlacePrice);
        TextView selectBookPlaceInfo = itemView.findViewById(R.id.selectBookPlaceInfo);
        selectBookPlacePrice.setText(String.format("%s元", price));
        selectBookPlaceInfo.setText(time);
        return itemView;
    }

    @Override
    public void onScrollChanged(int l, int t) {
        // l is the grid's horizontal offset and t its vertical one. The time header follows only
        // l, and the name column follows only t.
        dateScrollView.smoothScrollTo(l, 0);
        nameScrollView.smoothScrollTo(0, t);
    }

    @Override
    public void onClick(View v) {
        // The booking intent is built only inside the LoginChecker callback, and only when at
        // least one slot is selected.
        LoginChecker.with(this)
                .check(new LoginChecker.CheckCallback() {
                    @Override
                    public void onCheck(boolean isLogin) {

                        if (!selectedList.isEmpty()) {
                            StringBuilder stringBuilder = new StringBuilder();
                            int i = 0;
                            // Joins book ids with commas and no trailing comma, for example ids 11
                            // and 12 give "11,12".
                            for (VenuesDateLimitListModel model : selectedList) {
                                stringBuilder.append(model.getBookId());
                                i++;
                                if (i != selectedList.size()) {
                                    stringBuilder.append(",");
                                }
                            }
                            Intent confirmIntent = new Intent(VenuesDateLimitOrderActivity.this, ConfirmOrderActivity.class);
                            confirmIntent.putExtra("venues_id", venuesId);
                            confirmIntent.putExtra("product_id", productId);
                            confirmIntent.putExtra("productClassType", productClassType);
                            // count is always sent as "1"; the chosen slots travel in
                            // selectedVenuesIds instead.
                            confirmIntent.putExtra("count", "1");
                            confirmIntent.putExtra("product_time_id", productTimeId);
                            confirmIntent.putExtra("ground_id", groundId);
                            confirmIntent.putExtra("selectedVenuesIds", stringBuilder.toString());
                            startActivity(confirmIntent);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initData, so the static list does not keep this
        // destroyed activity.
        VenuesDetailActivity.activities.remove(this);
    }
}
