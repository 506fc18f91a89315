/*
 * Binds student rows showing name and phone, plus a selection mark and a delete button whose
 * visibility follows the item's two flags. A click on the mark is handled here and changes the
 * item itself, while a click on delete goes to the base adapter's child-click handling.
 */
package com.melralin.main.view.course.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melralin.main.R;
import com.melralin.main.model.course.detail.StudentInfoModel2;

public class SelectStudentAdapter extends BaseQuickAdapter<StudentInfoModel2, BaseViewHolder> implements View.OnClickListener {

    @Override
    protected void convert(BaseViewHolder helper, StudentInfoModel2 item) {
        bindItem(helper, item);
    }

    public SelectStudentAdapter() {
        super(R.layout.select_student_list_item);
    }

    protected void bindItem(BaseViewHolder viewHolder, StudentInfoModel2 item) {
        TextView nameView = viewHolder.getView(R.id.selectStudentItemName);
        TextView mobileView = viewHolder.getView(R.id.selectStudentItemMobile);
        View deleteView = viewHolder.getView(R.id.selectStudentItemDelete);
        View selectView = viewHolder.getView(R.id.selectStudentItemSelectMark);
        selectView.setVisibility(item.isSelectMark() ? View.VISIBLE : View.GONE);
        deleteView.setVisibility(item.isShowEdit() ? View.VISIBLE : View.GONE);
        nameView.setText(item.getName());
        mobileView.setText(item.getContactPhone());
        // The item is stored on the mark view so onClick can tell which student was tapped; tag
        // and listener are set again on each bind because views are reused.
        selectView.setTag(item);
        selectView.setOnClickListener(this);
        // Delete clicks are left to the base adapter's item-child click listener instead of this
        // class's onClick.
        viewHolder.addOnClickListener(R.id.selectStudentItemDelete);
    }

    @Override
    public void onClick(View v) {
        StudentInfoModel2 item = (StudentInfoModel2) v.getTag();
        switch (v.getId()) {
            case R.id.selectStudentItemSelectMark:
                // Clearing the mark and turning on edit hides that student's mark and shows its
                // delete button after the full redraw.
                item.setSelectMark(false);
                item.setShowEdit(true);
                notifyDataSetChanged();
                break;
        }
    }

}
