/*
 * Puts the Umeng social SDK and the Tencent QQ SDK behind one singleton that shares to WeChat
 * friends, WeChat Moments, QQ and Sina Weibo and runs WeChat login and deauthorisation. init
 * stores the host activity, registers the WeChat handlers and creates the share and login services
 * in static fields, so it must run before any other method. Share methods build content and post
 * it through shareService or a new Tencent instance, and two listeners report results as toasts on
 * the stored activity. handleActivityResult hands SSO results back to the handler for the request
 * code.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareManager {

    /**
     * Read by every method and both listeners; each init call replaces it, so later shares and
     * toasts use the latest host.
     */
    private static Activity activity;

    /**
     * Created eagerly; init returns this same object on every call.
     */
    private static ShareManager instance = new ShareManager();
    private static UMSocialService shareService;
    private static UMSocialService loginService;
    private static String wechatAppId = "YOUR_WECHAT_APP_ID";
    private static String wechatAppSecret = "YOUR_WECHAT_APP_SECRET";

    private ShareManager() {
    }

    public static ShareManager init(Activity hostActivity) {
        activity = hostActivity;
        // Runs after activity is assigned, because the handlers are built from it.
        registerWechatHandlers();

        // Two separately keyed services: shares go through shareService, while login and
        // deauthorisation go through loginService.
        shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
        loginService = UMServiceFactory.getUMSocialService("com.umeng.login");

        return instance;
    }

    // 注册微信好友与朋友圈两个处理器
    private static void registerWechatHandlers() {
        // The first handler serves WeChat friends; the second is flagged with setToCircle(true) so
        // it serves Moments.
        new UMWXHandler(activity, wechatAppId, wechatAppSecret).addToSocialSDK();
        UMWXHandler wxFavoriteCircleHandler = new UMWXHandler(activity, wechatAppId, wechatAppSecret);
        wxFavoriteCircleHandler.setToCircle(true);
        wxFavoriteCircleHandler.addToSocialSDK();
    }


    public void shareToWeixin(String title, String text, String link, UMImage imgUrl) {
        shareService.getConfig().closeToast();//关闭弹窗
        shareService.getConfig().setDefaultShareLocation(false);
        //设置微信好友的分享内容
        WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
        //设置分享文字
        weiXinShareContent.setShareContent(text);
        //设置title
        weiXinShareContent.setTitle(title);
        //设置分享内容跳转URL
        weiXinShareContent.setTargetUrl(link);
        //设置分享图片
        weiXinShareContent.setShareImage(imgUrl);

        // Content is attached to the service first, then postShare sends it to the platform named
        // in the call.
        shareService.setShareMedia(weiXinShareContent);
        // Unlike the Moments and Sina shares, this posts with a null listener, so shareListener
        // shows no toast for it.
        shareService.postShare(activity, SHARE_MEDIA.WEIXIN, null);
    }

    public void shareToWeixinCircle(String title, String text, String link, UMImage imgUrl) {
        shareService.getConfig().closeToast();
        shareService.getConfig().setDefaultShareLocation(false);
        CircleShareContent circleShareContent = new CircleShareContent();
        //设置分享文字
        circleShareContent.setShareContent(text);
        //设置title
        circleShareContent.setTitle(title);
        //设置分享图片
        circleShareContent.setShareImage(imgUrl);
        //设置点击分享内容的跳转链接
        circleShareContent.setTargetUrl(link);
        shareService.setShareMedia(circleShareContent);
        shareService.postShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE, shareListener);
    }

    public void shareToQq(String title, String text, String link, String imgUrl) {
        // A fresh Tencent instance is created on each call, and the result arrives on
        // qqShareListener.
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);// 标题
        params.putString("summary", text);// 摘要
        params.putString("targetUrl", link);// 内容地址
        params.putString("imageUrl", imgUrl);// 网络图片地址
        mTencent.shareToQQ(activity, params, qqShareListener);
    }

    public void shareImageToQq(String localImagePath) {
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        Bundle params = new Bundle();
        // Only a local file path and req_type 5 are sent, with no title, summary or link, unlike
        // the req_type 1 bundle in shareToQq.
        params.putString("imageLocalUrl", localImagePath);
        params.putInt("req_type", 5);
        mTencent.shareToQQ(activity, params, qqShareListener);
    }

    // QQ分享回调
    private IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            // Each callback shows a short toast through the application context of the stored
            // activity.
            Toast.makeText(activity.getApplicationContext(), "取消分享！",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError error) {
            // The SDK's error message is appended to the failure text.
            Toast.makeText(activity.getApplicationContext(), "分享失败！" + error.errorMessage,
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete(Object arg0) {
            Toast.makeText(activity.getApplicationContext(), "分享成功！",
                    Toast.LENGTH_SHORT).show();
        }
    };


    public void shareToSina(String text, UMImage image) {
        // Sina uses the service's plain text and image setters rather than a content object, and
        // installs a SinaSsoHandler before posting; handleActivityResult later finds such handlers
        // by request code.
        shareService.setShareContent(text);
        shareService.setShareImage(image);
        shareService.getConfig().closeToast();//关闭弹窗
        shareService.getConfig().setDefaultShareLocation(false);
        shareService.getConfig().setSsoHandler(new SinaSsoHandler());
        shareService.postShare(activity, SHARE_MEDIA.SINA, shareListener);
    }

    /**
     * Shared by the Moments and Sina shares.
     */
    private SocializeListeners.SnsPostListener shareListener = new SocializeListeners.SnsPostListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int eCode,
                               SocializeEntity socializeEntity) {
            // Only eCode 200 gives the success toast; any code other than 200, 5027, 5028 or 40000
            // gives the retry toast, so 500, for example, falls to the else branch.
            if (eCode == 200) {
                Toast.makeText(activity.getApplicationContext(), "分享成功！",
                        Toast.LENGTH_SHORT).show();
            } else if (eCode == 5027
                    || eCode == 5028
                    || eCode == 40000) {
                if (eCode == -101) {
                    Toast.makeText(activity.getApplicationContext(), "没有授权！",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), "发送失败，请重试...",
                        Toast.LENGTH_SHORT).show();

            }
        }
    };


    public void loginWeixin(SocializeListeners.UMAuthListener loginListener) {
        // Registers another WeChat friends handler, then asks loginService for OAuth; the caller's
        // loginListener receives the outcome.
        UMWXHandler wxFavoriteCircleHandler = new UMWXHandler(activity, wechatAppId, wechatAppSecret);
        wxFavoriteCircleHandler.addToSocialSDK();
        //登陆授权
        loginService.doOauthVerify(activity, SHARE_MEDIA.WEIXIN, loginListener);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Finds the SSO handler for the request code in shareService's config; when none matches,
        // the result is ignored.
        UMSsoHandler handler = shareService.getConfig().getSsoHandler(requestCode);
        if (handler != null) {
            handler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public void deleteOauth(SHARE_MEDIA wEIXIN, SocializeListeners.SocializeClientListener listener) {
        // Removes the stored authorisation for whichever platform is passed, reporting through
        // listener.
        loginService.deleteOauth(activity, wEIXIN, listener);
    }
}
