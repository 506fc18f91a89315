/*
 * Shows only the my_packet_layout layout. initData and initViews are empty, so it loads no data
 * and binds no views.
 */
package com.melralin.main.view.my.order;

import android.os.Bundle;

import com.melralin.main.R;
import com.melralin.main.base.BaseActivity;

public class MyRedPacketActivity extends BaseActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_packet_layout;
    }

    @Override
    protected void initViews() {

    }
}
