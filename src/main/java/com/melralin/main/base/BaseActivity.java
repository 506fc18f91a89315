/*
 * Gives every screen a fixed startup sequence. onCreate sets the layout from getLayoutId and
 * styles the status bar, then calls the subclass's initViews and initData, and then the optional
 * onInitData and onInitView hooks. Each instance stays in the shared static activityStack from
 * onCreate until onDestroy. It also carries an httpTaskKey, which it returns from 始 and passes to
 * g.驶().驶 when destroyed. Page tracking runs in onResume and onPause only while
 * AppConfig.enableAnalytics is set, and every activity result is forwarded to ShareManager.
 */
package com.melralin.main.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.share.ShareManager;

import cn.finalteam.okhttpfinal.g;

import com.melralin.main.config.AppConfig;
import com.melralin.main.fragment.ContextProvider;
import com.melralin.main.util.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目中的所有Activity的父类
 */
public abstract class BaseActivity extends AppCompatActivity implements ContextProvider {

    protected abstract int getLayoutId();
    protected abstract void initData(Bundle savedInstanceState);
    protected abstract void initViews();

    /**
     * Built once per instance while fields initialize, before onCreate runs; for a hashCode of
     * 12345 the key is "HttpTaskKey_12345".
     */
    protected final String httpTaskKey = "HttpTaskKey_" + hashCode();
    /**
     * Public and static, so all subclasses share one list; onCreate adds to it and onDestroy
     * removes from it, which keeps live activities in creation order.
     */
    public static List<AppCompatActivity> activityStack = new ArrayList<AppCompatActivity>();
    @Override
    protected void onCreate(Bundle arg0) {
        // Added before super.onCreate, so the activity is listed even while its own setup runs;
        // the matching removal is in onDestroy.
        activityStack.add(this);
        super.onCreate(arg0);
        // A subclass that returns 0 gets no content view and must set one itself before initViews
        // looks up views.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        setupWindow();
        // initViews runs before initData so that data code can fill views that are already found;
        // initData gets the saved state, which is null on a first launch.
        initViews();
        initData(arg0);
        // These two analytics settings run on every creation whatever AppConfig.enableAnalytics
        // says, unlike the page calls in onResume and onPause.
        MobclickAgent.enableEncrypt(true);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // The optional hooks run after initData and in this order: data first, then views.
        onInitData();
        onInitView();
    }

    /**
     * 设置窗口属性：状态栏字体黑化
     */
    private void setupWindow() {
        //设置状态栏黑色字体
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //白底黑字
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The two vendor helpers are called on every API level, not only below M.
        StatusBarUtil.setMeizuDarkStatusBar(getWindow(),true);
        StatusBarUtil.setMiuiDarkStatusBar(getWindow(),true);
    }

    /**
     * The return type is inferred from the assignment target, so a wrong target type fails with
     * ClassCastException at the caller.
     */
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is handed to ShareManager after the normal
        // dispatch.
        ShareManager.init(this).handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化View
     */
    protected void onInitView() {

    }

    /**
     * 初始化数据
     */
    protected void onInitData() {

    }
    /**
     * 统一设置点击监听
     */
    protected void setOnClickListeners(View.OnClickListener listener, View... views) {
        // An empty argument list does nothing, and a null entry throws NullPointerException.
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String 始() {
        return httpTaskKey;
    }

    /**
     * 设置透明状态栏
     */
    protected void setTranslucentStatusBar() {
        // Call this after onCreate. setSystemUiVisibility replaces the whole flag set, so this
        // drops the light-status-bar flag that setupWindow set on M and later. Below Lollipop
        // nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 虚拟键，完全透明,主体内容撑到虚拟键底部
            window.getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Add a flag to indicate that the window will be responsible for drawing the background
            // of the system bars.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置透明状态栏和虚拟键为完全透明
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking depends on AppConfig.enableAnalytics. onResume and onPause check the
        // same flag, so the calls stay paired.
        if (AppConfig.enableAnalytics)
            MobclickAgent.onResume(this);
    }



    @Override
    protected void onPause() {
        super.onPause();
        if (AppConfig.enableAnalytics)
            MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal matches by equals, so only this instance leaves the list; then its own key goes
        // to g.驶().驶.
        activityStack.remove(this);
        g.驶().驶(httpTaskKey);
    }

}
