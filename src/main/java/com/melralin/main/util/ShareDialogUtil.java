/*
 * Shows a share sheet with four share targets and a cancel button, and reports the chosen target
 * to a listener. One shared instance serves all callers. The context and WeChat API are static and
 * are replaced on every getInstance call, so show and isWeChatInstalled use the context from the
 * latest call. show must follow getInstance, since it inflates the layout with that context.
 */
package com.melralin.main.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.melralin.main.util.ToastUtil;
import com.melralin.library.widget.ActionSheetDialog;
import com.melralin.main.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ShareDialogUtil implements View.OnClickListener {
    private static ShareDialogUtil instance;
    private ShareTypeListener shareListener;

    private Dialog dialog;

    private static Context context;
    private static IWXAPI wxApi;

    private ShareDialogUtil() {

    }

    public static ShareDialogUtil getInstance(Context context) {
        // A WeChat API object is created and registered on each call, even when the instance
        // already exists.
        ShareDialogUtil.context = context;

        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        if (null == instance) {
            instance = new ShareDialogUtil();
        }
        return instance;
    }

    public void show(ShareTypeListener shareTypeListener) {
        // The listener is replaced on each show, so only the most recent caller is notified.
        shareListener = shareTypeListener;

        View dialogView = LayoutInflater.from(context).inflate(R.layout.inclue_share_layout, null);
        dialogView.findViewById(R.id.share_weixin).setOnClickListener(this);
        dialogView.findViewById(R.id.share_weixin_group).setOnClickListener(this);
        dialogView.findViewById(R.id.share_qq).setOnClickListener(this);
        dialogView.findViewById(R.id.share_sina_weibo).setOnClickListener(this);
        dialogView.findViewById(R.id.share_cancel).setOnClickListener(this);

        dialog = ActionSheetDialog.showActionSheet(context, dialogView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_weixin:
                shareListener.onShareTypeSelected(ShareType.WEiXIN);
                break;

            case R.id.share_weixin_group:
                shareListener.onShareTypeSelected(ShareType.WEIXIN_GROUP);
                break;

            case R.id.share_qq:
                shareListener.onShareTypeSelected(ShareType.QQ);
                break;

            case R.id.share_sina_weibo:
                shareListener.onShareTypeSelected(ShareType.SINA_WEIBO);
                break;
        }

        // Every click dismisses the sheet after any listener call, including cancel, which matches
        // no case.
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    public boolean isWeChatInstalled() {
        boolean flag = wxApi.isWXAppInstalled();
        // Returns false and shows a long toast asking the user to install WeChat when it is
        // missing.
        if (!flag) {
            ToastUtil.showLong(context, "您还未安装微信请先安装");
        }
        return flag;
    }

    public interface ShareTypeListener {
        void onShareTypeSelected(ShareType shareType);
    }

    public enum ShareType {
        WEiXIN, WEIXIN_GROUP, QQ, SINA_WEIBO,
    }
}
