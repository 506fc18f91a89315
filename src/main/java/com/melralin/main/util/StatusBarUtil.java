/*
 * Switches status-bar text and icons between dark and light on two vendor builds by reaching
 * hidden window APIs through reflection. Each method returns true only if every reflective step
 * succeeded. Any missing field or method, or any access error, is swallowed and gives false, so a
 * caller can try one method and then the other.
 */
package com.melralin.main.util;

import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * 设置魅族系统状态栏字体颜色模式
     *
     * @param window Window
     * @param dark   true 字体变为深色, false 字体变为浅色
     */
    public static boolean setMeizuDarkStatusBar(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are looked up on the stock LayoutParams class. Where they do not
                // exist, getDeclaredField throws NoSuchFieldException, which the catch below turns
                // into false.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is a static constant, so it is read with a null target. The current
                // flags come from lp.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Sets or clears only this bit and leaves the other flags alone. For example,
                // flags 0b0100 with bit 0b0001 give 0b0101 for dark and 0b0100 for light.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Changing lp has no effect until the attributes are written back to the window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;


    }

    /**
     * 设置小米系统状态栏字体颜色模式
     *
     * @param dark   true 字体变为深色, false 字体变为浅色
     */
    public static boolean setMiuiDarkStatusBar(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // Looked up on the runtime window class, so it throws and returns false where
                // setExtraFlags does not exist.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//只需要状态栏字符为黑色，所以状态栏和mask均设为相同
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }
}
