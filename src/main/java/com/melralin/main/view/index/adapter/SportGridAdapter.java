/*
 * Grid adapter for sport items that accepts either HomeSportItemModel or CourseSportItemModel
 * entries. bindView checks each entry's runtime type to fill the title and icon, and getCount caps
 * the number of cells at maxCount.
 */
package com.melralin.main.view.index.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melralin.main.R;
import com.melralin.main.base.ViewHolderAdapter;
import com.melralin.main.model.course.CourseSportItemModel;
import com.melralin.main.model.home.HomeSportItemModel;

import java.util.List;

public class SportGridAdapter<T> extends ViewHolderAdapter {
    private List<T> items;
    /**
     * Defaults to 0, so the grid shows no cells until setMaxCount is called.
     */
    private int maxCount;

    public SportGridAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.main_sport_grid_item;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ImageView iconImage = (ImageView) holder.findView(convertView, R.id.homeFragmentHeaderGridItemImage);
        TextView title = (TextView) holder.findView(convertView, R.id.homeFragmentHeaderGridItemText);
        holder.findView(convertView, R.id.homeFragmentRootView);
        View check = holder.findView(convertView, R.id.homeFragmentHeaderGridItemCheck);

        // The check mark view is hidden on every bind.
        check.setVisibility(View.GONE);

        // An entry of any other type is left with whatever title and icon the reused view already
        // had.
        if(items.get(position) instanceof HomeSportItemModel){
            HomeSportItemModel item = (HomeSportItemModel)items.get(position);
            title.setText(item.getSportitemname());
            // A pic value of "more" loads the local "more" icon; any other value is loaded as an
            // image source.
            Glide.with(convertView.getContext()).load("more".equals(item.getSportitempic()) ? R.mipmap.icon_sport_item_more : item.getSportitempic())
                    .placeholder(R.mipmap.icon_default_sport_icon).crossFade().into(iconImage);
        }

        if (items.get(position) instanceof CourseSportItemModel) {
            CourseSportItemModel item = (CourseSportItemModel) items.get(position);
            title.setText(item.getSportItemName());
            // The "more" test reads getSportItemPic, while the image actually loaded otherwise
            // comes from getSportItemIcoMid.
            Glide.with(convertView.getContext()).load("more".equals(item.getSportItemPic()) ? R.mipmap.icon_sport_item_more : item.getSportItemIcoMid())
                    .placeholder(R.mipmap.icon_default_sport_icon).crossFade().into(iconImage);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // Returns the smaller of the list size and maxCount; for example, 11 items with a cap of 8
        // give 8 cells.
        return items.size() < maxCount ? items.size() : maxCount;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
