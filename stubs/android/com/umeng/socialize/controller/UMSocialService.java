// Plain stand-in for the Umeng social SDK's UMSocialService: nothing is shared or signed in to.
// A share reports code 40000 (cancelled) to its listener, a sign-in reports cancelled, and
// removing a sign-in reports 200 (done, as none is kept).
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareMedia(BaseShareContent content) {
    }

    public void setShareContent(String text) {
    }

    public void setShareImage(UMImage image) {
    }

    public void postShare(Context context, SHARE_MEDIA platform,
                          SocializeListeners.SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
            listener.onComplete(platform, 40000, null);
        }
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform,
                              SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        listener.onCancel(platform);
    }

    public void deleteOauth(Context context, SHARE_MEDIA platform,
                            SocializeListeners.SocializeClientListener listener) {
        if (listener != null) {
            listener.onStart();
            listener.onComplete(200, null);
        }
    }
}
