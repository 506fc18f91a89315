/*
 * Adds getContext() to e; BaseActivity and BaseFragment implement it along with e's 始, which
 * returns their httpTaskKey.
 */
package com.melralin.main.fragment;

import android.content.Context;

import cn.finalteam.okhttpfinal.e;

public interface ContextProvider extends e {
    Context getContext();
}
