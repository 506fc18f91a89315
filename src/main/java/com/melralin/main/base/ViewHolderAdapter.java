/*
 * Implements getView for BaseAdapter subclasses so that rows are recycled. A new row is inflated
 * from getItemLayoutId and tagged with a fresh ViewHolder, while a recycled row brings its holder
 * back from the tag; either way both go to the subclass's bindView. The holder caches child views
 * by id.
 */
package com.melralin.main.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class ViewHolderAdapter extends BaseAdapter{
   private Context context;

    public ViewHolderAdapter(Context c){
        context = c;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled convertView is taken to be a row from this adapter with a ViewHolder tag, so
        // bindView should return the convertView it was given.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(getItemLayoutId(), null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return bindView(position, convertView, parent, holder);
    }

    public  abstract int getItemLayoutId();

    public  abstract View bindView(int position, View convertView, ViewGroup parent,ViewHolder holder);

    public class ViewHolder {
        public SparseArray<View> views = new SparseArray<View>();

        @SuppressWarnings("unchecked")
        public <T extends View> T findView(View view, int id) {
            // After the first lookup an id is served from the cache and the view argument is
            // ignored; an id that is not found is stored as null and searched again on the next
            // call.
            View mView = views.get(id);
            if (mView == null) {
                mView = view.findViewById(id);
                views.put(id, mView);
            }
            return (T) mView;
        }
    }

}
