/*
 * Stand-in for okhttpfinal (not served here): the client configuration and its builder a_2:
 * 驶(long) timeout in ms, 驶(CookieJar), 驶(boolean) the request-log switch (ignored: the app only
 * turns it off), 驶(List<Interceptor>), 驶() build.
 */
package cn.finalteam.okhttpfinal;

import java.util.ArrayList;
import java.util.List;

import okhttp3.CookieJar;
import okhttp3.Interceptor;

public class k {
    final long timeout;
    final CookieJar cookieJar;
    final List<Interceptor> interceptors;

    private k(a_2 builder) {
        timeout = builder.timeout;
        cookieJar = builder.cookieJar;
        interceptors = new ArrayList<Interceptor>(builder.interceptors);
    }

    public static class a_2 {
        private long timeout = 30000L;
        private CookieJar cookieJar;
        private final List<Interceptor> interceptors = new ArrayList<Interceptor>();

        public a_2 驶(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public a_2 驶(CookieJar cookieJar) {
            this.cookieJar = cookieJar;
            return this;
        }

        public a_2 驶(boolean debug) {
            return this;
        }

        public a_2 驶(List<Interceptor> interceptors) {
            this.interceptors.addAll(interceptors);
            return this;
        }

        public k 驶() {
            return new k(this);
        }
    }
}
