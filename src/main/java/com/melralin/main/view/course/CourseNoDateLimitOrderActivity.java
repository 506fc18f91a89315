/*
 * Order screen for a course product with no fixed date. It shows a tab for the current month and
 * lets the user pick a ticket count with minus and plus buttons, and each change refreshes the
 * count labels and the total on the confirm button. initData reads the venue, product, ground,
 * class type and sport key from the intent, then builds the tab.
 */
package com.melralin.main.view.course;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melralin.main.R;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.widget.TitleView;

import java.util.Calendar;

public class CourseNoDateLimitOrderActivity extends BaseActivity implements View.OnClickListener{

    private TitleView titleView;
    private TabLayout tabLayout;
    private TextView numView;
    private TextView priceView;
    private TextView unitView;
    private TextView nameView;
    private TextView addressView;
    private TextView endTimeView;
    private Button priceButton;
    private TextView countView;

    /**
     * Ticket count; it starts at 1 and the minus button never takes it below 1.
     */
    private int count = 1;

    /**
     * Label for the confirm button; %s receives count * unitPrice as a double, so 2 * 35.0 shows
     * "确定  ¥70.0元".
     */
    private String priceFormat = "确定  ¥%s元";
    /**
     * Price of one ticket; the total shown is this multiplied by count.
     */
    private double unitPrice;


    private String productId;
    private String venuesId;
    private String groundId;


    @Override
    protected int getLayoutId() {
        return R.layout.course_no_date_limit_layout;
    }

    @Override
    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.courseNoDateLimitTitleView);
        tabLayout = (TabLayout) findViewById(R.id.courseNoDateLimitTabLayout);
        ImageButton minus = (ImageButton) findViewById(R.id.courseNoDateLimitMinus);
        ImageButton plus = (ImageButton) findViewById(R.id.courseNoDateLimitPlus);
        numView = (TextView) findViewById(R.id.courseNoDateLimitNum);
        priceButton = (Button) findViewById(R.id.courseNoDateLimitPriceBtn);
        nameView = (TextView) findViewById(R.id.courseNoDateLimitName);
        priceView = (TextView) findViewById(R.id.courseNoDateLimitPrice);
        unitView = (TextView) findViewById(R.id.courseNoDateLimitUnit);
        addressView = (TextView) findViewById(R.id.courseNoDateLimitAddress);
        endTimeView = (TextView) findViewById(R.id.courseNoDateLimitEndTime);
        countView = (TextView) findViewById(R.id.courseNoDateLimitCount);

        setOnClickListeners(this, minus, plus, priceButton);
    }



    private String sportItemKey;
    private String productClassType;

    @Override
    protected void initData(Bundle savedInstanceState) {
        venuesId = getIntent().getStringExtra("venues_id");
        productId = getIntent().getStringExtra("product_id");
        groundId = getIntent().getStringExtra("ground_id");
        productClassType = getIntent().getStringExtra("productClassType");
        sportItemKey = getIntent().getStringExtra("sportItemKey");
        onLoadMore();

    }

    private void onLoadMore() {
        // Calendar.MONTH counts from 0 and the addition runs before the string join, so March
        // gives (2 + 1) + "月", which is "3月".
        TabLayout.Tab firstTab = tabLayout.newTab().setText(Calendar.getInstance().get(Calendar.MONTH) + 1 + "月");
        // The tab is added as the selected one.
        tabLayout.addTab(firstTab, true);
        // The first colour is for normal tabs and the second for the selected tab.
        tabLayout.setTabTextColors(Color.parseColor("#1d1d26"), Color.parseColor("#48CFAE"));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.courseNoDateLimitMinus:
                // At 1 the minus button only repaints the labels with the unchanged count.
                if (count <= 1) {
                    numView.setText(count + "");
                    countView.setText(String.format("×%s张", count));
                    priceButton.setText(String.format(priceFormat, count * unitPrice));
                    break;
                }
                count--;
                numView.setText(count + "");
                countView.setText(String.format("×%s张", count));
                priceButton.setText(String.format(priceFormat, count * unitPrice));
                break;
            case R.id.courseNoDateLimitPlus:
                // Plus has no upper limit.
                count++;
                countView.setText(String.format("×%s张", count));
                numView.setText(count + "");
                priceButton.setText(String.format(priceFormat, count * unitPrice));
                break;
        }
    }
}
