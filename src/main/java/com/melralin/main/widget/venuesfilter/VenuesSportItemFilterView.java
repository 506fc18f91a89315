/*
 * Shows a list of sport items, each with its name and an image loaded by Glide, and lets one row
 * be selected. A tap stores the row's position in selectedPosition and rebinds the list so only
 * that row is checked, and the parent can also set the position directly. The getters read the
 * name, id and image URL of the selected row from the adapter's data, so they need a valid
 * selection.
 */
package com.melralin.main.widget.venuesfilter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melralin.main.R;
import com.melralin.main.model.home.HomeSportItemModel;

import java.util.List;

/**
 * 场馆筛选 筛选view:
 *      运动项目筛选
 */
public class VenuesSportItemFilterView extends LinearLayout {

    private List<HomeSportItemModel> sportItemModelList;
    private SportItemAdapter adapter;
    /**
     * -1 means nothing is selected; the getters below throw until this holds a valid index.
     */
    private int selectedPosition = -1;

    public VenuesSportItemFilterView(Context context) {
        this(context, null);
    }

    public VenuesSportItemFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VenuesSportItemFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化View
        View rootView = inflate(context, R.layout.fragment_sport_item_filter, this);

        // RecyclerView
        RecyclerView sportItemRecyclerView = (RecyclerView) rootView.findViewById(R.id.venuesSportListFilterRecyclerView);

        // 布局方式
        sportItemRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new SportItemAdapter();
        sportItemRecyclerView.setAdapter(adapter);

        sportItemRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's position becomes the selection.
                selectedPosition = position;
                // The outer-class prefix is needed because the callback's adapter parameter hides
                // the field of the same name.
                VenuesSportItemFilterView.this.adapter.setSelectedPosition(selectedPosition);
            }
        });
    }

    /**
     * Data
     */
    public void setSportItemModelList(List<HomeSportItemModel> dataList) {
        this.sportItemModelList = dataList;
        // setNewData replaces the adapter's rows; selectedPosition is kept, so the checked row is
        // again chosen by index.
        adapter.setNewData(sportItemModelList);
    }

    public void setSelectionPosition(int selectionPosition) {
        // Stores the index without refreshing, so the check mark changes the next time rows are
        // bound.
        this.selectedPosition = selectionPosition;
    }

    public String getSelectSportItem() {
        // An index of -1 or past the end of the list throws IndexOutOfBoundsException, as in the
        // two getters below.
        return adapter.getData().get(selectedPosition).getSportitemname();
    }

    public String getSelectSportItemId() {
        return adapter.getData().get(selectedPosition).getSportItemid();
    }

    public String getSelectSportItemImageUrl() {
        return adapter.getData().get(selectedPosition).getSportitempic();
    }

    /**
     * Adapter
     */
    private class SportItemAdapter extends BaseQuickAdapter<HomeSportItemModel, BaseViewHolder> {

        public SportItemAdapter() {
            super(R.layout.venues_equipment_filter_item);
        }

        public void setSelectedPosition(int selectedPosition) {

            // Writes the outer field, then rebinds every row so the old check clears.
            VenuesSportItemFilterView.this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeSportItemModel item) {
            bindSportItem(helper, item);
        }

        protected void bindSportItem(BaseViewHolder helper, HomeSportItemModel item) {
            CheckedTextView checkedTextView = helper.getView(R.id.venues_equipment_filter_text);
            checkedTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_pay_style, 0);
            ImageView sportImage = helper.getView(R.id.venues_equipment_filter_image);
            checkedTextView.setText(item.getSportitemname());
            Glide.with(getContext())
                    .load(item.getSportitempic())
                    .into(sportImage);

            // Only the row whose layout position equals selectedPosition is checked.
            checkedTextView.setChecked(helper.getLayoutPosition() == selectedPosition);
        }
    }
}
