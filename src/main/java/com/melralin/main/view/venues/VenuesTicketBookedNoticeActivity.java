/*
 * Shows the purchase notes for an online ticket: HTML text from the "notice" intent extra is
 * rendered with Html.fromHtml, and a fixed message takes its place when the extra is missing or
 * empty.
 */
package com.melralin.main.view.venues;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.melralin.main.R;
import com.melralin.main.base.BaseActivity;

/**
 * 说明：门票在线购买 购票须知
 */
public class VenuesTicketBookedNoticeActivity extends BaseActivity {

    private TextView noticeText;

    @Override
    protected int getLayoutId() {
        return R.layout.venues_booked_ticket_notice_layout;
    }

    @Override
    protected void initViews() {
        noticeText = findViewById(R.id.bookedTicketNoticeText);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String notice = getIntent().getStringExtra("notice");
        if (!TextUtils.isEmpty(notice)) {
            noticeText.setText(Html.fromHtml(notice));
        } else {
            noticeText.setText("无购买须知!");
        }
    }
}
