/*
 * Wraps each call in a network check taken from NetworkUtil. With no network, the request is
 * rebuilt through 士() with e.始 before it proceeds, and the response is rebuilt via 藟() with an
 * offline "Cache-Control" value. Otherwise the response takes the request's 藛() text as its
 * "Cache-Control".
 */
package com.melralin.main.http;

import android.content.Context;

import com.a.a.d;
import com.melralin.main.util.NetworkUtil;

import java.io.IOException;

import okhttp3.ab;
import okhttp3.ai;
import okhttp3.an;
import okhttp3.e;

public class CacheInterceptor implements ab {
    private Context context;

    public CacheInterceptor(Context context) {
        this.context = context;
    }

    @Override public an 驶(ab.a_2 chain) throws IOException {
        ai request = chain.驶();
        if (!NetworkUtil.isNetworkAvailable(context)) {
            request = request.士().驶(e.始).示();
            d.驶("no network");
        }
        an originalResponse = chain.驶(request);
        // The network is checked again after the call returns, so the branch follows the state at
        // response time, which may differ from the first check.
        if (NetworkUtil.isNetworkAvailable(context)) {
            String cacheControl = request.藛().toString();
            return originalResponse.藟()
                    .驶("Cache-Control", cacheControl)
                    .始("Pragma")
                    .驶();
        } else {
            // offline: accept cached responses up to 4 weeks stale
            return originalResponse.藟()
                    .驶("Cache-Control", "public, only-if-cached, max-stale= " + 2419200)
                    .始("Pragma")
                    .驶();
        }
    }
}
