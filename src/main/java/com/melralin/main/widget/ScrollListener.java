/*
 * Single-method callback that is passed an ObservableScrollView together with l, t, oldl and oldt.
 */
package com.melralin.main.widget;

public interface ScrollListener {

    void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);
}
