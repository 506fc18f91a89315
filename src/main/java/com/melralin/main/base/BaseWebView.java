/*
 * Sets up a WebView subclass that never follows a tapped link itself. Each tap goes through
 * handleUrl, which either routes app links through LinkRouter or opens the URL in a new
 * CommonWebViewActivity, passing along the cityCode set by setCityCode. All three constructors end
 * in initSettings, which applies the zoom, viewport, storage and window settings and installs the
 * two clients. The chrome client asks the user before granting geolocation to a page, and it
 * points new-window requests back at this same view.
 */
package com.melralin.main.base;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.a.a.e;
import com.melralin.main.util.LinkRouter;

/**
 * JavaScript is on and HTTP caching is off, and every link click is handled outside the view. URLs
 * containing LinkType go to LinkRouter; any other clicked URL opens a new CommonWebViewActivity.
 */
public class BaseWebView extends WebView {

    /**
     * Sent along with every routed or opened link; stays null until setCityCode is called.
     */
    private String cityCode;

    public BaseWebView(Context context) {
        this(context, null);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The field initializers for both clients have already run, because they execute right
        // after super returns, so initSettings installs non-null clients.
        initSettings();
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
        e.驶(cityCode);
    }

    //初始化settings
    private void initSettings() {
        isInEditMode();
        WebSettings webSettings = this.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        // LOAD_NO_CACHE makes every load fetch from the network, while the DOM, database and
        // app-cache storage enabled below stay on.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);//如果访问的页面中有JavaScript，则webview必须设置支持JavaScript
        configStorageSettings(webSettings);
        configWindowSettings(webSettings);
        this.setWebChromeClient(chromeClient);
        this.setWebViewClient(webViewClient);
    }

    /**
     * 配置窗口的一些属性
     */
    private void configWindowSettings(WebSettings webSettings) {
        //不支持多窗口
        webSettings.setSupportMultipleWindows(false);
        //JS 可以弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

    }

    /**
     * 配置存储
     */
    private void configStorageSettings(WebSettings webSettings) {
        //支持 Local Storage
        webSettings.setDomStorageEnabled(true);
        //开启数据库存储 api
        webSettings.setDatabaseEnabled(true);
        //开启 Application Caches API
        webSettings.setAppCacheEnabled(true);
        //设置 Application Caches API 的存储路径为应用缓存目录
        webSettings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
    }

    //自定义webViewClient
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // On this older callback every URL, redirects included, is intercepted and returns
            // true, so the WebView itself loads nothing.
            handleUrl(url);
            return true;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // Redirects and navigations without a tap load in place, except app routes (LinkType).
            if ((request.isRedirect() || !request.hasGesture()) && !url.contains("LinkType")) {
                return false;
            }
            handleUrl(url);
            return true;
        }
    };

    private void handleUrl(String url) {
        //根据webview加载的地址判断是否是达到页面的路由地址
        boolean isLinkType = url.contains("LinkType");
        // The check is a case-sensitive substring match anywhere in the URL, query included.
        if (!isLinkType) {
            // No title extra is added, so the new activity hides its title bar. That activity also
            // replaces this view's client, so links inside it load in place.
            Intent intent = new Intent(getContext(), CommonWebViewActivity.class);
            intent.putExtra("loadUrl", url);
            intent.putExtra("cityCode", cityCode);
            getContext().startActivity(intent);
        } else {
            LinkRouter.route(getContext(), url, cityCode);
        }
    }

    private WebChromeClient chromeClient = new WebChromeClient() {


        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);


        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();

        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Each request shows a new dialog, and each button or a cancel answers the callback
            // with retain false, so the page is asked again the next time.
            new AlertDialog.Builder(getContext())
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);// 注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        // A back press or a touch outside the dialog counts as a denial, so the
                        // page is not left waiting.
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // resultMsg.obj carries the WebViewTransport for the window being created. Attaching
            // this view makes the new window's content load here, and returning true reports that
            // a window was supplied.
            WebViewTransport webViewTransport = (WebViewTransport) resultMsg.obj;
            webViewTransport.setWebView(BaseWebView.this);
            resultMsg.sendToTarget();
            return true;
        }
    };
}
