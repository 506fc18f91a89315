/*
 * Stand-in for okhttpfinal (not served here): sends a request over the real OkHttp. GET carries
 * the parameters in the query string; POST and PUT as a UTF-8 form body. The answer goes to the
 * callback on the main thread unless the page's task key was cancelled meanwhile.
 */
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequest {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void get(String url, p params, BaseHttpRequestCallback<?> callback) {
        HttpUrl httpUrl = HttpUrl.get(url);
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (String[] param : params.params) {
            urlBuilder.addQueryParameter(param[0], param[1]);
        }
        send(new Request.Builder().url(urlBuilder.build()).get().build(), params, callback);
    }

    public static void post(String url, p params, BaseHttpRequestCallback<?> callback) {
        send(new Request.Builder().url(url).post(form(params)).build(), params, callback);
    }

    public static void put(String url, p params, BaseHttpRequestCallback<?> callback) {
        send(new Request.Builder().url(url).put(form(params)).build(), params, callback);
    }

    private static FormBody form(p params) {
        FormBody.Builder body = new FormBody.Builder(java.nio.charset.Charset.forName("UTF-8"));
        for (String[] param : params.params) {
            body.add(param[0], param[1]);
        }
        return body.build();
    }

    private static void send(Request request, p params, final BaseHttpRequestCallback<?> callback) {
        final String key = params.context == null ? null : params.context.始();
        callback.onStart();
        final Call call = j.驶().client().newCall(request);
        if (key != null) {
            g.驶().add(key, call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException ex) {
                deliver(call, key, callback, BaseHttpRequestCallback.ERROR_NETWORK, "网络异常，请检查网络连接", null);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        deliver(call, key, callback, response.code(), "服务器异常(" + response.code() + ")", null);
                        return;
                    }
                    String body = response.body().string();
                    Object data;
                    try {
                        data = callback.type == String.class ? body : JSON.parseObject(body, callback.type);
                    } catch (RuntimeException ex) {
                        data = null;
                    }
                    if (data == null) {
                        deliver(call, key, callback, BaseHttpRequestCallback.ERROR_PARSE, "数据解析失败", null);
                    } else {
                        deliver(call, key, callback, 0, null, data);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void deliver(final Call call, final String key, final BaseHttpRequestCallback<?> callback,
                                final int code, final String msg, final Object data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (key != null) {
                    g.驶().remove(key, call);
                }
                if (call.isCanceled()) {
                    return;
                }
                BaseHttpRequestCallback<Object> cb = (BaseHttpRequestCallback<Object>) callback;
                if (data != null) {
                    cb.onSuccess(data);
                } else {
                    cb.onFailure(code, msg);
                }
                cb.onFinish();
            }
        });
    }
}
