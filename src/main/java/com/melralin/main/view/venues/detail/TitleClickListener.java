/*
 * Handles the detail screen's title bar. The right button opens the share dialog, whose choice
 * reaches activity.share through ShareTypeCallback; the second right button checks login first,
 * and then LoginConfirmListener toggles the favourite.
 */
package com.melralin.main.view.venues.detail;

import com.melralin.main.util.LoginManager;
import com.melralin.main.util.ShareDialogUtil;
import com.melralin.main.widget.TitleView;

class TitleClickListener implements TitleView.OnTitleViewClickListener {

    final VenuesDetailActivity activity;

    TitleClickListener(VenuesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLeftClick() {
        return false;
    }

    @Override
    public void onRightClick() {
        //分享
        ShareDialogUtil dialogUtil = ShareDialogUtil.getInstance(activity);
        dialogUtil.show(new ShareTypeCallback(this));
    }

    @Override
    public void onRight2Click() {
        //收藏
        LoginManager.getInstance(activity).checkLogin(new LoginConfirmListener(this));
    }
}
