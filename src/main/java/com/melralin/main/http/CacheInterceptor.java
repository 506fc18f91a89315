/*
 * Wraps each call in a network check taken from NetworkUtil. With no network, the request is
 * rebuilt through newBuilder() with CacheControl.FORCE_CACHE before it proceeds, and the response
 * is rebuilt via newBuilder() with an offline "Cache-Control" value. Otherwise the response takes
 * the request's cacheControl() text as its "Cache-Control".
 */
package com.melralin.main.http;

import android.content.Context;

import com.a.a.d;
import com.melralin.main.util.NetworkUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {
    private Context context;

    public CacheInterceptor(Context context) {
        this.context = context;
    }

    @Override public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (!NetworkUtil.isNetworkAvailable(context)) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
            d.驶("no network");
        }
        Response originalResponse = chain.proceed(request);
        // The network is checked again after the call returns, so the branch follows the state at
        // response time, which may differ from the first check.
        if (NetworkUtil.isNetworkAvailable(context)) {
            String cacheControl = request.cacheControl().toString();
            return originalResponse.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .build();
        } else {
            // offline: accept cached responses up to 4 weeks stale
            return originalResponse.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale= " + 2419200)
                    .removeHeader("Pragma")
                    .build();
        }
    }
}
