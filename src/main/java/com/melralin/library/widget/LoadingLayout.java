/*
 * A FrameLayout that shows one layer at a time. Views inflated per state number are kept in
 * stateViews and added as full-size children, while any child not registered there counts as
 * content. setViewState records the state and walks every child to set VISIBLE or GONE, and
 * setViewForState applies the current state to each view as it is added.
 */
package com.melralin.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 注释：状态布局；0 内容，1 网络错误，2 空数据，3 加载中。
 * 在xml里写的子View是内容，各状态的View由setViewForState添加。
 */
public class LoadingLayout extends FrameLayout {
    private SparseArray<View> stateViews = new SparseArray<>();
    /**
     * Starts at 0, so the content shows until another state is chosen.
     */
    private int viewState = 0;

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置某个状态显示的布局
     */
    public void setViewForState(int layoutId, int state) {
        // The view is inflated with no parent and then added with MATCH_PARENT params, so the
        // state view covers the whole layout.
        View view = inflate(getContext(), layoutId, null);
        stateViews.put(state, view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.setVisibility(state == viewState ? VISIBLE : GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // xml里的内容在构造之后才加入，按当前状态再切换一次
        setViewState(viewState);
    }

    public View getViewForState(int state) {
        return stateViews.get(state);
    }

    /**
     * 切换状态：只显示该状态的View，状态0时显示内容
     */
    public void setViewState(int state) {
        this.viewState = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int index = stateViews.indexOfValue(child);
            // indexOfValue matches by identity. A registered view shows only for its own key, and
            // any other child shows only for state 0. With views for 1 and 2 only, setViewState(3)
            // hides every child.
            boolean show = index >= 0 ? stateViews.keyAt(index) == state : state == 0;
            child.setVisibility(show ? VISIBLE : GONE);
        }
    }
}
