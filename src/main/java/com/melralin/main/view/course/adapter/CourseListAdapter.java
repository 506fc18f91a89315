/*
 * Binds course rows with picture, name, sport, a bookable badge, an origin badge, class type,
 * price, stadium and enrollment target. convert hands each row to bindItem. Each badge takes its
 * text and its color from one model field, so the two always change together.
 */
package com.melralin.main.view.course.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melralin.main.R;
import com.melralin.main.model.course.CourseItemModel;

import java.util.Locale;

public class CourseListAdapter extends BaseQuickAdapter<CourseItemModel, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, CourseItemModel item) {
        bindItem(helper, item);
    }

    public CourseListAdapter() {
        super(R.layout.course_list_item_layout);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, CourseItemModel item) {
        ImageView image = baseViewHolder.getView(R.id.course_list_item_image);
        TextView name = baseViewHolder.getView(R.id.course_list_item_name);
        TextView sport_item = baseViewHolder.getView(R.id.course_list_item_sport_item);
        TextView price = baseViewHolder.getView(R.id.course_list_item_price);
        TextView can_book = baseViewHolder.getView(R.id.course_list_item_canBook);
        TextView course_tag = baseViewHolder.getView(R.id.course_list_item_course_tag);
        TextView course_type = baseViewHolder.getView(R.id.course_list_item_course_type);
        TextView desc = baseViewHolder.getView(R.id.course_list_item_desc);
        TextView enrollment_target = baseViewHolder.getView(R.id.course_list_item_object);

        Glide.with(baseViewHolder.itemView.getContext()).load(item.getImageSrc())
                .placeholder(R.drawable.icon_default_load_image).crossFade().into(image);
        name.setText(item.getCourseName());
        sport_item.setText(item.getSportName());
        // Bookable courses get a green badge, all others a red one.
        can_book.setText(item.isCanBook() ? "可报名" : "停止报名");
        can_book.setBackgroundColor(item.isCanBook() ? Color.parseColor("#63C051") : Color.parseColor("#FE6565"));
        // Tag 10 gets the yellow badge text; any other value gets the blue alternative label.
        course_tag.setText(item.getCourseTag() == 10 ? "场馆自营" : "星禾课程");
        course_tag.setBackgroundColor(item.getCourseTag() == 10 ? Color.parseColor("#F4BE01") : Color.parseColor("#189CFB"));
        // Types other than 1 to 4 leave the type text empty.
        String course_type_str = "";
        if (item.getCourseType() == 1) {       // 类型1：每周上课  2：预约上课  3：普通上课   4:拼团课程
            course_type_str = "每周上课";
        } else if (item.getCourseType() == 2) {
            course_type_str = "预约上课";
        } else if (item.getCourseType() == 3) {
            course_type_str = "普通上课";
        } else if (item.getCourseType() == 4) {
            course_type_str = "拼团课程";
        }
        course_type.setText(course_type_str);

        // Equal min and max show one price, e.g. 80 gives "¥ 80.00 "; otherwise a range such as "¥
        // 50.00 - 80.00". The default locale decides the decimal separator.
        if (item.getMinPrice() == item.getMaxPrice()) {
            price.setText(String.format(Locale.getDefault(), "¥ %.2f ", item.getMaxPrice()));
        } else {
            price.setText(String.format(Locale.getDefault(), "¥ %.2f - %.2f", item.getMinPrice(), item.getMaxPrice()));
        }
        desc.setText(String.format("培训场馆：%s", item.getStadiumName()));
        // Uses the short form of the enrollment target.
        enrollment_target.setText(String.format("招生对象：%s", item.getShortEnrollmentTarget()));
    }
}
