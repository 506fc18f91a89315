/*
 * Fills each row of a venue favourites list from a CollectionItemModel, using the same edit flow
 * as the course list. Model flags choose which mark is visible, and tapping the edit mark switches
 * the model into cancel mode and redraws the row. Cancel taps and row taps reach an optional
 * CollectionItemListener with the adapter position. The rating is parsed from the model's grade
 * string, and the status flag chooses between normal and grey colours.
 */
package com.melralin.main.view.my.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melralin.main.R;
import com.melralin.main.model.user.CollectionItemModel;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

/**
 * 场馆收藏
 * CollectionVenueAdapter
 *
 */

public class CollectionVenueAdapter extends BaseQuickAdapter<CollectionItemModel, BaseViewHolder> {
    private CollectionItemListener listener;

    public CollectionVenueAdapter() {
        super(R.layout.my_collection_venues_item_layout);
    }

    public void setListener(CollectionItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectionItemModel model) {
        bindVenue(holder, model);
    }

    /**
     * Sets every view on each bind, so a recycled holder carries nothing over from the previous
     * model.
     */
    protected void bindVenue(BaseViewHolder holder, CollectionItemModel model) {
        ImageView imageView = (ImageView) holder.getView(R.id.myCollectionItemImage);
        SimpleRatingBar ratingBar = (SimpleRatingBar) holder.getView(R.id.myCollectionRatingBar);
        TextView nameTV = (TextView) holder.getView(R.id.myCollectionName);
        TextView addressTV = (TextView) holder.getView(R.id.myCollectionAddress);
        TextView sportListTV = (TextView) holder.getView(R.id.myCollectionSportList);

        View editImage = holder.getView(R.id.myCollectionItemEditImage);
        View cancelImage = holder.getView(R.id.myCollectionItemCancel);

        editImage.setVisibility(model.isShowEditMark()?View.VISIBLE:View.GONE);
        cancelImage.setVisibility(model.isShowCancel()?View.VISIBLE:View.GONE);

        // The placeholder shows while the image loads; unlike the course list, no fixed request
        // size is given.
        Glide.with(holder.itemView.getContext())
                .load(model.getVenuesImage())
                .placeholder(R.drawable.icon_default_load_image)
                .crossFade()
                .into(imageView);

        sportListTV.setText(model.getSportItemList());
        nameTV.setText(model.getName());
        // A null or empty grade gives 0; otherwise the string is parsed, so "4.5" gives 4.5, and a
        // non-numeric grade throws NumberFormatException.
        ratingBar.setRating(TextUtils.isEmpty(model.getGrade()) ? 0 : Float.parseFloat(model.getGrade()));
        addressTV.setText(model.getAddress());

        // A false status greys every text and both the fill and the border of the rating stars.
        if(model.isStatus()){
            nameTV.setTextColor(Color.parseColor("#333333"));
            ratingBar.setFillColor(Color.parseColor("#FFD530"));
            ratingBar.setBorderColor(Color.parseColor("#FFD530"));
            sportListTV.setTextColor(Color.parseColor("#888888"));
            addressTV.setTextColor(Color.parseColor("#666666"));
        }
        else {
            nameTV.setTextColor(Color.parseColor("#888888"));
            ratingBar.setFillColor(Color.parseColor("#999999"));
            ratingBar.setBorderColor(Color.parseColor("#999999"));
            sportListTV.setTextColor(Color.parseColor("#999999"));
            addressTV.setTextColor(Color.parseColor("#999999"));
        }

        // Flips the model into cancel mode and rebinds the row, which hides this mark and shows
        // the cancel mark.
        editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.setShowEditMark(false);
                model.setShowCancel(true);
                CollectionVenueAdapter.this.notifyItemChanged(holder.getLayoutPosition());
            }
        });

        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CollectionVenueAdapter.this.listener !=null)
                    CollectionVenueAdapter.this.listener.onCancelClick(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps are forwarded only while neither mark is visible.
                if(CollectionVenueAdapter.this.listener !=null&&!editImage.isShown()&&!cancelImage.isShown())
                    CollectionVenueAdapter.this.listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }
}
