package com.melralin.main.fragment;

import android.content.Context;

import com.melralin.library.util.AppVersionUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {
    private Context context;

    public CacheInterceptor(Context context){
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Connectivity is checked again after proceed, so the two branches can disagree if the
        // network changes during the call.
        if (!AppVersionUtil.isNetworkAvailable(context)) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
            com.a.a.e.驶("no network");
        }
        Response originalResponse = chain.proceed(request);
        if (AppVersionUtil.isNetworkAvailable(context)) {
            String cacheControl = request.cacheControl().toString();
            // A request carrying max-age=60 yields a response marked max-age=60, so the cache
            // stores it under the request's own rule.
            return originalResponse.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .build();
        } else {
            return originalResponse.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale= " + 2419200)
                    .removeHeader("Pragma")
                    .build();
        }
    }
}
