/*
 * Shows one web page, named by the loadUrl intent extra, in a BaseWebView, with a title bar shown
 * only when a title extra is present. initData loads the page and then swaps in this activity's
 * own client. Under that client, URLs containing LinkType go to LinkRouter with the cityCode
 * extra, and all other URLs load in place. The back key walks the web history before leaving, and
 * onDestroy destroys the WebView.
 */
package com.melralin.main.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melralin.main.R;
import com.melralin.main.util.LinkRouter;
import com.melralin.main.widget.MyTitleBar;

public class CommonWebViewActivity extends BaseActivity {

    private BaseWebView webView;
    private MyTitleBar titleBar;
    private String loadUrl;
    private String title;
    private String cityCode;

    @Override
    protected int getLayoutId() {
        return R.layout.common_webview_layout;
    }

    @Override
    protected void initViews() {
        webView = findView(R.id.commonWebView);
        titleBar = findView(R.id.commonWebViewTitleBar);
    }

    @Override
    protected void initData(Bundle arg0) {
        loadUrl = getIntent().getStringExtra("loadUrl");
        title = getIntent().getStringExtra("title");
        cityCode = getIntent().getStringExtra("cityCode");
        // A missing or empty title, as sent by BaseWebView, hides the bar.
        titleBar.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
        webView.loadUrl(loadUrl);
        // Replaces the client set in BaseWebView.initSettings, so the new-activity and redirect
        // rules there do not apply on this screen.
        webView.setWebViewClient(webViewClient);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the web history first; only when no history is left does the key reach
        // the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after BaseActivity.onDestroy has removed this activity from activityStack and
        // passed on its task key.
        webView.destroy();
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean isLinkType = url.contains("LinkType");
            if (isLinkType) {
                LinkRouter.route(getContext(), url, cityCode);
                return true;
            }else{
                // The default returns false, so the WebView loads the URL itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            boolean isLinkType = request.getUrl().toString().contains("LinkType");
            if (isLinkType) {
                LinkRouter.route(getContext(), request.getUrl().toString(), cityCode);
                return true;
            }else{
                return super.shouldOverrideUrlLoading(view, request);
            }
        }

    };
}
