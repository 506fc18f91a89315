/*
 * Presents a single-choice list of districts for one city, fetched asynchronously, with a
 * synthetic "不限" row at the top. The outer view and its inner adapter share the selectedPosition
 * field: row clicks, the load callback and selectPosition write it, and row binding reads it to
 * place the check mark. A caller first calls setCityCodeAndFilterModel, which loads the rows and
 * then restores the saved district by name, and later reads the choice back with
 * getAreaFilterSelect.
 */
package com.melralin.main.widget.venuesfilter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melralin.main.util.ToastUtil;
import com.melralin.library.widget.SimpleLoadingLayout;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.VenuesApi;
import com.melralin.main.model.BookingSelectionModel;
import com.melralin.main.model.DistrictDataModel;
import com.melralin.main.model.DistrictInfoModel;
import com.debug.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class VenuesAreaFilterView extends LinearLayout {

    private RecyclerView recyclerView;
    private AreaAdapter adapter;
    /**
     * Index into the adapter data of the checked row; once data is loaded, 0 is the "不限" row.
     */
    private int selectedPosition;

    public VenuesAreaFilterView(Context context) {
        this(context, null);
    }

    public VenuesAreaFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VenuesAreaFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = View.inflate(context, R.layout.fragment_area_filter, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.venuesAreaFilterRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter is created here during construction, before any load has started.
        setupList();
    }

    /**
     * Each call starts a network load; the saved model is applied only in the response callback,
     * so the selection is not yet restored when this returns.
     */
    public void setCityCodeAndFilterModel(String cityCode, BookingSelectionModel model) {
        loadDistricts(cityCode, model);
    }

    /**
     * Returns the district at selectedPosition, or null before any data is set. With no districts,
     * the adapter holds no rows, so this also returns null.
     */
    public DistrictInfoModel getAreaFilterSelect() {
        Logger.print(adapter.getData());
        if (!adapter.getData().isEmpty()) {
            // Example: with rows ["不限", A, B] and selectedPosition 2 this returns B, and with
            // position 0 it returns the synthetic "不限" row.
            return (DistrictInfoModel) adapter.getData().get(selectedPosition);
        }
        return null;
    }

    /**
     * Restores the check from a saved filter by matching area names. A model without a district
     * checks row 0, and a null model changes nothing, leaving the 0 that the load set.
     */
    private void setSelectPosition(BookingSelectionModel model) {
        Logger.print(model);
        if (model != null) {
            if (model.getDistrictInfoModel() != null) {
                final String areaName = model.getDistrictInfoModel().getAreaName();
                // There is no break here, so if several rows share the name, the last match wins.
                // If the name matches no row, selectedPosition stays 0, as the load set it.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    // The saved name is the receiver of equals, so it is expected to be non-null
                    // here.
                    if (areaName.equals(((DistrictInfoModel) adapter.getData().get(i)).getAreaName())) {
                        selectedPosition = i;
                    }
                }
            } else {
                selectedPosition = 0;
            }

            adapter.selectPosition(selectedPosition);
        }
    }

    private void setupList() {
        adapter = new AreaAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedPosition = position;
                // Qualified with the outer class because the callback parameter named adapter
                // hides the field.
                VenuesAreaFilterView.this.adapter.selectPosition(position);
            }
        });
    }

    private void loadDistricts(String cityCode, final BookingSelectionModel model) {
        VenuesApi api = new VenuesApi(null);
        api.setLoadingLayout((SimpleLoadingLayout) null);
        api.getDistrictsByCity(new BaseApi.ResponseCallback<DistrictDataModel>() {
            @Override
            protected void onResponse(DistrictDataModel districtDataModel) {
                super.onResponse(districtDataModel);
                // On a failed result the rows stay as they were, and the server's message is shown
                // as a short toast.
                if (districtDataModel.isResult()) {
                    List<DistrictInfoModel> list = new ArrayList<>();
                    // The synthetic first row shifts the server districts by one: a response [X,
                    // Y] becomes rows ["不限", X, Y].
                    DistrictInfoModel model0 = new DistrictInfoModel();
                    model0.setAreaId("");
                    model0.setAreaName("不限");
                    list.add(model0);
                    list.addAll(districtDataModel.getData());

                    // Reset before restoring so that an index left from an earlier city cannot
                    // point past the new rows.
                    selectedPosition = 0;
                    // With no server districts, even the "不限" row is dropped and the empty view is
                    // shown instead.
                    if (!districtDataModel.getData().isEmpty()) {
                        adapter.setNewData(list);
                    } else {
                        adapter.setNewData(new ArrayList<DistrictInfoModel>());
                        adapter.setEmptyView(R.layout.empty_view_layout, recyclerView);
                    }

                    // Must run after setNewData, because the name match scans the new adapter
                    // data.
                    setSelectPosition(model);
                } else {
                    ToastUtil.showShort(getContext(), districtDataModel.getResultString());
                }
            }
        }, cityCode);
    }

    /**
     * Raw adapter type, so items arrive as Object and are cast to DistrictInfoModel when bound.
     */
    private class AreaAdapter extends BaseQuickAdapter {

        public AreaAdapter() {
            super(R.layout.venues_sort_rule_list_item);
        }

        public void selectPosition(int position) {
            // Writes the outer field; notifyDataSetChanged rebinds every row because both the old
            // and the new checked rows change.
            selectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            bindItem(baseViewHolder, (DistrictInfoModel) o);
        }

        protected void bindItem(final BaseViewHolder vh, DistrictInfoModel model) {
            CheckedTextView textView = (CheckedTextView) vh.getView(R.id.venues_sort_rule_item_text);
            textView.setText(model.getAreaName());
            // The check is computed from the holder position on every bind, so a recycled row
            // never keeps a stale check.
            textView.setChecked(selectedPosition == vh.getLayoutPosition());
        }
    }
}
