/*
 * Runnable posted by DeBugActivity that hides the shared loading dialog. It keeps the activity
 * reference but never uses it in run.
 */
package com.melralin.main.view.my;

import com.melralin.main.widget.dialog.LoadingDialog;

class DismissProgressTask implements Runnable {
     final DeBugActivity activity;

    DismissProgressTask(DeBugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoadingDialog.dismiss();
    }
}
