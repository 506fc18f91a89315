/*
 * Stand-in for okhttpfinal (not served here): holds the one OkHttpClient, built from the
 * configuration handed to j.驶().驶(k); a default one when nothing was handed over.
 */
package cn.finalteam.okhttpfinal;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class j {
    private static final j instance = new j();
    private OkHttpClient client;

    public static j 驶() {
        return instance;
    }

    public synchronized void 驶(k configuration) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(configuration.timeout, TimeUnit.MILLISECONDS)
                .readTimeout(configuration.timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(configuration.timeout, TimeUnit.MILLISECONDS);
        if (configuration.cookieJar != null) {
            builder.cookieJar(configuration.cookieJar);
        }
        for (Interceptor interceptor : configuration.interceptors) {
            builder.addInterceptor(interceptor);
        }
        client = builder.build();
    }

    synchronized OkHttpClient client() {
        if (client == null) {
            驶(new k.a_2().驶());
        }
        return client;
    }
}
