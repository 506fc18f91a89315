/*
 * Builds and shows a bottom-anchored dialog around the caller's view, using the ActionSheet style,
 * and returns it already shown so the caller can dismiss it later.
 */
package com.melralin.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melralin.library.R;

public class ActionSheetDialog {

    /**
     * 显示ActionSheet
     */
    public static Dialog showActionSheet(Context context, View createView) {
        Dialog dialog = new Dialog(context, R.style.ActionSheet);
        // 设置属性
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The huge minimum width makes the content ask for more width than any screen offers, so
        // it stretches to the full width the window allows.
        createView.setMinimumWidth(10000);
        wl.y = -1000;
        wl.gravity = Gravity.BOTTOM; // 底部
        // Pushes the edited layout params (x, y and bottom gravity) back to the window before the
        // content is set and shown.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(createView);
        dialog.show();
        return dialog;
    }
}
