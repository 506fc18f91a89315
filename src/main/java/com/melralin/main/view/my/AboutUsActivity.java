package com.melralin.main.view.my;

import android.os.Bundle;
import android.widget.TextView;

import com.melralin.library.util.AppVersionUtil;
import com.melralin.main.util.DateUtil;
import com.melralin.main.R;
import com.melralin.main.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.about_us_layout;
	}

	@Override
	protected void initViews() {
	    // The end year comes from the current date and the version from the installed package, so
	    // neither needs editing by hand.
	    TextView copyright = (TextView) findViewById(R.id.aboutUsCopyrightText);
		copyright.setText("Copyright © 2015 - "
				.concat(DateUtil.getYear())
				.concat("\nExample Software Co., Ltd.")
				.concat("\nVersion "
                        .concat(AppVersionUtil.getVersionName(this))));
	}

}
