/*
 * Offers internal test controls: two switches bound to static AppConfig flags, a button that shows
 * a toast, and a button that sends a sample feed request. Each switch write is a plain static
 * field assignment, so the new value lasts only while the process lives.
 */
package com.melralin.main.view.my;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import com.melralin.main.util.ToastUtil;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.CommodityApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.config.AppConfig;

/**
 * 内部测试
 */
public class DeBugActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One switch controls AppConfig.enableTestMode and the other controls AppConfig.enableDebug.
     */
    private SwitchCompat urlSwitch, logSwitch;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The switches show the current static flags, and toggling a switch updates its flag, so they
        // stay in step with the shown state.
        urlSwitch.setChecked(AppConfig.enableTestMode);
        urlSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppConfig.enableTestMode = isChecked;
            }
        });

        logSwitch.setChecked(AppConfig.enableDebug);
        logSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppConfig.enableDebug = isChecked;
            }
        });

        // Both buttons share the onClick switch below, which tells them apart by view id.
        setOnClickListeners(this, findViewById(R.id.debugToast), findViewById(R.id.testDoubanApi));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.debug_layout;
    }

    @Override
    protected void initViews() {
        urlSwitch = (SwitchCompat) findViewById(R.id.openUrlSwitch);
        logSwitch = (SwitchCompat) findViewById(R.id.openLogSwitch);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.debugToast:
                // Shows a fixed, long piece of text, which is handy for checking how toasts
                // display long text.
                ToastUtil.showShort(this, "你是我的小啊小苹果，怎么没有把你留下来，红红的笑脸，大海社区额好看打打看就按");
                break;
            case R.id.testDoubanApi:
                setupWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Points a new CommodityApi at a fixed external base URL, shows its loading indicator, and
     * requests the commodity feed. The response gets only the base callback's handling, and
     * nothing is shown from it.
     */
    private void setupWindow() {
        CommodityApi commodityApi = new CommodityApi(this);
        commodityApi.setBaseUrl("https://api.douban.com");
        commodityApi.showLoading();
        commodityApi.getCommodityFeed(new BaseApi.ResponseCallback<String>() {
            @Override
            protected void onResponse(String s) {
                super.onResponse(s);

            }
        });
    }
}
