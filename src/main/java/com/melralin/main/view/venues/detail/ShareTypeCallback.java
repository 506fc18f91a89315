/*
 * Passes the share target picked in the share dialog to the detail activity's share method,
 * through the title listener that owns it.
 */
package com.melralin.main.view.venues.detail;

import com.melralin.main.util.ShareDialogUtil;

class ShareTypeCallback implements ShareDialogUtil.ShareListener {

    final TitleClickListener owner;

    ShareTypeCallback(TitleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onShare(ShareDialogUtil.ShareType shareType) {
        owner.activity.share(shareType);
    }
}
