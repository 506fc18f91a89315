/*
 * Shows a multi-select list of venue facilities fetched from the server when the view is
 * constructed. Checked rows are kept in checkedItems, keyed by adapter position and shared by the
 * view and its adapter: taps toggle entries, setFilterModel checks the rows whose extend ids
 * appear in a saved comma-separated string, and getEquipmentFilter joins the checked ids back into
 * such a string. No "不限" row is added to this list.
 */
package com.melralin.main.widget.venuesfilter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melralin.library.widget.SimpleLoadingLayout;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.VenuesApi;
import com.melralin.main.model.BookingSelectionModel;
import com.melralin.main.model.venues.VenuesStyleModel;
import com.melralin.main.model.venues.VenuesFeatureInfoModel;

import java.util.ArrayList;
import java.util.List;

public class VenuesEquipmentFilterView extends LinearLayout {

    private RecyclerView recyclerView;
    private FeatureAdapter adapter;
    /**
     * Filled by loadFeatures and passed to the adapter as its data.
     */
    private List<VenuesFeatureInfoModel> features = new ArrayList<>();
    /**
     * Keys are positions in the adapter data. Since features load asynchronously, a call to
     * setFilterModel that arrives before loading finishes finds no rows and checks nothing.
     */
    private SparseBooleanArray checkedItems = new SparseBooleanArray();

    public VenuesEquipmentFilterView(Context context) {
        this(context, null);
    }

    public VenuesEquipmentFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VenuesEquipmentFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.fragment_equipment_filter, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.VenuesEquipmentRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        setupAdapter();

        // Loading starts in the constructor, so rows appear only after the response arrives.
        loadFeatures();
    }

    private void setupAdapter() {
        adapter = new FeatureAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void setFilterModel(BookingSelectionModel model) {
        if (model != null) {
            String featureSelect = model.getFacilityConditions();

            // A non-empty value adds checks without clearing earlier ones, while an empty value
            // clears them all. Example: "3,7," splits to ["3", "7"], because split drops the
            // trailing empty string.
            if (!TextUtils.isEmpty(featureSelect)) {
                if (featureSelect.contains(",")) {
                    for (String feature : featureSelect.split(",")) {
                        checkFeature(feature);
                    }
                } else {
                    checkFeature(featureSelect);
                }
            } else {
                checkedItems.clear();
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Ids that match no loaded row are ignored, so no negative key is stored.
     */
    private void checkFeature(String featureId) {
        int index = findFeatureIndex(featureId);
        if (index >= 0) {
            checkedItems.put(index, true);
        }
    }

    /**
     * Scans without a break, so the last row with that id wins; -1 means no match.
     */
    private int findFeatureIndex(String featureId) {
        int result = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (featureId.equals(((VenuesFeatureInfoModel) adapter.getData().get(i)).getExtendId())) {
                result = i;
            }
        }
        return result;
    }


    /**
     * Returns the checked extend ids joined with trailing commas, or "" when none are checked.
     */
    public String getEquipmentFilter() {

        String result = "";

        // Keys come out in ascending order, so the ids follow list order. Example: rows with ids
        // 1, 4 and 9 and entries {0: true, 1: false, 2: true} give "1,9,"; false entries left by
        // unchecking are skipped.
        for (int i = 0; i < checkedItems.size(); i++) {
            if (checkedItems.valueAt(i)) {
                result += ((VenuesFeatureInfoModel) adapter.getData().get(checkedItems.keyAt(i))).getExtendId() + ",";
            }
        }

        return result;
    }

    private class FeatureAdapter extends BaseQuickAdapter {

        public FeatureAdapter() {
            super(R.layout.venues_equipment_filter_item);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            bindFeature(baseViewHolder, (VenuesFeatureInfoModel) o);
        }

        /**
         * The check state is re-read from checkedItems on every bind, so a recycled row shows the
         * right state.
         */
        protected void bindFeature(final BaseViewHolder vh, VenuesFeatureInfoModel feature) {
            final CheckedTextView text = (CheckedTextView) vh.getView(R.id.venues_equipment_filter_text);
            ImageView image = (ImageView) vh.getView(R.id.venues_equipment_filter_image);
            text.setText(feature.getName());
            text.setChecked(checkedItems.get(vh.getLayoutPosition()));

            // Glide loads feature.getImage() into the icon with a cross-fade on every bind.
            Glide.with(getContext()).load(feature.getImage()).crossFade().into(image);

            vh.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles from the check mark currently shown rather than from the array, then
                    // rebinds all rows so the change is drawn.
                    checkedItems.put(vh.getLayoutPosition(), !text.isChecked());
                    notifyDataSetChanged();
                }
            });
        }
    }

    private void loadFeatures() {
        VenuesApi api = new VenuesApi(null);
        api.setLoadingLayout((SimpleLoadingLayout) null);
        api.getSportExtends(new BaseApi.ResponseCallback<VenuesStyleModel>() {
            @Override
            protected void onResponse(VenuesStyleModel model) {
                super.onResponse(model);
                // On a failed result, nothing is shown and the list keeps no rows.
                if (model.isResult()) {
                    features.addAll(model.getVenuesFeatureInfoModelList());
                    adapter.setNewData(features);
                }
            }
        });
    }
}
