/*
 * Shows a confirm/cancel dialog built from an inflated custom layout and sends button clicks to a
 * callback the caller supplies. Each show method stores the callback, builds the content view
 * through createContentView and keeps the shown dialog in a static field. Because of that, the one
 * shared instance tracks only the most recent dialog. An empty cancel label hides the cancel
 * button, which gives a confirm-only dialog.
 */
package com.melralin.main.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melralin.main.R;

public class DialogHelper implements View.OnClickListener {

    /**
     * Created on the first getInstance call; all callers then share this one helper, its callback
     * and its view fields.
     */
    private static DialogHelper instance;
    /**
     * Static, so it holds whichever dialog was shown last through any show method; dismiss() and
     * onClick act on that one.
     */
    private static AlertDialog dialog;

    public static DialogHelper getInstance() {
        if (instance == null) instance = new DialogHelper();
        return instance;
    }

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Replaced on each show call, so a click on any of these dialogs reports to the callback of
     * the most recently shown one.
     */
    private DialogCallback callback;

    private TextView messageText, confirmButton, cancelButton;

    public void showDialog(Context context, String message, String confirmTitle, String cancelTitle, boolean cancelable, final DialogCallback callback) {
        this.callback = callback;
        dialog = new AlertDialog.Builder(context).setCancelable(cancelable).setView(createContentView(context, message, confirmTitle, cancelTitle)).show();
    }

    public void showDialog(Context context, String message, boolean cancelable, final DialogCallback callback) {
        this.callback = callback;
        dialog = new AlertDialog.Builder(context).setCancelable(cancelable).setView(createContentView(context, message, "确定", "取消")).show();
    }

    public void showDialog(Context context, String message, final DialogCallback callback) {
        this.callback = callback;
        dialog = new AlertDialog.Builder(context).setCancelable(true).setView(createContentView(context, message, "确定", "取消")).show();
    }

    // 只有确定按钮
    public void showConfirmDialog(Context context, String message, final DialogCallback callback) {
        this.callback = callback;
        // The empty cancel label makes createContentView hide the cancel button, which leaves only
        // confirm.
        dialog = new AlertDialog.Builder(context).setCancelable(true).setView(createContentView(context, message, "确定", "")).show();
    }

    public void showDialog(Context context, boolean cancelable, String message, final DialogCallback callback) {
        this.callback = callback;
        // Confirm-only like showConfirmDialog, but the caller chooses whether the dialog can be
        // cancelled.
        dialog = new AlertDialog.Builder(context).setCancelable(cancelable).setView(createContentView(context, message, "确定", "")).show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Inflates a fresh layout for every dialog and points the three view fields at it, so they
     * always refer to the newest dialog's views.
     */
    private View createContentView(Context context, String message, String confirmText, String cancelText) {
        View view = View.inflate(context, R.layout.custom_dialog_layout, null);
        messageText = (TextView) view.findViewById(R.id.customDialogMessage);
        confirmButton = (TextView) view.findViewById(R.id.customDialogConfirmBtn);
        cancelButton = (TextView) view.findViewById(R.id.customDialogCancelBtn);

        // The message is parsed as HTML, so markup inside it is rendered rather than shown as
        // literal text.
        messageText.setText(Html.fromHtml(message));
        confirmButton.setText(confirmText);
        cancelButton.setText(cancelText);

        // 取消文字为空时隐藏取消按钮
        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.GONE);
        }

        // Both buttons share this helper as their listener; onClick tells them apart by view id.
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // The callback runs first and the clicked dialog is dismissed after either button. A new
        // dialog opened by the callback through this helper stays on screen.
        AlertDialog clicked = dialog;
        switch (v.getId()) {
            case R.id.customDialogCancelBtn:
                if (callback != null) callback.onCancel();
                break;

            case R.id.customDialogConfirmBtn:
                if (callback != null) callback.onConfirm();
                break;
        }
        if (clicked != null) clicked.dismiss();
    }
}
