package com.melralin.main.api;

import android.content.Context;

import com.melralin.main.fragment.ContextProvider;

import org.robolectric.RuntimeEnvironment;

import host.Host;

/**
 * A callback that keeps what a request handed back, and a page to file requests under. Create it
 * as an anonymous subclass ({@code new Answer<Model>() {}}) so the answer is parsed into Model.
 */
public class Answer<T> extends BaseApi.ResponseCallback<T> {
    public T data;
    public int failureCode;
    private boolean done;

    public static ContextProvider page() {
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
        done = true;
    }

    /** Runs the main looper until the answer is in (at most 10 s) and returns it. */
    public T await() throws Exception {
        Host.waitUntil("an answer from the backend", () -> done);
        return data;
    }
}
