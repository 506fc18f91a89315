/*
 * Shows a grid of bookable venue grounds against time slots for one product, lets the user pick
 * slots, and hands the picks to ConfirmVenuesOrderActivity after the login step. Each server
 * response from loadDateLimit goes through handleDateLimit, which rebuilds the ground-name column,
 * the time row and the cell grid. The date tabs are built once, from the first response that finds
 * dateList empty. Tapping a tab clears the selection and reloads for that date. Tapping cells
 * toggles them in selectedList, and updateBottomBar slides a summary bar in or out. The content
 * HVScrollView drives the two header scroll views, which swallow their own touches so they only
 * move in step with it.
 */
package com.melralin.main.view.venues.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melralin.main.model.DateInfo;
import com.melralin.main.util.DateUtil;
import com.melralin.library.util.DensityUtil;
import com.melralin.main.util.ToastUtil;
import com.melralin.library.widget.HVScrollView;
import com.melralin.library.widget.titleview.TitleBar;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.VenuesOrderApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.venues.VenuesDateLimitListModel;
import com.melralin.main.model.venues.VenuesDateLimitModel;
import com.melralin.main.view.venues.VenuesTicketBookedNoticeActivity;
import com.melralin.main.view.venues.detail.VenuesDetailActivity;
import com.melralin.main.widget.MyTitleBar;
import com.melralin.main.util.LoginHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VenuesDateLimitOrderActivity extends BaseActivity implements View.OnClickListener, HVScrollView.OnScrollChangedListener {

    private MyTitleBar titleBar;
    private LinearLayout ticketLayout;
    private LinearLayout nameLayout, tabLayout;

    /**
     * Filled at most once, in loadDates; tab views are added in this list's order, so an item's
     * index here equals its tab's child index in tabLayout.
     */
    private List<DateInfo> dateList = new ArrayList();
    /**
     * Replaced by a fresh list on every successful response, so slots picked for one date never
     * carry over to another.
     */
    private List<VenuesDateLimitListModel> selectedList;
    private HorizontalScrollView dateScrollView;

    private ScrollView nameScrollView;
    private LinearLayout contentLayout, dateLayout;

    private String venuesId;
    private String productId;
    private String productName, productClassType;
    private String address;
    private String sportItemKey;
    private String groundId = "", productTimeId = "";
    private String venuesNotice = "";

    private View bottomLayout;
    private Button payButton;
    private TextView bottomVenuesName, bottomDate;
    private float totalPrice = 0f;

    /**
     * Reads the launch extras and requests the first data set with an empty date string. The
     * activity is also added to VenuesDetailActivity.activityStack2, and onDestroy removes it
     * again.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        VenuesDetailActivity.activityStack2.add(this);
        productName = getIntent().getStringExtra("productName");
        venuesId = getIntent().getStringExtra("venues_id");
        productId = getIntent().getStringExtra("product_id");
        sportItemKey = getIntent().getStringExtra("sportItemKey");
        productClassType = getIntent().getStringExtra("productClassType");
        groundId = getIntent().getStringExtra("ground_id");
        address = getIntent().getStringExtra("address");
        loadDateLimit(productId, venuesId, groundId, "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.venues_date_limit_order_layout;
    }

    @Override
    protected void initViews() {

        titleBar = (MyTitleBar) findView(R.id.venuesDateLimitTitleView);
        tabLayout = findViewById(R.id.venuesDateLimitTabLayout);

        nameLayout = findViewById(R.id.venuesDateLimitNameLayout);
        nameScrollView = findViewById(R.id.venuesDateLimitNameScrollLayout);
        // Returning true consumes every touch, so the user can't scroll the ground column
        // directly; it only moves through onScrollChanged, which keeps it aligned with the grid
        // rows.
        nameScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        dateLayout = findViewById(R.id.venuesDateLimitDateLayout);
        dateScrollView = findViewById(R.id.venuesDateLimitDateScrollLayout);
        // Same as the ground column: the time row is driven only by the grid's horizontal scroll.
        dateScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        HVScrollView scrollView = findViewById(R.id.venuesDateLimitContentScrollLayout);
        contentLayout = findViewById(R.id.venuesDateLimitContentLayout);

        bottomLayout = findViewById(R.id.venuesDateLimitBottomLayout);
        bottomDate = findViewById(R.id.venuesDateLimitBottomDate);
        bottomVenuesName = findViewById(R.id.venuesDateLimitBottomVenuesName);
        ticketLayout = findViewById(R.id.venuesDateLimitTicketLayout);

        payButton = findViewById(R.id.venuesDateLimitPayBtn);

        // Grid scrolling is forwarded to onScrollChanged, which mirrors it onto both header scroll
        // views.
        scrollView.setOnScrollChangedListener(this);
        setOnClickListeners(this, payButton);


        // venuesNotice is set only in fillHeader, so a tap before a response with a non-empty
        // venue name arrives shows the toast instead of opening the notice screen.
        TextView rightText = (TextView) titleBar.addAction(new TitleBar.TextAction("购买须知") {
            @Override
            public void performAction(View v) {
                if (!TextUtils.isEmpty(venuesNotice)) {
                    Intent intent = new Intent(VenuesDateLimitOrderActivity.this, VenuesTicketBookedNoticeActivity.class);
                    intent.putExtra("notice", venuesNotice);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(VenuesDateLimitOrderActivity.this, "没有购买须知");
                }
            }
        });
        rightText.setTextColor(ContextCompat.getColor(this, R.color.color_accent));
    }

    /**
     * 球种 product_id
     * 球馆  venues_id
     * 场地  ground_id
     * 日期  date
     */
    private void loadDateLimit(String productId, String venuesId, String groundId, String date) {
        // A new VenuesOrderApi with its loading indicator is used for each request. A response
        // whose isResult is false is ignored, so the screen keeps whatever grid it showed before.
        VenuesOrderApi venuesOrderApi = new VenuesOrderApi(this);
        venuesOrderApi.showLoading();
        venuesOrderApi.getVenuesDateLimit(new BaseApi.ResponseCallback<VenuesDateLimitModel>() {
            @Override
            public void onResponse(VenuesDateLimitModel model) {
                super.onResponse(model);
                if (model.isResult()) {
                    handleDateLimit(model);
                }
            }
        }, productId, venuesId, groundId, date);
    }

    /**
     * The header is filled before the grid is built. Dates are loaded only while dateList is
     * empty, so later per-date reloads rebuild the grid but leave the tabs and their checked state
     * alone.
     */
    private void handleDateLimit(VenuesDateLimitModel dateLimitModel) {
        fillHeader(dateLimitModel);

        showTimeList(dateLimitModel);

        showVenuesList(dateLimitModel);
        if (dateList.isEmpty()) loadDates(dateLimitModel);
    }

    private void fillHeader(VenuesDateLimitModel dateLimitModel) {
        // The whole header update depends on a non-empty venue name. Without one, productTimeId,
        // the notice, the bottom texts and the ground column keep their previous values.
        if (!TextUtils.isEmpty(dateLimitModel.getVenuesName())) {

            productTimeId = dateLimitModel.getProductTimeId();
            venuesNotice = dateLimitModel.getVenuesIntroduce();
            //底部日期和星期
            try {
                // selectDate is expected in yyyy-MM-dd; the bottom text is that date, a space,
                // then the weekday from DateUtil. If parsing fails, the exception is caught and
                // the old text stays.
                bottomDate.setText(dateLimitModel.getSelectDate()
                        .concat(" ")
                        .concat(DateUtil.getWeekDay(dateLimitModel.getSelectDate(), "yyyy-MM-dd")));
            } catch (Exception e) {
                e.printStackTrace();
            }

            //底部场馆名称
            bottomVenuesName.setText(dateLimitModel.getVenuesName());
            titleBar.setTitle(dateLimitModel.getVenuesName());


            //场馆号
            nameLayout.removeAllViews();
            if (dateLimitModel.getGroundList() != null) {
                int i = 0;
                for (String str : dateLimitModel.getGroundList()) {
                    // Each ground name fills the column width and is 60dp tall, matching the 60dp
                    // grid row height, so the name at index i sits beside row i. The tag is the
                    // index as a string.
                    TextView venuesName = createTextView(str, i + "", -1, DensityUtil.dip2px(this, 60));
                    venuesName.setTextSize(13);
                    nameLayout.addView(venuesName);
                    i++;
                }
            }
        }
    }


    /**
     * 加载日期
     */
    private void loadDates(VenuesDateLimitModel dateLimitModel) {
        // Tabs start at the server date and cover saleCycle days, or 7 when saleCycle is empty.
        // Without a server date, dateList stays empty and showDateTabs only clears the tab strip.
        if (!TextUtils.isEmpty(dateLimitModel.getServerDate())) {
            Calendar calendar = DateUtil.parseCalendar(dateLimitModel.getServerDate(), "yyyy-MM-dd");
            int days;
            if (TextUtils.isEmpty(dateLimitModel.getSaleCycle())) {
                days = 7;//默认七天
            } else {
                days = Integer.parseInt(dateLimitModel.getSaleCycle());
            }
            try {
                dateList.addAll(DateUtil.getWeekDays(calendar, days));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showDateTabs(dateList);
    }

    private void showDateTabs(List<DateInfo> dateList) {
        tabLayout.removeAllViews();
        if (!dateList.isEmpty()) {
            for (DateInfo dateItem : dateList) {
                tabLayout.addView(createDateTab(dateItem));
            }
        }
    }

    /**
     * Inflates one tab with 7dp side margins. The week label shows the today marker when the tab's
     * yyyy/MM/dd date equals DateUtil.getDateString("/"); otherwise it shows getWeek() with its
     * first character dropped by substring(1). Only the week label gets the click listener.
     */
    private View createDateTab(DateInfo dateItem) {
        View tabView = getLayoutInflater().inflate(R.layout.venues_date_time_limit_tab_layout, tabLayout, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.rightMargin = DensityUtil.dip2px(this, 7);
        params.leftMargin = DensityUtil.dip2px(this, 7);
        CheckedTextView tabWeek = tabView.findViewById(R.id.venuesDateLimitTabWeek);
        CheckedTextView tabDate = tabView.findViewById(R.id.venuesDateLimitTabDate);
        tabWeek.setPadding(DensityUtil.dip2px(this, 12), 0, 0, 0);
        String weekDay = DateUtil.getDateString("/").equals(dateItem.getDate()) ? "今"
                : dateItem.getWeek().substring(1);
        tabWeek.setBackgroundResource(R.drawable.selector_venues_date_time_limit_tab_bg);
        // Only the tab whose date matches today starts out checked.
        if ("今".equals(weekDay)) {
            tabWeek.setChecked(true);
            tabDate.setChecked(true);
        }
        // The DateInfo is stored as the tag so the click listener can read the tapped date.
        tabWeek.setTag(dateItem);

        tabWeek.setText(weekDay);
        tabDate.setText(DateUtil.convertDateFormat("MM/dd", "yyyy/MM/dd", dateItem.getDate()));

        tabView.setLayoutParams(params);
        tabWeek.setOnClickListener(tabClickListener);
        return tabView;
    }

    /**
     * Hides the bottom bar at once, with no animation, and empties the selection before reloading.
     * The 10dp bottom padding replaces the 190dp padding added while the bar was shown.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DateInfo tag = (DateInfo) v.getTag();
            if (bottomLayout.isShown()) {
                bottomLayout.setVisibility(View.GONE);

            }
            if (selectedList != null) selectedList.clear();

            contentLayout.setPadding(0, 0, 0, DensityUtil.dip2px(VenuesDateLimitOrderActivity.this, 10));
            nameLayout.setPadding(0, 0, 0, DensityUtil.dip2px(VenuesDateLimitOrderActivity.this, 10));

            // Tab dates are held as yyyy/MM/dd, but the request takes yyyy-MM-dd, so the tapped
            // date is converted first.
            loadDateLimit(productId, venuesId, groundId, DateUtil.convertDateFormat("yyyy-MM-dd",
                    "yyyy/MM/dd",
                    tag.getDate()));


            // The checked state follows the tapped item's position in dateList. For example,
            // tapping the third tab gives indexOf 2, so only child 2 has its week and date views
            // checked.
            for (int i = 0; i < tabLayout.getChildCount(); i++) {
                LinearLayout tabLayout2 = (LinearLayout) tabLayout.getChildAt(i);
                // Assumes the week label is the first child of the tab's root LinearLayout.
                CheckedTextView checkedTextView = (CheckedTextView) tabLayout2.getChildAt(0);
                checkedTextView.setChecked(dateList.indexOf(tag) == i);
                CheckedTextView checkedDateView = tabLayout2.findViewById(R.id.venuesDateLimitTabDate);
                checkedDateView.setChecked(dateList.indexOf(tag) == i);
            }
        }
    };

    /**
     * Each time label is 64dp wide, the same width a grid cell takes (60dp plus its 4dp left
     * margin), so column i lines up under label i.
     */
    private void showTimeList(VenuesDateLimitModel dateLimitModel) {
        dateLayout.removeAllViews();
        if (dateLimitModel.getTimeList() != null) {
            int i = 0;
            for (String str : dateLimitModel.getTimeList()) {
                TextView timeText = createTextView(str, i + "", DensityUtil.dip2px(VenuesDateLimitOrderActivity.this, 64), -1);
                dateLayout.addView(timeText);
                i++;
            }
        }
    }

    /**
     * Each inner list of getVenuesInfoList becomes one horizontal row 60dp high, and each element
     * becomes one cell. The cell's tag holds its selection state: the model while unselected, an
     * empty string once selected.
     */
    private void showVenuesList(VenuesDateLimitModel dateLimitModel) {

        selectedList = new ArrayList<>();
        contentLayout.removeAllViews();
        int width = DensityUtil.dip2px(this, 60);
        int height = DensityUtil.dip2px(this, 60);
        if (dateLimitModel.getVenuesInfoList() == null) {
            ToastUtil.showShort(this, "抱歉，没有可预订的场地！");
        } else {
            for (final List<VenuesDateLimitListModel> limitModelList : dateLimitModel.getVenuesInfoList()) {//横向
                LinearLayout layout = new LinearLayout(VenuesDateLimitOrderActivity.this);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setLayoutParams(new LinearLayout.LayoutParams(
                        -1, width));
                for (final VenuesDateLimitListModel timeModel : limitModelList) {
                    //已经预订
                    TextView timeText;
                    // Cells with booking status "1" show no text and a grey background, but still
                    // carry their model as the tag.
                    if ("1".equals(timeModel.getBookingStatus())) {
                        timeText = createTextView("", timeModel, height, -1);
                        timeText.setBackgroundColor(Color.parseColor("#858E9C"));
                    } else {
                        // Open cells show the price after a yen sign.
                        timeText = createTextView("\u00A5".concat(timeModel.getPrice()), timeModel, height, -1);
                        timeText.setBackgroundResource(R.drawable.book_text_border_bg);
                    }
                    // This cast works because createTextView always gives the view
                    // LinearLayout.LayoutParams.
                    final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) timeText.getLayoutParams();
                    lp.setMargins(DensityUtil.dip2px(VenuesDateLimitOrderActivity.this, 4), DensityUtil.dip2px(VenuesDateLimitOrderActivity.this, 4), 0, 0);

                    timeText.setLayoutParams(lp);
                    layout.addView(timeText);
                    final TextView cell = timeText;
                    cell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A model tag means the cell is unselected, so the tap selects it. The
                            // 4-slot cap is checked first: with four already picked, a fifth tap
                            // only shows the toast. Cells with booking status "1" also return
                            // here, before any change.
                            if (!TextUtils.isEmpty(v.getTag().toString())) {

                                if (selectedList.size() >= 4) {
                                    ToastUtil.showShort(VenuesDateLimitOrderActivity.this, "最多只能预订4块场地!");
                                    return;
                                }
                                if ("1".equals(timeModel.getBookingStatus())) {
                                    return;
                                }
                                int selectedColor = Color.parseColor("#FFFFFF");
                                cell.setTag("");
                                cell.setBackgroundColor(Color.parseColor("#189CFB"));
                                cell.setTextColor(selectedColor);
                                selectedList.add(timeModel);

                            } else {
                                int normalColor = Color.parseColor("#333333");
                                cell.setTag(timeModel);
                                cell.setBackgroundResource(R.drawable.book_text_border_bg);
                                cell.setTextColor(normalColor);
                                // On deselect, the model tag and the bordered background are
                                // restored, and the model is removed from selectedList by
                                // equality.
                                selectedList.remove(timeModel);
                            }


                            // Runs after every toggle that changed the selection, so the bar and
                            // ticket list always reflect selectedList.
                            updateBottomBar(selectedList);

                        }
                    });

                }
                contentLayout.addView(layout);
            }
        }
    }

    /**
     * 更新底部栏
     */
    private void updateBottomBar(List<VenuesDateLimitListModel> selectedList) {
        if (selectedList.isEmpty()) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
            bottomLayout.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bottomLayout.setVisibility(View.GONE);
                    contentLayout.setPadding(0, 0, 0, 0);
                    nameLayout.setPadding(0, 0, 0, 0);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            // The isShown check stops the slide-in from replaying on the second, third and fourth
            // pick.
            if (!bottomLayout.isShown()) {
                final Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // A 190dp bottom padding on the grid and the ground column lets their last
                        // rows scroll above the bar, and keeps both the same height so vertical
                        // sync stays aligned.
                        contentLayout.setPadding(0, 0, 0, DensityUtil.dip2px(VenuesDateLimitOrderActivity.this, 190));
                        nameLayout.setPadding(0, 0, 0, DensityUtil.dip2px(VenuesDateLimitOrderActivity.this, 190));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            ticketLayout.removeAllViews();
            for (VenuesDateLimitListModel model : selectedList) {
                String price = model.getPrice();
                String groundName = model.getGroundName();
                String time = model.getStartTime() + " ~ " + model.getEndTime();
                View placeView = createBookedPlaceView(model, price, groundName, time);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                params.rightMargin = DensityUtil.dip2px(this, 10);
                placeView.setLayoutParams(params);
                ticketLayout.addView(placeView);
                totalPrice += Float.parseFloat(model.getPrice());
            }
            payButton.setText("立即预订");
        }
    }

    /**
     * The last parameter is used as the layout height, not as a gravity; -1 is MATCH_PARENT. Text
     * is always centred, 15sp and dark grey, and the caller's tag is stored on the view.
     */
    private TextView createTextView(String text, Object tag, int width, int gravity) {
        TextView timeText = new TextView(this);
        timeText.setLayoutParams(new LinearLayout.LayoutParams(width, gravity));
        timeText.setGravity(Gravity.CENTER);
        timeText.setText(text);
        timeText.setTag(tag);
        timeText.setTextSize(15);
        timeText.setTextColor(Color.parseColor("#333333"));
        return timeText;
    }

    /**
     * Inflates one summary row for a picked slot, showing the price followed by the currency
     * character, the ground name and the start-to-end time range.
     */
    private View createBookedPlaceView(final VenuesDateLimitListModel model, String price, String groundName, String time) {
        View bookPlaceView = getLayoutInflater().inflate(R.layout.selected_booked_place_layout, ticketLayout, false);
        TextView priceText = bookPlaceView.findViewById(R.id.selectBookPlacePrice);
        TextView infoText = bookPlaceView.findViewById(R.id.selectBookPlaceInfo);
        TextView timeText = bookPlaceView.findViewById(R.id.selectBookPlaceTime);
        priceText.setText(String.format("%s元", price));
        timeText.setText(time);
        infoText.setText(groundName);
        return bookPlaceView;
    }

    /**
     * The grid's horizontal offset moves only the time row and its vertical offset moves only the
     * ground column, so both headers track the grid along one axis each.
     */
    @Override
    public void onScrollChanged(int scrollX, int scrollY) {
        dateScrollView.smoothScrollTo(scrollX, 0);
        nameScrollView.smoothScrollTo(0, scrollY);
    }

    /**
     * After the login step, the confirmation screen gets the selection as a Serializable list. It
     * also gets the date as the bottom bar's text, which includes the weekday, and the venue name
     * as shown in the bar.
     */
    @Override
    public void onClick(View v) {

        LoginHelper.getInstance(this).login(new LoginHelper.OnLoginResultListener() {
            @Override
            public void onResult(boolean isLogin) {
                Intent payIntent = new Intent(VenuesDateLimitOrderActivity.this, ConfirmVenuesOrderActivity.class);
                payIntent.putExtra("venuesId", venuesId);
                payIntent.putExtra("productId", productId);
                payIntent.putExtra("venuesName", bottomVenuesName.getText().toString());
                payIntent.putExtra("date", bottomDate.getText().toString());
                payIntent.putExtra("selectVenuesList", (Serializable) selectedList);
                payIntent.putExtra("productName", productName);
                payIntent.putExtra("productClassType", productClassType);
                payIntent.putExtra("groundId", groundId);
                payIntent.putExtra("productTimeId", productTimeId);
                payIntent.putExtra("sportItemKey", sportItemKey);
                payIntent.putExtra("address", address);

                startActivity(payIntent);
            }
        });



    }


    /**
     * Takes the activity back out of VenuesDetailActivity.activityStack2, matching the add in
     * initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        VenuesDetailActivity.activityStack2.remove(this);

    }
}
