/*
 * Sends requests with HttpRequest and drives the page's loading UI from the callback hooks. get,
 * post and put set callback.api to this instance, so the callback's onStart, onSuccess, onFailure
 * and onFinish reach back here. onRequestStart raises runningCount and may show the dialog,
 * onSuccess and onFailure set the LoadingLayout to 0 or 1, and onRequestFinish hides the dialog
 * and stops the refresh once the count returns to 0. One instance shares its dialog, counter and
 * settings across all of its requests.
 */
package com.melralin.main.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.e;
import cn.finalteam.okhttpfinal.p;

import com.melralin.library.widget.LoadingLayout;
import com.melralin.main.fragment.ContextProvider;

/**
 * 所有接口类的父类：拼接服务器地址，发送请求，显示加载状态。
 * The server address is the setting "melralin.api.url", read at each request, unless setBaseUrl
 * was called. While a request runs a loading dialog shows on the host's Activity, unless
 * disableLoading was called or the page shows its own refresh or loading layout.
 */
public class BaseApi {

    private static final String DEFAULT_BASE_URL = "https://app.venue-booking.example";

    /**
     * 页面，请求按它的 key 归档，页面销毁时取消
     */
    protected ContextProvider host;
    protected e sClient;

    private String baseUrl;
    private boolean loadingEnabled = true;
    private String loadingText = "加载中...";
    private ProgressDialog loadingDialog;
    private Context loadingContext;
    private SwipeRefreshLayout refreshLayout;
    private LoadingLayout loadingLayout;
    /**
     * Counts requests between onStart and onFinish. If two requests start, the count is 2; when
     * the first finishes it is 1 and the dialog stays; when the second finishes it is 0 and the
     * dialog is dismissed.
     */
    private int runningCount;

    public BaseApi(e client) {
        sClient = client;
        // host is the client only when the client is also a ContextProvider; otherwise it is null,
        // getContext returns null, and neither the dialog nor the fallback toast appears.
        host = client instanceof ContextProvider ? (ContextProvider) client : null;
    }

    protected <T> void get(ResponseCallback<T> callback, String path, p params) {
        // callback.api must be set before sending so the callback's hooks reach this instance's
        // counter and loading views.
        callback.api = this;
        HttpRequest.get(getBaseUrl() + path, params, callback);
    }

    protected <T> void post(ResponseCallback<T> callback, String path, p params) {
        callback.api = this;
        HttpRequest.post(getBaseUrl() + path, params, callback);
    }

    protected <T> void put(ResponseCallback<T> callback, String path, p params) {
        callback.api = this;
        HttpRequest.put(getBaseUrl() + path, params, callback);
    }

    private String getBaseUrl() {
        return baseUrl != null ? baseUrl : System.getProperty("melralin.api.url", DEFAULT_BASE_URL);
    }

    /**
     * Passing null brings back the system-property lookup in getBaseUrl.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    private Context getContext() {
        return host == null ? null : host.getContext();
    }

    public void showLoading() {
        showLoading(getContext(), loadingText, true);
    }

    public void showLoading(Context context, String message, boolean cancelable) {
        // The message is stored even when no dialog can be shown, so later calls to showLoading()
        // and onRequestStart reuse it.
        loadingText = message;
        // A dialog is shown only on a live Activity; null or any other kind of Context is skipped.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // The same dialog is reused for the same Activity and rebuilt when the Context changes.
        if (loadingDialog == null || loadingContext != context) {
            loadingDialog = new ProgressDialog(context);
            loadingContext = context;
        }
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public void showLoadingMessage(String message) {
        showLoading(getContext(), message, true);
    }

    public void setLoadingText(String text) {
        loadingText = text;
    }

    public void disableLoading() {
        loadingEnabled = false;
    }

    /**
     * 请求结束时停止下拉刷新
     */
    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * 页面自带的加载布局：成功后显示内容(0)，失败后显示网络错误(1)
     */
    public void setLoadingLayout(LoadingLayout loadingLayout) {
        this.loadingLayout = loadingLayout;
    }

    private void showLayoutState(int state) {
        if (loadingLayout != null) {
            loadingLayout.setViewState(state);
        }
    }

    private void onRequestStart() {
        runningCount++;
        // The dialog is used only when loading is enabled and the page has no refresh or loading
        // layout, and it is opened only if it is not already showing, so requests running together
        // share one dialog.
        if (loadingEnabled && refreshLayout == null && loadingLayout == null) {
            Context context = getContext();
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                showLoading(context, loadingText, true);
            }
        }
    }

    private void onRequestFinish() {
        runningCount--;
        // While other requests of this instance are still running, the loading UI stays up.
        if (runningCount > 0) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * 请求回调，主线程。onSuccess 交给 onResponse，onResponse 交给 onResult；
     * onFailure 交给 onFail，onFail 提示错误信息。
     */
    public static class ResponseCallback<T> extends BaseHttpRequestCallback<T> {
        /**
         * api is set by get, post and put; context is set only through ApiCallback.
         */
        BaseApi api;
        Context context;

        @Override
        public void onStart() {
            if (api != null) {
                api.onRequestStart();
            }
        }

        @Override
        protected void onSuccess(T t) {
            if (api != null) {
                // The LoadingLayout switches to content before onResponse runs.
                api.showLayoutState(0);
            }
            onResponse(t);
        }

        /**
         * This default forwards to onResult, so subclasses can hook in at either level.
         */
        protected void onResponse(T t) {
            onResult(t);
        }

        protected void onResult(T t) {
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            if (api != null) {
                api.showLayoutState(1);
            }
            onFail(errorCode, msg);
        }

        public void onFail(int errorCode, String msg) {
            // The toast uses the callback's own context if there is one, otherwise the host's;
            // with neither, nothing is shown.
            Context toastContext = context != null ? context : api == null ? null : api.getContext();
            if (toastContext != null) {
                Toast.makeText(toastContext, msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFinish() {
            if (api != null) {
                api.onRequestFinish();
            }
        }
    }

    /**
     * 带 Context 的回调，失败信息提示在这个 Context 上
     */
    public static class ApiCallback<T> extends ResponseCallback<T> {
        public ApiCallback(Context context) {
            this.context = context;
        }
    }
}
