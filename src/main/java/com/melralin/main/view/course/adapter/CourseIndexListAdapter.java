/*
 * Binds stadium rows for the course home list: picture, name, rating, sport list, address and
 * distance. convert hands each row to bindItem, which fills it entirely from its
 * StadiumListItemModel.
 */
package com.melralin.main.view.course.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melralin.main.R;
import com.melralin.main.model.course.StadiumListItemModel;
import com.melralin.main.util.AmountFormatter;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

public class CourseIndexListAdapter extends BaseQuickAdapter<StadiumListItemModel, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, StadiumListItemModel item) {
        bindItem(helper, item);
    }

    public CourseIndexListAdapter() {
        super(R.layout.course_index_list_item_layout);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, StadiumListItemModel item) {
        ImageView image = baseViewHolder.getView(R.id.course_index_list_item_image);
        TextView title = baseViewHolder.getView(R.id.course_index_list_item_title);
        ImageView can_book_image = baseViewHolder.getView(R.id.course_index_list_item_can_book_text);
        SimpleRatingBar ratingBar = baseViewHolder.getView(R.id.course_index_list_item_ratingBar);
        TextView sport_list = baseViewHolder.getView(R.id.course_index_list_item_sport_list);
        TextView address = baseViewHolder.getView(R.id.course_index_list_item_address);
        TextView mile = baseViewHolder.getView(R.id.course_index_list_item_mile);

        // The bookable image is shown on every row whatever the item holds.
        can_book_image.setVisibility(View.VISIBLE);

        ratingBar.setRating(item.getStadiumGrade());

        // imgSrc is preferred; when it is null or empty the stadium picture is used instead, with
        // a default image shown while loading.
        Glide.with(baseViewHolder.itemView.getContext()).load(
                TextUtils.isEmpty(item.getImgSrc()) ? item.getStadiumPic() : item.getImgSrc())
                .placeholder(R.drawable.icon_default_load_image).crossFade()
                .into(image);
        title.setText(item.getStadiumName());
        sport_list.setText(item.getSportsEvents());
        address.setText(item.getStadiumAddress());
        // Distance goes through Float.toString, then AmountFormatter, then gets a km suffix; e.g.
        // 2.5f is passed to the formatter as "2.5".
        mile.setText(AmountFormatter.formatAmount(Float.toString(item.getDistance())).concat("km"));
        // A distance of exactly 0 hides the distance line instead of showing a zero value.
        mile.setVisibility(item.getDistance() == 0.0f ? View.GONE : View.VISIBLE);
    }
}
