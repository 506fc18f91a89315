/*
 * Runs once per process when the application is created. After LitePal's own setup in
 * super.onCreate, it starts the Baidu map SDK and configures e. It then builds the HTTP
 * configuration with CacheInterceptor as its only interceptor, starts Bugly crash reporting and
 * installs a StrictMode VM policy.
 */
package com.melralin.main.base;

import android.os.Build;
import android.os.StrictMode;

import cn.finalteam.okhttpfinal.j;
import cn.finalteam.okhttpfinal.k;

import com.a.a.e;
import com.baidu.mapapi.SDKInitializer;
import com.melralin.main.fragment.CacheInterceptor;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

import okhttp3.Interceptor;

import org.litepal.LitePalApplication;

public class MyApplication extends LitePalApplication {

    @Override
    public void onCreate() {
        // LitePalApplication's setup runs here, before any of the libraries below start.
        super.onCreate();
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(this);

        e.驶()
                .驶(false)//是否开启打印日志
                .始(true)//是否开启调试模式
                .驶(1);//全局处理debug等级


        // initHttp must run before any request is made: j.驶().驶 receives the built configuration,
        // interceptors included.
        initHttp();
        initCrashReport();
        setupStrictMode();
    }

    private void setupStrictMode() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // detectFileUriExposure exists from API 18, so older devices get a policy with no
        // detections.
        if (Build.VERSION.SDK_INT >= 18) {
            builder.detectFileUriExposure();
        }
        StrictMode.setVmPolicy(builder.build());
    }

    private void initHttp() {
        ArrayList<Interceptor> interceptors = new ArrayList<Interceptor>();
        // The interceptor keeps this Application as its Context, which lives as long as the
        // process, so it can check connectivity on any request.
        CacheInterceptor cacheInterceptor = new CacheInterceptor(this);
        interceptors.add(cacheInterceptor);
        k.a_2 okhttpFinalConfiguration = new k.a_2()
                .驶(5000L) //OKhttp超时时间
                .驶(new cn.finalteam.okhttpfinal.a.b_2())

                .驶(false)//log打印开关
                .驶(interceptors);

        j.驶().驶(okhttpFinalConfiguration.驶());
    }

    private void initCrashReport() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }
}
