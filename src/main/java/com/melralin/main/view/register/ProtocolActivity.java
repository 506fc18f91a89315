/*
 * Shows the user agreement screen from its layout alone; it loads no data and binds no views.
 */
package com.melralin.main.view.register;

import android.os.Bundle;

import com.melralin.main.R;
import com.melralin.main.base.BaseActivity;

/**
 * 用户协议
 */
public class ProtocolActivity extends BaseActivity {


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.protocol_layout;
    }

    @Override
    protected void initViews() {

    }
}
