/*
 * Stand-in for okhttpfinal (not served here): request parameters. 驶(key, value) adds one; the
 * page context, when given, files the request under its task key.
 */
package cn.finalteam.okhttpfinal;

import java.util.ArrayList;
import java.util.List;

public class p {
    final e context;
    final List<String[]> params = new ArrayList<String[]>();

    public p() {
        this(null);
    }

    public p(e context) {
        this.context = context;
    }

    public void 驶(String key, String value) {
        params.add(new String[]{key, value == null ? "" : value});
    }

    public void 驶(String key, int value) {
        驶(key, String.valueOf(value));
    }
}
