/*
 * Activity with empty data and view setup hooks, so it only shows my_message_layout as laid out.
 */
package com.melralin.main.view.my;

import android.os.Bundle;

import com.melralin.main.R;
import com.melralin.main.base.BaseActivity;

/**
 * 描述：消息中心界面
 */
public class MyMessageActivity extends BaseActivity {
	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_message_layout;
	}

	@Override
	protected void initViews() {

	}
}
