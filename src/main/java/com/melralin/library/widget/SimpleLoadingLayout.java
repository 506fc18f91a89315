/*
 * Status layout that registers three inflated views under state numbers 1 to 3 and starts on state
 * 3. State 1 is the network error view, state 2 the empty view and state 3 the loading view.
 * Tapping anywhere on the error view fires the optional reload listener. The empty view's text and
 * top icon can be changed through a chainable setter.
 */
package com.melralin.library.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melralin.library.R;

/**
 * 注释：简单的状态布局；用于显示加载、空数据、错误
 */
public class SimpleLoadingLayout extends LoadingLayout implements View.OnClickListener {
    private OnReloadClickListener reloadListener;

    public SimpleLoadingLayout(Context context) {
        this(context, null);
    }

    public SimpleLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleLoadingLayout(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        // Each layout is bound to its number once. Code that switches states must use the same
        // numbers.
        setViewForState(R.layout.loading_view_layout, 3);
        setViewForState(R.layout.empty_view_layout, 2);
        setViewForState(R.layout.network_error_view_layout, 1);
        // The whole error view is the click target, not a single button inside it.
        getViewForState(1).setOnClickListener(this);

        // Starts in the loading state.
        setViewState(3);
    }

    public void setOnReloadClickListener(OnReloadClickListener reloadClickListener) {
        this.reloadListener = reloadClickListener;
    }

    public SimpleLoadingLayout setEmptyText(String str, int drawableTopId) {
        View emptyView = getViewForState(2);
        if (emptyView != null) {
            TextView tvm = (TextView) emptyView.findViewById(R.id.emptyLoadingViewEmptyText);
            // A drawableTopId of 0 removes the top icon.
            tvm.setCompoundDrawablesWithIntrinsicBounds(0, drawableTopId, 0, 0);
            // The text is parsed as HTML, so markup in str is rendered rather than shown
            // literally.
            tvm.setText(Html.fromHtml(str));
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        if (reloadListener != null) {
            reloadListener.onReload();
        }
    }

    /**
     * 重新加载监听
     * ClassName:SimpleLoadingLayout.java
     */
    public interface OnReloadClickListener {
        void onReload();
    }
}
