/*
 * Shows every sport item from the launching intent in a four-column grid. Tapping an item normally
 * opens the venue list for that sport. The title-bar action first switches the grid into an edit
 * mode, where up to seven items can be checked. A second press joins the checked items' ids and
 * saves them through HomeApi inside a login callback. After a successful save, the screen closes
 * and an event is dispatched on the "save_sport_item" channel.
 */
package com.melralin.main.view.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melralin.main.EventCenter.EventBus;
import com.melralin.main.util.ToastUtil;
import com.melralin.library.widget.titleview.TitleBar;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.HomeApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.home.HomeSportItemModel;
import com.melralin.main.util.LoginHelper;
import com.melralin.main.view.venues.VenuesListActivity;
import com.melralin.main.widget.MyTitleBar;

import java.io.Serializable;
import java.util.List;

public class AllSportItemActivity extends BaseActivity {

    private TextView actionText;
    private MyTitleBar titleBar;
    private RecyclerView recyclerView;
    private SportGridAdapter adapter;

    /**
     * Starts as the first label and becomes "完成" after the first press. The press handler branches
     * on this value to choose between entering edit mode and saving.
     */
    private String actionLabel = "设置偏好";
    private String userPoint;
    private String cityCode;
    /**
     * Comes from the "sportList" extra. Grid positions and the keys of checkedItems both index
     * into it.
     */
    private List<HomeSportItemModel> sportList;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // An unchecked cast of the serializable extra. It is null when the extra is missing.
        sportList = (List<HomeSportItemModel>) getIntent().getSerializableExtra("sportList");
        cityCode = getIntent().getStringExtra("cityCode");
        userPoint = getIntent().getStringExtra("userPoint");
        adapter = new SportGridAdapter();
        // recyclerView is assigned in initViews, so initViews must run before initData.
        recyclerView.setAdapter(adapter);
        adapter.setNewData(sportList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_sportitem_layout;
    }

    @Override
    protected void initViews() {
        titleBar = (MyTitleBar) findView(R.id.allSportItemTitleBar);
        // The view returned by addAction is kept as a TextView so its label can be changed after
        // the first press.
        actionText = (TextView) titleBar.addAction(new TitleBar.TextAction(actionLabel) {
            @Override
            public void performAction(View v) {
                // Every press turns on edit mode. The first press does nothing more than that and
                // the relabel below.
                adapter.setEditMode(true);
                if ("完成".equals(actionLabel)) {
                    final SparseBooleanArray checkedArray = adapter.getCheckedItems();
                    // With nothing checked, the press shows a toast and returns, and the label
                    // stays "完成".
                    if (checkedArray.size() == 0) {
                        ToastUtil.showShort(AllSportItemActivity.this, "必须至少选择一个运动项目！");
                        return;
                    }

                    final StringBuilder builder = new StringBuilder();
                    // SparseBooleanArray keys are in ascending order, so ids follow grid order.
                    // For example, checked positions 0 and 3 with ids 11 and 42 give "11,42", with
                    // no trailing comma.
                    for (int i = 0; i < checkedArray.size(); i++) {
                        builder.append(sportList.get(checkedArray.keyAt(i)).getSportItemid());
                        if (checkedArray.size() - 1 != i) {
                            builder.append(",");
                        }
                    }

                    // saveSportItems is called with whatever boolean the login listener reports.
                    LoginHelper.getInstance(AllSportItemActivity.this)
                            .login(new LoginHelper.OnLoginResultListener() {
                                @Override
                                public void onResult(boolean result) {
                                    saveSportItems(builder.toString());
                                }
                            });
                }
                // Set after the branch, so later presses always take the save path.
                actionLabel = "完成";
                actionText.setText(actionLabel);
            }
        });
        actionText.setTextColor(ContextCompat.getColor(this, R.color.color_accent));
        recyclerView = (RecyclerView) findView(R.id.allSportItemRecyclerView);
        // Four columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
    }

    private void saveSportItems(String sportIds) {
        HomeApi api = new HomeApi(this);
        api.showLoadingMessage("保存中");
        api.saveSportsItems(new BaseApi.ResponseCallback<ResultModel>() {
            @Override
            protected void onSuccess(ResultModel data) {
                super.onSuccess(data);
                if (data.isResult()) {
                    ToastUtil.showShort(AllSportItemActivity.this, "保存成功！");
                    // The event carries a null payload, so listeners learn only that a save
                    // happened.
                    finish();
                    EventBus.getInstance("save_sport_item").dispatch((Object) null);
                } else {
                    // On a failed result the server's message is shown and the screen stays open.
                    ToastUtil.showShort(AllSportItemActivity.this, data.getResultString());
                }
            }
        }, sportIds);
    }

    private class SportGridAdapter extends BaseQuickAdapter<HomeSportItemModel, BaseViewHolder> {

        private boolean editMode = false;
        /**
         * Keys are layout positions mapped to true. Unchecking deletes the key, so size() equals
         * the number of checked items.
         */
        private SparseBooleanArray checkedItems = new SparseBooleanArray();

        public SportGridAdapter() {
            super(R.layout.main_sport_grid_item);
        }

        /**
         * Rebinds every item so the check boxes appear or hide at once.
         */
        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
            notifyDataSetChanged();
        }

        public SparseBooleanArray getCheckedItems() {
            return checkedItems;
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeSportItemModel item) {
            bindItem(helper, item);
        }

        protected void bindItem(final BaseViewHolder holder, HomeSportItemModel item) {
            View rootView = holder.getView(R.id.homeFragmentRootView);
            ImageView imageView = (ImageView) holder.getView(R.id.homeFragmentHeaderGridItemImage);
            TextView textView = (TextView) holder.getView(R.id.homeFragmentHeaderGridItemText);
            final CheckedTextView checkedTextView = (CheckedTextView) holder.getView(R.id.homeFragmentHeaderGridItemCheck);

            // INVISIBLE keeps the check box's space, so items do not shift when edit mode turns
            // on.
            checkedTextView.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
            // get returns false for positions that were never checked.
            checkedTextView.setChecked(checkedItems.get(holder.getLayoutPosition()));
            textView.setText(item.getSportitemname());

            Glide.with(AllSportItemActivity.this)
                    .load(item.getSportitempic())
                    .placeholder(R.mipmap.icon_default_sport_icon)
                    .crossFade()
                    .into(imageView);
            rootView.setTag(item.getSportitemkey());
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside edit mode, the tapped sport is read from sportList at click time
                    // using the holder's current position.
                    if (!editMode) {
                        Intent intent = new Intent(AllSportItemActivity.this.getContext(), VenuesListActivity.class);
                        intent.putExtra("userPoint", userPoint);
                        intent.putExtra("cityCode", cityCode);
                        intent.putExtra("sportType", sportList.get(holder.getLayoutPosition()).getSportitemkey());
                        intent.putExtra("sportTitle", sportList.get(holder.getLayoutPosition()).getSportitemname());
                        // sportList came from getSerializableExtra, so it can be put back as a
                        // Serializable extra.
                        intent.putExtra("sportList", (Serializable) sportList);
                        intent.putExtra("sportItemId", sportList.get(holder.getLayoutPosition()).getSportItemid());
                        startActivity(intent);
                    } else {
                        if (!checkedTextView.isChecked()) {
                            // Checking an eighth item is refused with a toast. Unchecking is
                            // always allowed.
                            if (checkedItems.size() >= 7) {
                                ToastUtil.showShort(AllSportItemActivity.this, "最多只能选择7个喜好项目！");
                                return;
                            }
                            // The value stored here is always true, because this branch runs only
                            // when the box was unchecked.
                            checkedItems.put(holder.getLayoutPosition(), !checkedTextView.isChecked());
                        } else {
                            checkedItems.delete(holder.getLayoutPosition());
                        }
                        // Rebinds the whole grid so bindItem redraws each check box from
                        // checkedItems.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
