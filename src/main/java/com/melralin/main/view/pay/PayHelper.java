/*
 * Runs a payment for an order. It asks the server for a signed order string, passes it to the
 * payment SDK's PayTask off the main thread, and reports the outcome by toast and through the
 * caller's PayCallback. attach must be called first, because pay2 reads the static host for the
 * API client, for the Activity given to PayTask, and for toast contexts. attach stores the host
 * and returns the single shared instance, so a later attach changes the host seen by a payment
 * still in progress.
 */
package com.melralin.main.view.pay;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.melralin.main.util.ToastUtil;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.UserApi2;
import com.melralin.main.fragment.ContextProvider;
import com.melralin.main.model.ResultModel;
import com.log.core.LogPrinter;

/**
 * 支付助手
 */
public class PayHelper {

    private static PayHelper instance = new PayHelper();
    /**
     * Static and replaced on every attach.
     */
    private static ContextProvider host;
    private PayCallback callback;


    private PayHelper() {
    }

    public interface PayCallback{
        /**
         * 支付成功
         */
        void onSuccess();

        /**
         * 支付失败
         */
        void onFailure();
    }


    /**
     * 绑定支付宿主
     *
     * @param provider provider
     */
    public static PayHelper attach(ContextProvider provider) {
        host = provider;
        return instance;
    }

    public void pay2(String orderNo, final PayCallback callback) {
        this.callback = callback;
        UserApi2 userApi2 = new UserApi2(host);
        // The API client shows this loading message while the sign request runs.
        userApi2.showLoadingMessage("获取中");
        userApi2.getAlipaySign(new BaseApi.ResponseCallback<ResultModel>() {

            @Override
            public void onResponse(ResultModel resultModel) {
                super.onResponse(resultModel);
                // When the result is false the flow stops with no toast and neither callback is
                // called.
                if (resultModel.isResult()) {
                    // The pattern "\\\\" in Java source is the regex \\, which matches one literal
                    // backslash. Every backslash is removed, so a\"b becomes a"b.
                    String sign = resultModel.getSign().replaceAll("\\\\", "");
                    LogPrinter.print(sign);

                    new AsyncTask<String, Void, String>() {
                        /**
                         * 支付宝支付业务异步调用
                         */
                        @Override
                        protected String doInBackground(String... args) {
                            // The host context is cast to Activity, so attach needs a provider
                            // whose context is an Activity. Otherwise this throws
                            // ClassCastException on the worker thread. PayTask.pay is a blocking
                            // call, which is why it runs in doInBackground.
                            PayTask alipay = new PayTask((Activity) host.getContext());
                            String result = alipay.pay(args[0]); // 调用支付接口，获取支付结果
                            return result;
                        }

                        @Override
                        protected void onPostExecute(String result) {
                            // onPostExecute runs on the main thread, so the toasts and callbacks
                            // are delivered there.
                            handlePayResult(result);

                        }
                        /**
                         * 支付宝支付业务
                         */
                        protected void handlePayResult(String result) {
                            PayResult payResult = new PayResult(
                                    result);
                            payResult.getResult();
                            String resultStatus = payResult.getResultStatus();
                            LogPrinter.print(resultStatus);
                            // 判断resultStatus 为9000则代表支付成功
                            if (TextUtils.equals(resultStatus, "9000")) {
                                ToastUtil.showShort(host.getContext(), "支付成功！");
                                callback.onSuccess();
                            } else {
                                if (TextUtils.equals(resultStatus, "8000")) {
                                    ToastUtil.showShort(host.getContext(), "支付结果确认中！");
                                } else if(TextUtils.equals(resultStatus, "6001")){
                                    ToastUtil.showShort(host.getContext(), "取消支付");
                                }else {
                                    ToastUtil.showShort(host.getContext(), "支付失败！");
                                    callback.onFailure();
                                }
                            }
                        }
                    }.execute(sign);
                }
            }
        }, orderNo);
    }

}
