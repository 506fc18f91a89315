/*
 * Binds course class rows whose label and note depend on the class state and the remaining places,
 * with at most one row shown as chosen. convert hands each row to convertItem, which first sets
 * the checked state and name, then applies disabled styling to a sold-out class, then lets the
 * class-state switch overwrite the note and styling. Only state 10 with places left enables a row
 * and can show it selected.
 */
package com.melralin.main.view.course.adapter;

import android.graphics.Color;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melralin.main.R;
import com.melralin.main.model.course.detail.CourseItemInfoModel;

public class CourseDetailListAdapter extends BaseQuickAdapter<CourseItemInfoModel, BaseViewHolder> {

    /**
     * Hold the views of the row being bound right now; showDisabledState works on these, so
     * convertItem must assign them before calling it.
     */
    private CheckedTextView nameView;
    private TextView descView;
    /**
     * -1 means no row is selected; setSelectedPosition redraws every row so the old and new
     * choices both update.
     */
    private int selectedPosition = -1;

    @Override
    protected void convert(BaseViewHolder helper, CourseItemInfoModel item) {
        convertItem(helper, item);
    }

    public CourseDetailListAdapter() {
        super(R.layout.course_detail_list_item);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    protected void convertItem(BaseViewHolder baseViewHolder, CourseItemInfoModel item) {
        nameView = baseViewHolder.getView(R.id.course_detail_list_item_name);
        descView = baseViewHolder.getView(R.id.course_detail_list_item_desc);

        // 是否是选中项
        boolean isSelected = selectedPosition == baseViewHolder.getLayoutPosition() &&
                item.getStoreCount() > 0 && item.getCourseClassState() == 10;
        // A row counts as selected only if it matches the position and is open with places left,
        // so choosing a full or closed row shows nothing checked.
        nameView.setChecked(isSelected);
        nameView.setText(item.getClassName());
        nameView.setTextColor(isSelected ? Color.WHITE : Color.parseColor("#666666"));
        // Zero places marks the row full, but the switch below may replace the note: stock 0 with
        // state 12 ends with the ended note, while stock 0 with state 10 keeps the full note
        // because that case needs stock.
        if (item.getStoreCount() == 0) {
            showDisabledState("报名已满");
        }
        switch (item.getCourseClassState()) {
            // 没有开始报名
            case 1:
                showDisabledState("报名未开始");
                break;

            // 可以报名
            case 10:
                if (item.getStoreCount() > 0) {
                    nameView.setEnabled(true);
                    nameView.setBackgroundResource(R.drawable.selector_venues_date_time_limit_tab_bg);
                    // The color state list is set and then replaced by an explicit color two lines
                    // later, so the final text color follows isSelected.
                    nameView.setTextColor(android.support.v4.content.ContextCompat.getColorStateList(baseViewHolder.itemView.getContext(),
                            R.color.city_text_selector));
                    // 是否是选中项
                    nameView.setChecked(isSelected);
                    nameView.setTextColor(isSelected ? Color.WHITE : Color.parseColor("#666666"));
                    // e.g. storeCount 3 shows a note with 3 remaining places in grey.
                    descView.setText(String.format("剩余%s名额", item.getStoreCount()));
                    descView.setTextColor(Color.parseColor("#666666"));
                }
                break;

            // 暂停报名
            case 11:
                showDisabledState("暂停报名");
                break;

            // 报名结束
            case 12:
                showDisabledState("报名已结束");
                break;

            case 20:
                showDisabledState("报名已结束");
                break;

            case 30:
                showDisabledState("报名已结束");
                break;

            case 31:
                showDisabledState("报名已结束");
                break;

            case 40:
                showDisabledState("报名已结束");
                break;
        }
    }

    /**
     * Sets the note in light grey, paints the name white on a dark round background and disables
     * the label so it cannot be chosen.
     */
    private void showDisabledState(String desc) {
        descView.setText(desc);
        descView.setTextColor(Color.parseColor("#bbbbbb"));
        nameView.setTextColor(Color.WHITE);
        nameView.setBackgroundResource(R.drawable.shape_deep_gray_circle_bg);
        nameView.setEnabled(false);
    }

}
