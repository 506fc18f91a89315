/*
 * Stand-in for okhttpfinal (not served here): a cookie jar that keeps the server's cookies in
 * memory per host and sends them back with later requests.
 */
package cn.finalteam.okhttpfinal.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class b_2 implements CookieJar {
    private final Map<String, List<Cookie>> store = new HashMap<String, List<Cookie>>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> kept = new ArrayList<Cookie>();
        List<Cookie> old = store.get(url.host());
        if (old != null) {
            for (Cookie cookie : old) {
                boolean replaced = false;
                for (Cookie fresh : cookies) {
                    replaced |= fresh.name().equals(cookie.name());
                }
                if (!replaced) {
                    kept.add(cookie);
                }
            }
        }
        kept.addAll(cookies);
        store.put(url.host(), kept);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<Cookie>();
        List<Cookie> cookies = store.get(url.host());
        if (cookies != null) {
            long now = System.currentTimeMillis();
            for (Cookie cookie : cookies) {
                if (cookie.expiresAt() > now && cookie.matches(url)) {
                    matching.add(cookie);
                }
            }
        }
        return matching;
    }
}
