/*
 * Shows the user's saved venues and courses in two tabs over one paged list, with an edit mode,
 * per-item cancel and a clear-invalid action. Tab selection, the clear action and the adapter's
 * load-more trigger all lead into loadCollections, which fetches the current page for the current
 * type and hands the reply to showResult. The page, collectionType, hasMore and items fields are
 * shared by these paths. Each reply is checked against the page and type captured at request time,
 * so a late reply cannot overwrite a newer view. A first-page reply builds a fresh adapter for the
 * current type before its items are shown.
 */
package com.melralin.main.view.my.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melralin.main.util.ToastUtil;
import com.melralin.library.widget.SimpleRefreshLayout;
import com.melralin.library.widget.titleview.TitleBar;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.UserApi2;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.user.CollectionItemModel;
import com.melralin.main.model.user.MyCollectionModel;
import com.melralin.main.view.course.CourseDetailActivity;
import com.melralin.main.view.my.adapter.CollectionCourseAdapter;
import com.melralin.main.view.my.adapter.CollectionItemListener;
import com.melralin.main.view.my.adapter.CollectionVenueAdapter;
import com.melralin.main.view.venues.detail.VenuesDetailActivity;
import com.melralin.main.widget.DialogHelper;
import com.melralin.main.widget.EmptyView;
import com.melralin.main.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, CollectionItemListener {
    private TabLayout tabLayout;
    private SimpleRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CollectionVenueAdapter venuesAdapter;
    private CollectionCourseAdapter courseAdapter;
    /**
     * 1-based page of the current request. It is incremented before a load-more fetch and
     * decremented after a failed or refused one, so it names the last page shown or being fetched.
     */
    private int page = 1;
    /**
     * Items of whichever tab is showing. The list is cleared on each first-page success and
     * appended to on later pages, so switching tabs replaces the lists rather than merging them.
     * Edit, cancel and item clicks all index into it by adapter position.
     */
    private List<CollectionItemModel> items = new ArrayList<>();
    private TextView editButton;
    /**
     * Gate for onLoadMoreRequested. It is set false while a page is in flight or after a short
     * last page, and set back to true by showResult or a failure.
     */
    private boolean hasMore = true;
    /**
     * Current text of the edit action. Any value other than the edit text means edit mode is on
     * and items show their edit mark.
     */
    private String editLabel = "编辑";
    private String[] tabTitles = {"场馆预约", "课程培训"};
    // 1：场馆，2：课程
    private int collectionType = 1;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Tabs are added before the listener is attached, so the first tab being selected as it is
        // added does not start a second load alongside the one below.
        addTabs();
        refreshLayout.startRefreshing();
        setTabListener();
        loadCollections();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_collection_layout;
    }

    @Override
    protected void initViews() {
        MyTitleBar myTitleBar = findView(R.id.myCollectionTitleBar);
        tabLayout = findView(R.id.myCollectionTabLayout);
        refreshLayout = findView(R.id.myCollectionRefreshLayout);
        recyclerView = findView(R.id.myCollectionRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setEnabled(false);
        // Only the clear-invalid view is registered with this listener, which is why onClick does
        // not check the view id.
        setOnClickListeners(this, findView(R.id.myCollectionClearInValid));

        editButton = (TextView) myTitleBar.addAction(new TitleBar.TextAction(editLabel) {
            @Override
            public void performAction(View v) {
                // Switches between the edit and done texts. Every item is then marked for edit
                // mode when the label is no longer the edit text, and any open cancel control is
                // hidden.
                editLabel = "编辑".equals(editLabel) ? "完成" : "编辑";
                editButton.setText(editLabel);
                for (CollectionItemModel item : items) {
                    item.setShowEditMark(!"编辑".equals(editLabel));
                    item.setShowCancel(false);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    private void setTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                for (CollectionItemModel item : items) {
                    item.setShowEditMark(!"编辑".equals(editLabel));
                    item.setShowCancel(false);
                    // This notifies the adapter the list shows, which a failed load may leave
                    // from the other tab.
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                // Changing tab always leaves edit mode.
                editLabel = "编辑";
                editButton.setText(editLabel);
                // Tab 0 maps to type 1 (venues) and any other tab to type 2 (courses). Page is
                // reset so the new type loads from its first page, and the captured type in
                // loadCollections drops any reply meant for the old tab.
                collectionType = tab.getPosition() == 0 ? 1 : 2;
                page = 1;
                recyclerView.scrollToPosition(0);
                refreshLayout.startRefreshing();
                loadCollections();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 创建适配器
     */
    protected void setupAdapter() {
        // Called on each successful first-page load, so a refresh or tab change replaces the
        // adapter with a new instance.
        // The one that is not in use keeps its last value, or stays null if that tab was never
        // loaded.
        if (collectionType == 1) {
            venuesAdapter = new CollectionVenueAdapter();
            recyclerView.setAdapter(venuesAdapter);
            // The adapter reports cancel and item taps to onCancelClick and onItemClick, and
            // load-more to onLoadMoreRequested.
            venuesAdapter.setListener(this);
            venuesAdapter.setOnLoadMoreListener(this, recyclerView);
        } else {
            courseAdapter = new CollectionCourseAdapter();
            recyclerView.setAdapter(courseAdapter);
            courseAdapter.setListener(this);
            courseAdapter.setOnLoadMoreListener(this, recyclerView);
        }

    }

    private void addTabs() {
        for (String label : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(label));
        }
    }

    /**
     * The page and collectionType are read when the request is made. Callbacks ignore a reply
     * once the type or page has changed since the request.
     */
    private void loadCollections() {
        // Captured so the callbacks can compare against the fields when the reply arrives. For
        // example, a page-2 venue reply that lands after switching to courses sees requestType 1
        // against collectionType 2 and is ignored.
        final int requestType = collectionType;
        final int requestPage = page;
        UserApi2 userApi = new UserApi2(this);
        userApi.setRefreshLayout(refreshLayout);
        userApi.getUserFavorites(new BaseApi.ResponseCallback<MyCollectionModel>() {
            @Override
            public void onSuccess(MyCollectionModel myCollectionModel) {
                super.onSuccess(myCollectionModel);
                if (requestType != collectionType || requestPage != page) {
                    return;
                }
                // Only a first page gets a new adapter, so later pages append to the adapter
                // already on screen.
                if (page == 1) {
                    setupAdapter();
                }
                showResult(myCollectionModel, collectionType == 1 ? venuesAdapter : courseAdapter);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                super.onFailure(errorCode, message);
                if (requestType != collectionType || requestPage != page) {
                    return;
                }
                // Failure marks the load-more footer as failed and steps back a page, so the
                // retry footer requests the same page again.
                BaseQuickAdapter failedAdapter = collectionType == 1 ? venuesAdapter : courseAdapter;
                // Null only if this type has never had a successful first page, since adapters are
                // created only there.
                if (failedAdapter != null) {
                    failedAdapter.loadMoreFail();
                }
                hasMore = true;
                page--;
            }
        }, page, collectionType);
    }

    private void showResult(MyCollectionModel model, BaseQuickAdapter adapter) {
        // Re-armed for every reply; it is cleared again below only when this page is the last.
        hasMore = true;
        adapter.loadMoreComplete();
        if (model.isResult()) {
            if (page == 1) {
                items.clear();
            }
            items.addAll(model.getCollectionItemModelList());
            if (!items.isEmpty()) {
                adapter.setNewData(items);
                // A page shorter than 20 means there are no more pages. With 45 saved items, pages
                // 1 and 2 return 20 each, page 3 returns 5 and ends load-more.
                if (model.getCollectionItemModelList().size() < 20) {
                    adapter.loadMoreEnd();
                    hasMore = false;
                }
            } else {
                // Reached when the list is still empty after the append, such as a first page with
                // no items.
                showEmpty(adapter);
            }
        } else {
            // A refused page steps back, as a failed one does, so no page is skipped.
            adapter.loadMoreFail();
            page--;
        }
    }

    private void showEmpty(BaseQuickAdapter adapter) {
        // An empty list also leaves edit mode, since there is nothing left to edit.
        editLabel = "编辑";
        editButton.setText(editLabel);
        // Data is cleared before the empty view is set, so the empty view is what the list shows.
        adapter.setNewData(null);
        adapter.setEmptyView(new EmptyView(this)
                .setMessageAndIcon("您当前暂无收藏内容", R.mipmap
                        .icon_empty_collection));
    }

    /**
     * Position and adapter are captured when cancel is tapped, and the row is removed only after
     * the server confirms.
     */
    private void cancelCollection(final int position, String type, String objectId, String favoriteId, final BaseQuickAdapter adapter) {
        UserApi2 userApi = new UserApi2(this);
        userApi.showLoadingMessage("取消收藏中");
        userApi.cancelFavorite(new BaseApi.ResponseCallback<ResultModel>() {
            @Override
            protected void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                // The toast shows either the success text or the server's own message.
                ToastUtil.showShort(MyCollectionActivity.this, resultModel.isResult() ? "取消收藏成功！" : resultModel.getResultString());
                if (resultModel.isResult()) {
                    removeItem(position, adapter);
                }
            }
        }, type, objectId, favoriteId);
    }

    private void clearInvalid() {
        UserApi2 userApi = new UserApi2(this);
        userApi.showLoadingMessage("清除中");
        userApi.cancelInvalidFavorites(new BaseApi.ResponseCallback<ResultModel>() {
            @Override
            protected void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                ToastUtil.showShort(MyCollectionActivity.this, resultModel.isResult() ? "清除成功！" : resultModel.getResultString());
                if (resultModel.isResult()) {
                    // After clearing invalid entries, the current tab reloads from page 1 so the
                    // removed entries disappear.
                    page = 1;
                    refreshLayout.startRefreshing();
                    recyclerView.scrollToPosition(0);
                    loadCollections();
                }
            }
        }, collectionType);
    }

    private void removeItem(int position, BaseQuickAdapter adapter) {
        // The list is changed before the notifications so the adapter sees the shorter list.
        items.remove(position);
        adapter.notifyItemRemoved(position);
        // Rebinds every row from the removed position to the end, since each has moved up by one
        // position and later taps index by position.
        adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
        // Removing the last item switches to the empty view and leaves edit mode.
        if (items.isEmpty()) {
            showEmpty(adapter);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Cleared before the fetch so repeated load-more triggers while a page is in flight do not
        // advance page twice.
        if (hasMore) {
            hasMore = false;
            page++;
            loadCollections();
        }
    }

    @Override
    public void onCancelClick(int position) {
        // The type is sent as text, "1" for venues or "2" for courses, along with the item's
        // object and favorite ids.
        cancelCollection(position, collectionType + "",
                items.get(position).getObjectid(),
                items.get(position).getFavoriteid(),
                collectionType == 1 ? venuesAdapter : courseAdapter);
    }

    @Override
    public void onItemClick(int position) {
        CollectionItemModel data = items.get(position);
        // Venues open the venue detail screen with an empty sport item. Courses open the course
        // detail with their id and course type.
        if (collectionType == 1) {
            Intent intent = new Intent(this, VenuesDetailActivity.class);
            intent.putExtra("venues_id_key", data.getObjectid());
            intent.putExtra("sport_item_key", "");
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, CourseDetailActivity.class);
            intent.putExtra("courseId", data.getObjectid());
            intent.putExtra("courseType", data.getCourseType());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Clearing runs only after the user confirms; cancelling the dialog does nothing.
        DialogHelper.getInstance().showDialog(this, "确认清除失效吗？", new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                clearInvalid();
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
