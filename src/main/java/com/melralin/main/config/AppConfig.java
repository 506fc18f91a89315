/*
 * Global switches read at runtime: enableDebug feeds MyApplication's setup, and enableAnalytics
 * gates BaseActivity's analytics calls.
 */
package com.melralin.main.config;

public class AppConfig {
    /**
     * 是否debug模式
     */
    public static boolean enableDebug = false;
    /**
     * 是否开启统计
     */
    public static boolean enableAnalytics = true;

    //测试模式
    public static boolean enableTestMode = false;
}
