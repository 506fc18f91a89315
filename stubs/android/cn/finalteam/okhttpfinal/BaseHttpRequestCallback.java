/*
 * Stand-in for okhttpfinal (not served here): the callback a request answers to, on the main
 * thread. onStart before sending; then onSuccess with the body parsed by fastjson into T (taken
 * from the subclass's generic superclass; a String T gets the body as it is) or onFailure with a
 * code and message; then onFinish.
 */
package cn.finalteam.okhttpfinal;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public class BaseHttpRequestCallback<T> {
    public static final int ERROR_NETWORK = 1001;
    public static final int ERROR_PARSE = 1002;

    final Type type;

    public BaseHttpRequestCallback() {
        Type found = Object.class;
        Class<?> cls = getClass();
        while (cls != null && cls != BaseHttpRequestCallback.class) {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (!(arg instanceof TypeVariable)) {
                    found = arg;
                    break;
                }
            }
            cls = cls.getSuperclass();
        }
        type = found;
    }

    public void onStart() {
    }

    protected void onSuccess(T t) {
    }

    public void onFailure(int errorCode, String msg) {
    }

    public void onFinish() {
    }
}
