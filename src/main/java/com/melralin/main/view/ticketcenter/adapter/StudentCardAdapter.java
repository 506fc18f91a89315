/*
 * Fills each course-gift card row with course and class names, a progress line chosen by the
 * card's type, a status or validation code, and an icon loaded with Glide. showStatus, fixed in
 * the constructor, decides whether that field shows the status in dark grey or the validation code
 * in blue.
 */
package com.melralin.main.view.ticketcenter.adapter;

import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melralin.main.R;
import com.melralin.main.model.ticketcenter.CourseGiftTicket;
import com.mikhaellopez.circularimageview.CircularImageView;

public class StudentCardAdapter extends BaseQuickAdapter<CourseGiftTicket, BaseViewHolder> {
    private boolean showStatus;

    public StudentCardAdapter(boolean showStatus) {
        super(R.layout.student_card_item_layout);
        this.showStatus = showStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseGiftTicket item) {
        helper.setText(R.id.student_card_item_stadium_name, item.getCoursename());
        helper.setText(R.id.student_card_item_class_name, item.getClassname());
        String progress = "";
        // Type 1 shows schedule progress and absences, type 2 shows attended and remaining counts,
        // and types 3 and 4 show the validity period; any other type leaves the line empty.
        switch (item.getType()) {
            case 1:
                progress = String.format("上课进度：%s/%s  缺席次数：%s"
                        , item.getCourseschedule(), item.getCoursescheduletotal(), item.getAbsentcount());
                break;
            case 2:
                progress = String.format("上课次数：%s  剩余次数：%s"
                        , item.getCoursesnumber(), item.getCoursesresidue());
                break;
            case 3:
                progress = String.format("凭证期限：%s", item.getValidtime());
                break;
            case 4:
                progress = String.format("凭证期限：%s", item.getValidtime());
                break;
        }
        helper.setText(R.id.student_card_item_progress, progress);
        helper.setText(R.id.student_card_item_code, showStatus ? item.getStatus() : item.getValidatecode());
        helper.setTextColor(R.id.student_card_item_code, showStatus ? Color.parseColor("#333333") : Color.parseColor("#179cfb"));
        CircularImageView imageView = helper.getView(R.id.student_card_item_image);
        // The default head image shows until the icon loads, and the loaded image then fades in.
        Glide.with(helper.itemView.getContext())
                .load(item.getSportitemico())
                .crossFade()
                .placeholder(R.mipmap.icon_default_head_image)
                .into(imageView);
    }
}
