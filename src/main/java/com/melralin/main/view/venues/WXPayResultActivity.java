/*
 * Activity that hands its base class a layout id of 0 and leaves both its view and data setup
 * hooks empty.
 */
package com.melralin.main.view.venues;

import android.os.Bundle;

import com.melralin.main.base.BaseActivity;

public class WXPayResultActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
