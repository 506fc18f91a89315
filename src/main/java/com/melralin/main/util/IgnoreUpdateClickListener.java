/*
 * Handles the update dialog's ignore button by writing a marker value into the first stored
 * settings row.
 */
package com.melralin.main.util;

import android.content.DialogInterface;

import com.melralin.main.model.user.SettingModel;

class IgnoreUpdateClickListener implements DialogInterface.OnClickListener {

    final  UpdateManager updateManager;

    IgnoreUpdateClickListener(UpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A settings row must already exist, since getSetting returns null when the table is
        // empty.
        SettingModel settingModel = SettingStore.getSetting();
        settingModel.setIsIgnoreVersionUpdate("unIgnore");
        settingModel.save();
    }
}
