/*
 * Shows a paged list of coupons that cannot be used, fetched from OrderApi for the venue, sport
 * item, product, price and status passed in the launching Intent. initViews finds the views,
 * initData reads the extras and sets the title, onInitData wires the adapter and listeners, and
 * onInitView sends the request for the current pageIndex. onRefresh and onLoadMoreRequested only
 * move pageIndex and call onInitView again. pageIndex and hasMore are shared between those
 * callbacks and the response handlers, and they stop load-more from firing again while a page is
 * in flight.
 */
package com.melralin.main.view.my;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melralin.library.widget.SimpleRefreshLayout;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.CouponModel;
import com.melralin.main.api.OrderApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.CouponInfoModel;
import com.melralin.main.view.my.adapter.CouponListAdapter;
import com.melralin.main.widget.EmptyView;
import com.melralin.main.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class InValidCouponListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		BaseQuickAdapter.RequestLoadMoreListener {

	private String venuesId;
	private String sportItemKey;
	private String productId;
	private String price;
	private int status;
	private int pageIndex = 1;
	/**
	 * Cleared before each load-more request and set again when a current page succeeds, so it also
	 * works as an in-flight guard.
	 */
	private boolean hasMore = true;
	private RecyclerView couponRecycler;
	private CouponListAdapter couponAdapter;
	private List<CouponInfoModel> coupons = new ArrayList<>();
	private MyTitleBar titleBar;
	private SimpleRefreshLayout refreshLayout;

	@Override
	protected void initData(Bundle savedInstanceState) {
		venuesId = getIntent().getStringExtra("venuesId");
		sportItemKey = getIntent().getStringExtra("sportItemKey");
		productId = getIntent().getStringExtra("productId");
		price = getIntent().getStringExtra("price");
		// A value of 2 gives the "invalid" title. Any other value, including the default of 1 when
		// the extra is absent, gives the "unavailable" title. The value is also sent with every
		// request.
		status = getIntent().getIntExtra("status", 1);
		// titleBar and refreshLayout are found in initViews, so that method must already have run.
		titleBar.setTitle(status == 2 ? "无效优惠券": "不可用优惠券");
		refreshLayout.startRefreshing();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_invalid_coupon;
	}

	@Override
	protected void initViews() {
		couponRecycler = findView(R.id.invalidCouponRecyclerView);
		couponRecycler.setLayoutManager(new LinearLayoutManager(this));
		refreshLayout = findView(R.id.invalidCouponRefreshLayout);
		titleBar = findView(R.id.invalidCouponTitle);
	}

	@Override
	protected void onInitData() {
		couponAdapter = new CouponListAdapter(true);
		couponAdapter.setShowStatus(true);
		couponRecycler.setAdapter(couponAdapter);
		refreshLayout.setOnRefreshListener(this);
		couponAdapter.setOnLoadMoreListener(this, couponRecycler);
	}

	@Override
	protected void onInitView() {
		// Records the page this request is for, so the callbacks can tell whether a refresh or
		// another load-more has moved pageIndex since.
		final int requestPage = pageIndex;
		OrderApi api = new OrderApi(this);
		api.setRefreshLayout(refreshLayout);
		api.getCoupons(new BaseApi.ResponseCallback<CouponModel>() {
			@Override
			protected void onSuccess(CouponModel response) {
				super.onSuccess(response);
				couponAdapter.loadMoreComplete();
				// A page answered after a refresh restarted paging is dropped.
				if (requestPage != pageIndex) {
					return;
				}
				hasMore = true;
				if (response.isResult()) {
					if (pageIndex == 1) {
						coupons.clear();
					}
					coupons.addAll(response.getCouponList());
					if (!coupons.isEmpty()) {
						couponAdapter.setNewData(coupons);
						// Page size is taken as 20, so a shorter page ends paging. For example,
						// pages of 20 and then 7 give 27 coupons and the footer's end state. A
						// full page of 20 leaves hasMore true, and the next, empty page ends it.
						if (response.getCouponList().size() < 20) {
							couponAdapter.loadMoreEnd();
							hasMore = false;
						}
					} else {
						// Reached when no coupons are held at all; the empty view then stands in
						// for the list.
						couponAdapter.setNewData(coupons);
						couponAdapter.setEmptyView(new EmptyView(InValidCouponListActivity.this)
								.setMessageAndIcon("暂无失效优惠券", R.mipmap.icon_empty_content));
					}
				}
			}

			@Override
			public void onFailure(int failureCode, String failureMessage) {
				super.onFailure(failureCode, failureMessage);
				// Called before the staleness check, so the footer leaves its loading state even
				// for a dropped response.
				couponAdapter.loadMoreFail();
				if (requestPage != pageIndex) {
					return;
				}
				// After a failed later page, that page is requested again when load-more is retried;
				// after a failed first page, load-more is ignored until a refresh.
				hasMore = pageIndex > 1;
				if (hasMore) {
					pageIndex--;
				}
			}
		}, venuesId, sportItemKey, productId, price, pageIndex, status);
	}

	@Override
	public void onRefresh() {
		// Restarting at 1 makes any page still in flight stale. The first page's success then
		// clears the old list before adding.
		pageIndex = 1;
		onInitView();
	}

	@Override
	public void onLoadMoreRequested() {
		if (hasMore) {
			// Cleared before the request, so further scroll events are ignored until a response
			// arrives.
			hasMore = false;
			pageIndex++;
			onInitView();
		}
	}
}
