/*
 * Shows a paged, pull-to-refresh list of venues for one city and sport, and reloads it whenever
 * the filter view reports a new sort rule or filter. Intent extras supply the city, location and
 * sport, and setupWindow supplies an initial empty filter model. Every request goes through
 * loadVenues with the current page, and its callback either replaces the list (page 1) or appends
 * to it. Refresh, sort and filter changes reset the page to 1, load-more advances it, and
 * requestIdle stops a second load-more from starting while one is still running.
 */
package com.melralin.main.view.venues;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.melralin.library.util.AppVersionUtil;
import com.melralin.library.widget.RefreshAndLoadMoreListView;
import com.melralin.library.widget.SimpleLoadingLayout;
import com.melralin.library.widget.titleview.TitleBar;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.VenuesApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.BookingSelectionModel;
import com.melralin.main.model.DistrictInfoModel;
import com.melralin.main.model.SortRuleEnum;
import com.melralin.main.model.home.HomeSportItemModel;
import com.melralin.main.model.venues.VenuesListItemModel;
import com.melralin.main.model.venues.VenuesListModel;
import com.melralin.main.view.index.adapter.VenuesListAdapter;
import com.melralin.main.view.venues.detail.VenuesDetailActivity;
import com.melralin.main.widget.MyTitleBar;
import com.melralin.main.widget.venuesfilter.VenuesFilterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 会馆列表
 */
public class VenuesListActivity extends BaseActivity implements RefreshAndLoadMoreListView.OnItemClickListener2,
        RefreshAndLoadMoreListView.OnRefreshAndLoadMoreListener, SimpleLoadingLayout.OnReloadClickListener,
        VenuesFilterView.OnVenuesFilterListener {

	private MyTitleBar titleBar;
	private RefreshAndLoadMoreListView listView;
	private SimpleLoadingLayout loadingLayout;
	private VenuesFilterView filterView; // 过滤信息视图

	private VenuesListAdapter adapter; // 列表项适配器
	/**
	 * 1-based page sent with each request; on page 1 the response replaces the list instead of
	 * appending to it.
	 */
	private int page = 1;
	private List<VenuesListItemModel> venuesList = new ArrayList<VenuesListItemModel>(); // 会馆列表
	private String sportType = ""; // 运动类型
	/**
	 * Cleared only by onLoadMore and set again in both callbacks, so only load-more requests are
	 * gated by this flag.
	 */
	private boolean requestIdle = true; // 是否已经请求完成(能够发起下次请求的标识)
	private String cityCode; // 城市code
	private String userPoint = ""; // 当前位置
	private String sportTitle; // 运动类型名称
	private String sportItemId; // 运动类型ID
	private String sortRule = SortRuleEnum.Distance.getValue(); // 过滤规则调整接口传的值

    /**
     * Sent as-is with every list request; it starts with empty strings from setupWindow and is
     * replaced whole by onFilterConfirmed.
     */
    private BookingSelectionModel filterModel; // 过滤数据实体
    private List<HomeSportItemModel> sportItemList; // 过滤所有运动类型数据

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Registers this screen in a static list kept by VenuesDetailActivity.
		VenuesDetailActivity.activityStack2.add(this);
		cityCode = getIntent().getStringExtra("cityCode"); // 城市CODE
		userPoint = getIntent().getStringExtra("userPoint"); // 地址信息-经纬度
		sportType = getIntent().getStringExtra("sportType"); // 场馆类型ID
        sportTitle = getIntent().getStringExtra("sportTitle"); // 场馆类型名称
		// Null extras become empty strings before they reach the request and the detail intent;
		// cityCode is not normalised and instead gates the first load below.
		userPoint = TextUtils.isEmpty(userPoint) ? "" : userPoint;
		sportType = TextUtils.isEmpty(sportType) ? "" : sportType;

        sportItemId = getIntent().getStringExtra("sportItemId"); // 运动类型ID
		String sportItemColor = getIntent().getStringExtra("sportItemColor"); // 运动类型color

        // Unchecked cast; the extra may be absent, and then the filter view gets no sport items.
        sportItemList = (List<HomeSportItemModel>) getIntent().getSerializableExtra("sportList");

        // listView and filterView must already be found, so this runs after initViews; setupWindow
        // comes before loadVenues because the request reads filterModel.
        setupWindow();
		initAdapter();
		// Without a city code nothing is requested at start; a later refresh or filter change
		// still calls loadVenues.
		if (!TextUtils.isEmpty(cityCode)) loadVenues();

		if (sportItemList != null) {
			filterView.setSportItemModelList(sportItemList);
            filterView.setCurrentSportItem(sportTitle, sportItemColor, cityCode);
		}
	}

    private void setupWindow() {
        // 过滤条件的数据初始化
        filterModel = new BookingSelectionModel();
        filterModel.setSportItem(sportTitle); // 设置初始运动类型名称
        filterModel.setTime(""); // 时间置空
        filterModel.setDate(""); // 日期置空
        DistrictInfoModel districtInfoModel = new DistrictInfoModel();
        districtInfoModel.setAreaName(""); // 区域置空
        districtInfoModel.setAreaId(""); // 区域ID置空
        filterModel.setDistrictInfoModel(districtInfoModel);
        filterModel.setFacilityConditions(""); // 场馆设施置空
    }

    @Override
	protected int getLayoutId() {
		return R.layout.activity_venues_list_layout;
	}

	@Override
	protected void initViews() {
		titleBar = (MyTitleBar) findView(R.id.venuesTitleView);
		listView = (RefreshAndLoadMoreListView) findView(R.id.listView);
		loadingLayout = (SimpleLoadingLayout) findView(R.id.venuesLoadingLayout);

		titleBar.addAction(new TitleBar.ImageAction(R.mipmap.icon_location_map) {
			@Override
			public void performAction(View v) {
				Intent intent = new Intent(VenuesListActivity.this, VenuesMapActivity.class);
                // onFilterConfirmed updates sportItemId and sportTitle, so the map opens on the
                // sport that is currently filtered.
                intent.putExtra("sportItemId", sportItemId);
                intent.putExtra("sportName", sportTitle);
                intent.putExtra("cityCode", cityCode);
				startActivity(intent);
			}
		});

		filterView = (VenuesFilterView) findView(R.id.venuesListFilterView);

		listView.setOnRefreshAndLoadMoreListener(this);
		loadingLayout.setOnReloadClickListener(this);
		filterView.setOnVenuesFilterListener(this);
	}

	private void initAdapter() {
		adapter = new VenuesListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	private void loadVenues() {
		VenuesApi api = new VenuesApi(this);
		api.setLoadingLayout(loadingLayout);
		api.setRefreshLayout(listView.getSwipeLayout());
		api.getVenuesList(new BaseApi.ResponseCallback<VenuesListModel>() {
			@Override
			public void onSuccess(VenuesListModel response) {
				super.onSuccess(response);

				requestIdle = true;
				listView.setLoadComplete();

				// On page 1 the old items are dropped before the result flag is checked, so a
				// refresh whose response has a false result leaves the list empty.
				if (page == 1) {
					venuesList.clear();
					adapter.notifyDataSetChanged();
				}

				if (response.isResult()) {
					venuesList.addAll(response.getVenuesListItemModelList());
					adapter.setVenues(venuesList);

					// 设置列表是否可加载
					listView.setCanLoadMore(response.getVenuesListItemModelList().size() < 5 ? false : true);

					// An empty accumulated list switches the loading layout to its empty view with
					// a no-results message and icon.
					if (venuesList.isEmpty()) {
						loadingLayout.setViewState(2);
						loadingLayout.setEmptyText("非常抱歉<br/>没有筛选到相关结果", R.mipmap.icon_empty_search);
					}

					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				super.onFailure(code, msg);

				// Failure re-enables requests and ends the load indicator, but the page counter
				// keeps its value; after a failed load-more of page 3, the next load-more requests
				// page 4.
				requestIdle = true;
				listView.setLoadComplete();
			}
		}, userPoint, this.filterModel, sortRule, cityCode, page);
	}

	@Override
	public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {

		// 会馆详情
		Intent intent = new Intent(this, VenuesDetailActivity.class);
		// position indexes venuesList directly, so it must match the adapter's order; sportType is
		// the launch value and filtering never changes it.
		intent.putExtra("venues_id_key", venuesList.get(position).getStadiumid()); // 会馆ID
		intent.putExtra("sport_item_key", sportType); // 类型ID
		intent.putExtra("cityCode", cityCode); // 城市code

		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		// Ignores refresh callbacks when the swipe layout is not in its refreshing state.
		if (listView.getSwipeLayout().isRefreshing()) {
			resetPageAndLoad();
		}
	}

	private void resetPageAndLoad() {
		page = 1;
		loadVenues();
	}

	@Override
	public void onLoadMore() {
		if (requestIdle) {
			requestIdle = false;
			// Offline, the page is not advanced and the same page is requested again: page 2 stays
			// 2 instead of becoming 3.
			if (AppVersionUtil.isNetworkAvailable(this)) page++;
			loadVenues();
		}
	}

	@Override
	public void onReload() {
		// Retries the current page without resetting it.
		loadVenues();
	}

	@Override
	public void onSortRuleChanged(String sortRule) {
        // 修改排序规则
        this.sortRule = sortRule;

        refreshList();
	}

	@Override
	public void onFilterConfirmed(BookingSelectionModel filterModel) {
        // 修改过滤规则
        this.filterModel = filterModel;

        // The filter's sport ID and name replace the launch values, so the map button opens the
        // same sport.
        sportItemId = filterModel.getSportItemId();
        sportTitle = filterModel.getSportItem();

        refreshList();
	}

    /**
     * 刷新列表
     */
    private void refreshList() {
        // 滑动到首部
        listView.getLoadMoreListView().smoothScrollToPosition(0);
        // 显示加载状态
        loadingLayout.setViewState(3);
        // Called after scrolling to the top and setting loading state 3, so the reload starts from
        // page 1.
        resetPageAndLoad();
    }

}
