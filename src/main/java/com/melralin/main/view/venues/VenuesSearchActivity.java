/*
 * Search screen for venues: the title bar holds a search box, and below it sit tag rows for saved
 * history and server-supplied hot keywords, which give way to a paged result list once a search
 * succeeds. A keyword comes from the box, a history tag or a hot tag; doSearch stores new keywords
 * in the local LitePal table as type 1 rows and then calls search, which requests one page at a
 * time. page, loading and venuesList are shared by search, its callbacks and onLoadMore, so a
 * load-more request advances page and a failed one rolls it back.
 */
package com.melralin.main.view.venues;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.melralin.library.util.AppVersionUtil;
import com.melralin.main.widget.LoadMoreListView;
import com.melralin.library.widget.flowlayout.FlowLayout;
import com.melralin.library.widget.flowlayout.TagAdapter;
import com.melralin.library.widget.flowlayout.TagFlowLayout;
import com.melralin.library.widget.titleview.TitleBar;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.CourseApi;
import com.melralin.main.api.VenuesApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.HotSearchItemModel;
import com.melralin.main.model.HotSearchModel;
import com.melralin.main.model.SearchModel;
import com.melralin.main.model.venues.VenuesListItemModel;
import com.melralin.main.model.venues.VenuesListModel;
import com.melralin.main.view.index.adapter.VenuesListAdapter;
import com.melralin.main.view.venues.detail.VenuesDetailActivity;
import com.melralin.main.widget.DialogHelper;
import com.melralin.main.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/**
 * 找场地-搜索
 */
public class VenuesSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener, LoadMoreListView.OnLoadMoreListener {

    private MyTitleBar titleBar;
    private EditText searchEdit;
    private View historyLayout;
    private TagFlowLayout historyFlowLayout;
    private TagFlowLayout hotFlowLayout;
    private View clearBtn;
    private View emptyLayout;
    private LoadMoreListView contentListView;

    /**
     * Rows of SearchModel with type 1 read from the local database; the history tags are built
     * from this list, and it is emptied when history is cleared.
     */
    private List<SearchModel> historyList;
    private SearchTagAdapter<SearchModel> historyAdapter;
    private SearchTagAdapter<HotSearchItemModel> hotAdapter;
    /**
     * Page number sent with the next request, starting at 1; search treats page 1 as a fresh query
     * that clears venuesList when the response arrives.
     */
    private int page = 1;
    private VenuesListAdapter listAdapter;
    /**
     * Accumulates every page of the current search; item clicks index into it by list position.
     */
    private List<VenuesListItemModel> venuesList = new ArrayList<>();
    /**
     * Guards onLoadMore against overlapping requests: it is set to false when a load starts and
     * back to true when the response succeeds or fails.
     */
    private boolean loading = true;
    /**
     * userPoint and cityCode come from the launching intent and are passed unchanged to every
     * search request; cityCode is also forwarded to the detail screen.
     */
    private String userPoint;
    private String cityCode;

    @Override
    protected int getLayoutId() {
        return R.layout.venues_search_layout;
    }

    @Override
    protected void initViews() {
        titleBar = (MyTitleBar) findView(R.id.venuesSearchTitleBar);
        // setupWindow builds the search box and assigns searchEdit, so it must run here, before
        // any tag click listener uses that field.
        titleBar.setCustomTitle(setupWindow());
        titleBar.addAction(new TitleBar.TextAction("取消") {
            @Override
            public void performAction(View view) {
                finish();
            }
        });
        historyLayout = findView(R.id.venuesSearchHistoryLayout);
        historyFlowLayout = (TagFlowLayout) findView(R.id.venuesSearchHistoryTagFlow);
        hotFlowLayout = (TagFlowLayout) findView(R.id.venuesSearchHotFlowLayout);
        clearBtn = findView(R.id.venuesSearchClearBtn);
        emptyLayout = findView(R.id.include_empty_layout);
        contentListView = (LoadMoreListView) findView(R.id.venuesSearchContentListView);
        setOnClickListeners(this, clearBtn);
        historyFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A history tag sends its stored keyword straight to search and skips doSearch, so
                // no new history row is written for it.
                searchEdit.setText(historyList.get(position).getSearchContent());
                search(historyList.get(position).getSearchContent());
                return true;
            }
        });
        hotFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A hot keyword is put into the box and sent through doSearch, so it resets paging
                // and is saved to history like typed text.
                searchEdit.setText(hotAdapter.getItem(position).getHotName());
                doSearch();
                return true;
            }
        });

        contentListView.setOnLoadMoreListener(this);
        contentListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Adds this instance to the static activityStack2 list held by VenuesDetailActivity.
        VenuesDetailActivity.activityStack2.add(this);

        userPoint = getIntent().getStringExtra("userPoint");
        cityCode = getIntent().getStringExtra("cityCode");
        // LitePal creates or upgrades the database on this call, so it runs before the history
        // query below.
        Connector.getDatabase(); /*创建数据库*/
        /*加载搜索历史*/
        historyList = DataSupport.where("type =?", "1").find(SearchModel.class);
        historyAdapter = new SearchTagAdapter<>(historyList);
        historyFlowLayout.setAdapter(historyAdapter);

        initListAdapter();
        loadHotSearch();
    }

    private void initListAdapter() {
        listAdapter = new VenuesListAdapter(this);
        contentListView.setAdapter(listAdapter);
    }

    public View setupWindow() {
        View view = View.inflate(this, R.layout.search_edit_layout, null);
        searchEdit = view.findViewById(R.id.search_edit);
        searchEdit.setOnEditorActionListener(this);
        final TextView hintText = view.findViewById(R.id.search_hint);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hint overlay shows only while the box is empty, e.g. it hides after the
                // first character is typed and returns when the text is deleted.
                hintText.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
            }
        });
        return view;
    }

    /*加载热搜词*/
    private void loadHotSearch() {
        CourseApi courseApi = new CourseApi(this);
        // hotAdapter is created only inside the success callback below, and the hot tag listener
        // reads its items from it.
        courseApi.showLoading();
        courseApi.getHotSearchKeywords(new BaseApi.ResponseCallback<HotSearchModel>() {
            @Override
            protected void onSuccess(HotSearchModel model) {
                super.onSuccess(model);
                // When the response reports no result, the hot row is left without an adapter.
                if (model.isResult()) {
                    hotAdapter = new SearchTagAdapter<>(model.getData());
                    hotFlowLayout.setAdapter(hotAdapter);
                }
            }
        }, 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.venuesSearchClearBtn:
                /*清空搜索历史*/
                DialogHelper.getInstance().showDialog(this, "确认清空历史吗？", true, new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // Deletes only type 1 rows from the database, then empties the in-memory
                        // list and refreshes the tags so both stay in step.
                        DataSupport.deleteAll(SearchModel.class, "type = ?", "1");
                        historyList.clear();
                        historyAdapter.notifyDataChanged();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
        }
    }

    /**
     * Shared by the history and hot rows; getView checks the item type to pick the parent layout
     * and the text, SearchModel giving searchContent and HotSearchItemModel giving hotName.
     */
    private class SearchTagAdapter<T> extends TagAdapter<T> {

        public SearchTagAdapter(List<T> list) {
            super(list);
        }

        @Override
        public View getView(FlowLayout parent, int position, T object) {
            // The parent is passed only for layout parameters; attachToRoot is false, so the view
            // comes back unattached for the caller to add.
            TextView view = (TextView) getLayoutInflater().inflate(R.layout.search_history_item_layout, object instanceof SearchModel ? historyFlowLayout : hotFlowLayout, false);
            if (object instanceof SearchModel) {
                view.setText(((SearchModel) object).getSearchContent());
            }
            if (object instanceof HotSearchItemModel) {
                view.setText(((HotSearchItemModel) object).getHotName());
            }
            return view;
        }

    }

    // 完成搜索
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Key code 66 is KeyEvent.KEYCODE_ENTER, so an Enter key also starts a search; returning
        // true consumes the event.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == 66)) {
            doSearch();
            return true;
        }
        return false;
    }

    /*搜索操作*/
    private void doSearch() {
        // Empty text is ignored, so pressing search on a blank box does nothing.
        if (!TextUtils.isEmpty(searchEdit.getText())) {
            // A new keyword starts over at page 1 and re-enables load-more, which an earlier short
            // page may have turned off.
            page = 1;
            contentListView.setCanLoadMore(true);
            // Looks for an existing type 1 row with the same text; a row is saved only when none
            // exists, so repeating a keyword adds no duplicate history.
            List<SearchModel> list = DataSupport.where("searchContent =? and type = 1", searchEdit.getText().toString()).find(SearchModel.class);
            if (list.isEmpty()) { /*将搜索记录保存到数据库*/
                SearchModel model = new SearchModel();
                model.setSearchContent(searchEdit.getText().toString());
                model.setType(1);
                model.save();
            }
            search(searchEdit.getText().toString());
        }
    }

    /*开始搜索*/
    private void search(String keywords) {
        VenuesApi api = new VenuesApi(this);
        // The blocking loading dialog is shown only for the first page; later pages show no
        // dialog.
        if (page == 1) {
            api.showLoading(this, "搜索中", false);
        }
        api.searchVenues(new BaseApi.ResponseCallback<VenuesListModel>() {
            @Override
            public void onSuccess(VenuesListModel model) {
                super.onSuccess(model);
                showResultView();
                // page is read again when the response arrives: page 1 replaces the old results,
                // and any later page is appended.
                if (page == 1) {
                    venuesList.clear();
                }
                if (model.isResult()) {
                    venuesList.addAll(model.getVenuesListItemModelList());
                    if (!venuesList.isEmpty()) {
                        listAdapter.setVenues(venuesList);
                        // A page with fewer than 10 items is taken as the last one; e.g. pages of
                        // 10, 10 and then 4 items keep load-more on after pages 1 and 2 and turn
                        // it off after page 3.
                        if (model.getVenuesListItemModelList().size() < 10) {
                            contentListView.setCanLoadMore(false);
                        }
                    } else {
                        // An empty result overrides the list visibility that showResultView just
                        // set and shows the empty view instead.
                        contentListView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Undoes the increment that onLoadMore makes only when the network is available,
                // and page 1 is never decremented; e.g. a failed page 3 sets page back to 2, and
                // the next load-more asks for page 3 again.
                if (page > 1 && AppVersionUtil.isNetworkAvailable(VenuesSearchActivity.this)) {
                    page--;
                }
                // Re-arms onLoadMore so the user can retry by scrolling.
                loading = true;
                contentListView.resetLoadState();
            }
        }, userPoint, cityCode, keywords, page);
    }

    /*显示搜索结果列表页*/
    private void showResultView() {
        // Runs on every successful response, whether or not it carries results, re-arming paging
        // and swapping the history view for the list.
        loading = true;
        contentListView.resetLoadState();
        historyLayout.setVisibility(View.GONE);
        clearBtn.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        contentListView.setVisibility(View.VISIBLE);
    }

    // 上拉加载
    @Override
    public void onLoadMore() {
        if (loading) {
            // Cleared before the request so repeated scroll events cannot start a second one until
            // a callback re-arms it.
            loading = false;
            // Without a network the page is not advanced, and the request is still sent for the
            // current page.
            if (AppVersionUtil.isNetworkAvailable(this)) {
                page++;
            }
            // The keyword is read from the search box at this moment rather than kept from the
            // earlier search.
            search(searchEdit.getText().toString());
        }
    }

    // 点击列表条目
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes venuesList directly, the same list the adapter was given.
        VenuesListItemModel item = venuesList.get(position);
        Intent intent = new Intent(getContext(), VenuesDetailActivity.class);
        intent.putExtra("venues_id_key", item.getStadiumid());
        // The detail screen gets the stadium id, an empty sport item and the city code.
        intent.putExtra("sport_item_key", "");
        intent.putExtra("cityCode", cityCode);
        startActivity(intent);
    }

}
