package com.melralin.main.api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.melralin.main.fragment.ContextProvider;

import org.robolectric.RuntimeEnvironment;

/**
 * A callback that keeps what a request handed back, and a page to file requests under. Create it
 * as an anonymous subclass ({@code new Answer<Model>() {}}) so the answer is parsed into Model.
 */
class Answer<T> extends BaseApi.ResponseCallback<T> {
    T data;
    int failureCode;
    String failureMessage;
    private boolean done;

    static ContextProvider page() {
        return new ContextProvider() {
            @Override
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public String 始() {
                return "HttpTaskKey_test";
            }
        };
    }

    @Override
    protected void onResult(T t) {
        super.onResult(t);
        data = t;
        done = true;
    }

    @Override
    public void onFail(int errorCode, String msg) {
        super.onFail(errorCode, msg);
        failureCode = errorCode;
        failureMessage = msg;
        done = true;
    }

    /** Runs the main looper until the answer is in (at most 10 s) and returns it. */
    T await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer from the backend", done);
        return data;
    }
}
