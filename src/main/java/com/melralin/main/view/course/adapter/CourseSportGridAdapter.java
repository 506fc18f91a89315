/*
 * Binds sport item cells for a grid using the home sport grid layout, showing each item's name and
 * mid-size icon. The check view of that layout is hidden on every bind, so these cells never show
 * a selection.
 */
package com.melralin.main.view.course.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melralin.main.R;
import com.melralin.main.model.course.CourseSportItemModel;

public class CourseSportGridAdapter extends BaseQuickAdapter<CourseSportItemModel, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, CourseSportItemModel item) {
        bindItem(helper, item);
    }

    public CourseSportGridAdapter() {
        super(R.layout.main_sport_grid_item);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, CourseSportItemModel item) {
        baseViewHolder.getView(R.id.homeFragmentRootView);
        ImageView header = baseViewHolder.getView(R.id.homeFragmentHeaderGridItemImage);
        TextView text = baseViewHolder.getView(R.id.homeFragmentHeaderGridItemText);
        CheckedTextView checkedTextView = baseViewHolder.getView(R.id.homeFragmentHeaderGridItemCheck);
        checkedTextView.setVisibility(View.GONE);
        text.setText(item.getSportItemName());
        // The mid-size icon is loaded with the default sport icon as placeholder while it arrives.
        Glide.with(baseViewHolder.itemView.getContext()).load(item.getSportItemIcoMid())
                .placeholder(R.mipmap.icon_default_sport_icon).crossFade().into(header);
    }
}
