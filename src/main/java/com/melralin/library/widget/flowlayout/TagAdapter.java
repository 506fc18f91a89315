/*
 * Holds the caller's list and builds one View per item. Once it is attached to a TagFlowLayout,
 * notifyDataChanged makes that layout drop its views and call getView again for every position.
 */
package com.melralin.library.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * 注释：TagFlowLayout的数据适配器
 */
public abstract class TagAdapter<T> {
    private List<T> datas;
    private TagFlowLayout flowLayout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    void attach(TagFlowLayout flowLayout) {
        this.flowLayout = flowLayout;
    }

    public int getCount() {
        // A null list counts as empty, so the layout builds nothing and never calls getItem.
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /**
     * 数据变化后重新生成标签
     */
    public void notifyDataChanged() {
        if (flowLayout != null) {
            flowLayout.changeAdapter();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
