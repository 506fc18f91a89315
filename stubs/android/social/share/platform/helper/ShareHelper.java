/*
 * Stand-in for social.share.platform.helper's ShareHelper (not served here), written for this
 * app's callers: hands each share on to the app's own ShareManager (over the Umeng and QQ
 * stand-ins, where nothing is really shared). A QQ share goes without its image, as ShareManager
 * takes a QQ image only as a URL.
 */
package social.share.platform.helper;

import android.app.Activity;

import app.share.ShareManager;

import com.umeng.socialize.media.UMImage;

public class ShareHelper {

    private final ShareManager manager;

    private ShareHelper(ShareManager manager) {
        this.manager = manager;
    }

    public static ShareHelper getInstance(Activity activity) {
        return new ShareHelper(ShareManager.init(activity));
    }

    public void shareToWeixin(String title, String text, String link, UMImage image) {
        manager.shareToWeixin(title, text, link, image);
    }

    public void shareToWeixinCircle(String title, String text, String link, UMImage image) {
        manager.shareToWeixinCircle(title, text, link, image);
    }

    public void shareToQQ(String title, String text, String link, UMImage image) {
        manager.shareToQq(title, text, link, null);
    }

    public void shareToSina(String text, UMImage image) {
        manager.shareToSina(text, image);
    }
}
