/*
 * Keeps at most one progress dialog in a static field. The two-argument show only posts a short
 * toast, while the three-argument show opens a dialog that dismiss closes.
 */
package com.melralin.main.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.melralin.main.util.ToastUtil;

/**
 * 加载框与提示信息。show(context, message) 弹出一条提示；show(context, message, cancelable)
 * 显示加载框，由 dismiss() 关闭。同一时间只有一个加载框。
 */
public class LoadingDialog {

    private static ProgressDialog dialog;

    public static void show(Context context, String message) {
        ToastUtil.showShort(context, message);
    }

    public static void show(Context context, String message, boolean cancelable) {
        // Closes any earlier dialog first, so the field never loses track of one that is still
        // showing.
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
