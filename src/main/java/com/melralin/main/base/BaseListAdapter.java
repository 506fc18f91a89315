/*
 * Base adapter that reuses row views. getView inflates getItemLayoutId only when no recycled view
 * is given, tags the view with a ViewHolder, and passes both to the subclass's getItemView. The
 * holder caches findViewById results by id, so each row looks up a given view only once.
 */
package com.melralin.main.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 列表adapter基类
 */
public abstract class BaseListAdapter extends BaseAdapter {
    private Context context;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflating against the parent keeps the layout parameters set on the row's root in
            // the XML.
            view = LayoutInflater.from(context).inflate(getItemLayoutId(), viewGroup, false);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        return getItemView(position, view, viewGroup, holder);
    }

    public class ViewHolder {
        public SparseArray<View> views = new SparseArray<>();

        @SuppressWarnings("unchecked")
        public <T extends View> T findView(View rootView, int id) {
            View view = views.get(id);
            // A missing id stores null in the cache, so the lookup is repeated on the next call.
            // The unchecked cast fails at the caller if T does not match the actual view type.
            if (view == null) {
                view = rootView.findViewById(id);
                views.put(id, view);
            }
            return (T) view;
        }
    }

    public abstract int getItemLayoutId();

    public abstract View getItemView(int position, View rootView, ViewGroup container, ViewHolder holder);
}
