/*
 * Shows the payment confirmation for a venue order, using the venue name, amount, time and order
 * id passed as Intent extras. The fields are filled only when a venue name is present. Every way
 * out of the screen leads to backToVenuesHome: the title bar back arrow, the home button, the
 * system back key, and the "view ticket" link after it opens SportCardActivity. That method
 * finishes every booking-flow activity found in activityStack.
 */
package com.melralin.main.view.venues.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melralin.main.R;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.view.my.ticket.SportCardActivity;
import com.melralin.main.view.venues.VenuesListActivity;
import com.melralin.main.view.venues.detail.VenuesDetailActivity;
import com.melralin.main.widget.ItemBar;
import com.melralin.main.widget.MyTitleBar;

import java.util.Locale;

/**
 * 场馆支付结果
 */
public class VenuesOrderPayResultActivity extends BaseActivity implements View.OnClickListener {
    private TextView venuesNameText, seeTicketText;
    private String venuesName, payMoney, payTime, orderId;
    private ItemBar priceItem, dateItem, orderIdItem;

    @Override
    protected void initData(Bundle savedInstanceState) {
        //获取Intent传递过来的数据
        Intent intent = getIntent();
        venuesName = intent.getStringExtra("venuesName");
        payMoney = intent.getStringExtra("payMoney");
        payTime = intent.getStringExtra("payTime");
        orderId = intent.getStringExtra("orderId");
        // setupWindow writes into the view fields assigned in initViews, so those must already be
        // set when this runs. Without a venue name every field keeps its layout default.
        if (!TextUtils.isEmpty(venuesName)) {
            setupWindow();
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout is shared with the course pay-result screen, so the link text is overwritten
        // below.
        return R.layout.activity_course_pay_result;
    }

    @Override
    protected void initViews() {
        MyTitleBar titleBar = (MyTitleBar) findView(R.id.payResultTitleBar);
        venuesNameText = (TextView) findView(R.id.payResultName);
        priceItem = (ItemBar) findView(R.id.payResultPrice);
        dateItem = (ItemBar) findView(R.id.payResultDate);
        orderIdItem = (ItemBar) findView(R.id.payResultOrderId);
        seeTicketText = (TextView) findView(R.id.payResultSeeTicket);//点击去查看票券
        seeTicketText.setText("查看运动卡");

        titleBar.setOnMyTitleBarClickListener(new MyTitleBar.OnTitleBarClickListener() {
            @Override
            public boolean onLeftClick(View view) {
                // Returning true after unwinding the flow tells the title bar the click was
                // handled.
                backToVenuesHome();
                return true;
            }
        });
        setOnClickListeners(this, findView(R.id.payResultGoIndex), seeTicketText);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.payResultGoIndex:
                backToVenuesHome();
                break;
            case R.id.payResultSeeTicket: {
                // SportCardActivity is started before the flow is unwound, so it opens from this
                // screen before this activity finishes.
                startActivity(new Intent(this, SportCardActivity.class));
                backToVenuesHome();
                break;
            }
        }
    }

    /**
     * 设置界面
     */
    private void setupWindow() {
        venuesNameText.setText(venuesName);
        //支付金额
        priceItem.setContentText(String.format(Locale.getDefault(), "%.2f 元", Float.parseFloat(TextUtils.isEmpty(payMoney) ? "0" : payMoney)));
        dateItem.setContentText(payTime);
        orderIdItem.setContentText(orderId);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs first, and backToVenuesHome then also finishes the earlier
        // screens of the flow.
        super.onBackPressed();
        backToVenuesHome();
    }

    /**
     * Calls finish() on every booking-flow activity in activityStack, including this one, so the whole
     * venue flow unwinds at once.
     */
    private void backToVenuesHome() {
        //返回Home
        for (AppCompatActivity activity : activityStack) {
            // VenuesListActivity is included, so the unwinding goes past the venue detail screen
            // as well.
            if (activity instanceof VenuesListActivity
                    || activity instanceof VenuesDetailActivity
                    || activity instanceof VenuesNoDateLimitOrderActivity
                    || activity instanceof VenuesDateLimitOrderActivity
                    || activity instanceof ConfirmVenuesOrderActivity
                    || activity instanceof VenuesPrePayOrderActivity
                    || activity instanceof VenuesOrderPayResultActivity) {
                activity.finish();
            }
        }
    }
}
