/*
 * Does for fragments what BaseActivity does for screens. onCreateView inflates getLayoutId without
 * attaching it to the container, then calls initViews, loadData, initData and bindEvents in that
 * order on the new root. The Context is captured in onAttach and returned by getContext. The
 * per-instance httpTaskKey is returned from 始 and passed to g.驶().驶 each time the view is
 * destroyed.
 */
package com.melralin.main.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.okhttpfinal.g;

import com.melralin.main.fragment.ContextProvider;

public abstract class BaseFragment extends Fragment implements ContextProvider {

    /**
     * Set in onAttach and never cleared here, so getContext returns null before the first attach
     * and still returns the old context after detach.
     */
    private Context context;
    protected final String httpTaskKey = "HttpTaskKey_" + hashCode();
    protected abstract int getLayoutId();
    protected abstract void initViews(View root);
    protected abstract void initData(Bundle savedInstanceState);

    public <T extends View> T findView(View root, int id) {
        return root.findViewById(id);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = null;
        // With layout 0 the root comes from Fragment's default onCreateView, and initViews
        // receives that value as is, possibly null.
        if (getLayoutId() != 0) {
            root = inflater.inflate(getLayoutId(), container, false);
        } else {
            root = super.onCreateView(inflater, container, savedInstanceState);
        }
        // This sequence repeats every time the view is recreated, for example when coming back
        // from the back stack, while httpTaskKey stays the same.
        initViews(root);
        loadData();
        initData(savedInstanceState);
        bindEvents();
        return root;
    }

    protected void bindEvents() {
    }

    protected void loadData() {
    }

    /**
     * 统一设置点击监听
     */
    protected void setOnClickListeners(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }
    @Override
    public String 始() {
        return httpTaskKey;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //cancel掉本页面的请求，防止请求结束时fragment已经被销毁
        g.驶().驶(httpTaskKey);
    }

}
