/*
 * Shows a list of grades in a bottom action sheet and passes item taps to the caller's listener.
 * One shared instance holds the current dialog, RecyclerView and adapter. show builds a fresh view
 * first, then attaches a new adapter to that view's RecyclerView, so createView must run before
 * setupAdapter. Each show overwrites the stored dialog, so dismiss closes only the most recent
 * one.
 */
package com.melralin.main.util;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melralin.library.widget.ActionSheetDialog;
import com.melralin.main.R;
import com.melralin.main.model.course.GradeModel;

import java.util.List;

public class GradeDialog {

    /**
     * Eager singleton; every show overwrites its fields, so two sheets open at once share one set
     * of state.
     */
    private static GradeDialog instance = new GradeDialog();

    private Dialog dialog;

    private RecyclerView recyclerView;
    private GradeAdapter adapter;

    public static GradeDialog getInstance(){
        return instance;
    }

    private GradeDialog(){}

    public void show(Context context, List<GradeModel> data, BaseQuickAdapter.OnItemClickListener listener){
        dialog = ActionSheetDialog.showActionSheet(context,createView(context));

        setupAdapter();

        adapter.setNewData(data);

        adapter.setOnItemClickListener(listener);
    }


    /**
     * Stores the inflated RecyclerView in the field that setupAdapter reads next.
     */
    private View createView(Context context) {
        View view = View.inflate(context, R.layout.student_grade_bottom_layout, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.studentGradeRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return view;
    }

    /**
     * A new adapter per show binds to the newly inflated RecyclerView rather than a previous
     * sheet's list.
     */
    private void setupAdapter() {
        adapter = new GradeAdapter();
        recyclerView.setAdapter(adapter);
    }

    private class GradeAdapter extends BaseQuickAdapter<GradeModel, BaseViewHolder> {
        public GradeAdapter() {
            super(R.layout.grade_list_item_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, GradeModel item) {
            bindGradeItem(helper,item);
        }

        protected void bindGradeItem(BaseViewHolder helper, GradeModel model) {
            helper.setText(R.id.grade_list_item_text, model.getGradeName());
        }
    }

    public void dismiss(){
        // Null until show has run at least once.
        if (dialog!=null) {
            dialog.dismiss();
        }
    }

}
