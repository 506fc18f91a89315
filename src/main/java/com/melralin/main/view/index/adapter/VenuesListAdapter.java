/*
 * Binds venue rows for the home list. setVenues stores the caller's list and refreshes, and
 * bindView fills each row's text, distance, rating, bookable tag and image. Every notice attached
 * to the venue is added as an inflated child row. The desc container is rebuilt on every bind
 * because row views are reused.
 */
package com.melralin.main.view.index.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melralin.library.util.DensityUtil;
import com.melralin.main.R;
import com.melralin.main.base.ViewHolderAdapter;
import com.melralin.main.model.venues.StadiumNoticeModel;
import com.melralin.main.model.venues.VenuesListItemModel;
import com.melralin.main.util.AmountFormatter;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 场馆列表Adapter
 */
public class VenuesListAdapter extends ViewHolderAdapter {
    /**
     * Null until setVenues is called; getCount reports 0 in that state.
     */
    private List<VenuesListItemModel> venues;

    /**
     * Reassigned for each notice row built, so they only refer to the most recently created row.
     */
    private TextView noticeTitle;
    private ImageView noticeImage;

    public VenuesListAdapter(Context context) {
        super(context);
    }

    public void setVenues(List<VenuesListItemModel> venues) {
        // Keeps the caller's list rather than a copy, so HomeFragment's later clear and addAll
        // change what this adapter shows.
        this.venues = venues;
        notifyDataSetChanged();
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.venues_list_item_layout;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ImageView image = (ImageView) holder.findView(convertView, R.id.venues_list_item_image);
        TextView title = (TextView) holder.findView(convertView, R.id.venues_list_item_title);
        TextView address = (TextView) holder.findView(convertView, R.id.venues_list_item_address);
        TextView mile = (TextView) holder.findView(convertView, R.id.venues_list_item_mile);
        TextView sport = (TextView) holder.findView(convertView, R.id.venues_list_item_sport_list);
        SimpleRatingBar ratingBar = (SimpleRatingBar) holder.findView(convertView, R.id.venues_list_item_ratingBar);
        View canBook = holder.findView(convertView, R.id.venues_list_item_can_book_text);
        View divider = holder.findView(convertView, R.id.venues_list_item_divider);

        LinearLayout desc = (LinearLayout) holder.findView(convertView, R.id.venues_list_item_desc);

        VenuesListItemModel venuesItem = venues.get(position);
        title.setText(TextUtils.isEmpty(venuesItem.getStadiumName()) ? "" : venuesItem.getStadiumName());
        address.setText(venuesItem.getStadiumaddress());
        sport.setText(venuesItem.getStadiumsportitem());

        canBook.setVisibility("1".equals(venuesItem.getIsBookable()) ? View.VISIBLE : View.GONE);
        // A distance that is empty or exactly "0.0" hides the distance label. The text is still
        // formatted and given the "km" suffix either way.
        mile.setVisibility(TextUtils.isEmpty(venuesItem.getStadiumdistance()) || "0.0".equals(venuesItem.getStadiumdistance()) ? View.GONE : View.VISIBLE);

        mile.setText(AmountFormatter.formatAmount(venuesItem.getStadiumdistance()).concat("km"));

        // An empty grade is treated as "0"; any other value goes straight to Float.parseFloat.
        ratingBar.setRating(Float.parseFloat(TextUtils.isEmpty(venuesItem.getStadiumgrade()) ? "0" :venuesItem.getStadiumgrade()));

        // The image is resized to 92 by 65 dp converted to pixels, with corners rounded by 10 and
        // a margin of 10.
        Glide.with(convertView.getContext()).load(venuesItem.getVenuesImage()).override(DensityUtil.dip2px(convertView.getContext(), 92), DensityUtil.dip2px(convertView.getContext(), 65))
                .bitmapTransform(new RoundedCornersTransformation(convertView.getContext(), 10, 10))
                .placeholder(R.drawable.icon_default_load_image)
                .into(image);

        // The divider appears only when the venue has at least one notice.
        divider.setVisibility(venuesItem.getStadiumnoticelist().isEmpty() ? View.GONE : View.VISIBLE);

        // Reused row views still hold the previous venue's notice rows; without this clear,
        // notices would pile up as the list scrolls.
        desc.removeAllViews();

        for (StadiumNoticeModel item : venuesItem.getStadiumnoticelist()) {
            desc.addView(createNoticeView(convertView.getContext(), item));
        }

        return convertView;
    }

    private View createNoticeView(Context context, StadiumNoticeModel item) {
        // Each notice is inflated fresh with no parent, then added to desc by the caller.
        View view = View.inflate(context, R.layout.stadium_notice_desc_layout, null);
        noticeImage = (ImageView) view.findViewById(R.id.stadium_notice_image);
        noticeTitle = (TextView) view.findViewById(R.id.stadium_notice_title);

        Glide.with(context).load(item.getImageUrl()).placeholder(R.drawable.icon_default_load_image).crossFade().into(noticeImage);

        noticeTitle.setText(item.getTitle());

        return view;
    }

    @Override
    public int getCount() {
        return venues != null ? venues.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so HomeFragment reads the clicked venue from its own
        // list instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
