/*
 * Stand-in for okhttpfinal (not served here): keeps each page's running calls under its task key.
 * g.驶().驶(key) cancels them; a cancelled call delivers nothing to its callback.
 */
package cn.finalteam.okhttpfinal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class g {
    private static final g instance = new g();
    private final Map<String, List<Call>> tasks = new HashMap<String, List<Call>>();

    public static g 驶() {
        return instance;
    }

    synchronized void add(String key, Call call) {
        List<Call> calls = tasks.get(key);
        if (calls == null) {
            calls = new ArrayList<Call>();
            tasks.put(key, calls);
        }
        calls.add(call);
    }

    synchronized void remove(String key, Call call) {
        List<Call> calls = tasks.get(key);
        if (calls != null) {
            calls.remove(call);
            if (calls.isEmpty()) {
                tasks.remove(key);
            }
        }
    }

    public void 驶(String key) {
        List<Call> calls;
        synchronized (this) {
            calls = tasks.remove(key);
        }
        if (calls != null) {
            for (Call call : calls) {
                call.cancel();
            }
        }
    }
}
