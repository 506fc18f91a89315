/*
 * Lists coupons in one of two modes, chosen by the "title" extra. With no title, the screen picks
 * a coupon for an order: tapping a valid coupon, or the no-coupon row, returns it through
 * setResult and finishes. With a title, it only displays coupons, and the invalid list, both
 * section titles and the no-coupon row are hidden. Coupons load in pairs keyed by status: 1 then
 * 2, or 3 then 4. onInitView fetches the current status and, after a successful first list, steps
 * to the second and fetches again, while showCoupons decides which adapter and which empty-state
 * views each status updates.
 */
package com.melralin.main.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melralin.library.util.DensityUtil;
import com.melralin.library.widget.SimpleRefreshLayout;
import com.melralin.library.widget.titleview.TitleBar;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.CouponModel;
import com.melralin.main.api.OrderApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.base.CommonWebViewActivity;
import com.melralin.main.model.CouponInfoModel;
import com.melralin.main.util.CouponExchangeDialog;
import com.melralin.main.view.my.adapter.CouponListAdapter;
import com.melralin.main.widget.EmptyView;
import com.melralin.main.widget.MyTitleBar;

public class CouponListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private NestedScrollView validScrollView;
    private RecyclerView validRecyclerView;
    private RecyclerView invalidRecyclerView;
    private TextView validTitle;
    private TextView invalidTitle;
    private TextView lookInvalidTitle;
    private EmptyView emptyView;
    private SimpleRefreshLayout refreshLayout;
    private CouponListAdapter validAdapter;
    private CouponListAdapter invalidAdapter;
    private View noUseCouponView;
    private MyTitleBar titleBar;

    private String title;
    private String venuesId;
    private String productId;
    private String sportItemKey;
    private String price;
    /**
     * Request key that also selects the display branch. Statuses 1 and 3 fill the valid list; any
     * other value fills the invalid list. The intent default is 1.
     */
    private int status;
    /**
     * Nothing shown increments the page, so requests always ask for page 1.
     */
    private int page = 1;
    /**
     * Set by the status-3 response and read by the status-4 response, so the empty view appears
     * only when both lists are empty.
     */
    private boolean validEmpty;

    @Override
    protected void initData(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        venuesId = getIntent().getStringExtra("venuesId");
        sportItemKey = getIntent().getStringExtra("sportItemKey");
        productId = getIntent().getStringExtra("productId");
        price = getIntent().getStringExtra("price");
        status = getIntent().getIntExtra("status", 1);
        titleBar.setTitle(TextUtils.isEmpty(title) ? "优惠券选择" : title);
        if (!TextUtils.isEmpty(title)) {
            noUseCouponView.setVisibility(View.GONE);
            invalidRecyclerView.setVisibility(View.GONE);
            invalidTitle.setVisibility(View.GONE);
            validTitle.setVisibility(View.GONE);
            // setListBottomMargin replaces the refresh layout's params, so margins or rules from
            // the XML no longer apply.
            setListBottomMargin(0);
        } else {
            invalidTitle.setText("不可用优惠券");
            validTitle.setText("可用优惠券");
        }
        refreshLayout.startRefreshing();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_list;
    }

    @Override
    protected void initViews() {
        validScrollView = (NestedScrollView) findView(R.id.couponValidNestedScrollView);
        validRecyclerView = (RecyclerView) findView(R.id.couponListRecyclerView);
        invalidRecyclerView = (RecyclerView) findView(R.id.couponListInvalidRecyclerView);
        validRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        invalidRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        validTitle = (TextView) findView(R.id.couponValidTitle);
        invalidTitle = (TextView) findView(R.id.couponInvalidTitle);
        lookInvalidTitle = (TextView) findView(R.id.couponLookInvalidTitle);
        emptyView = (EmptyView) findView(R.id.couponListEmptyView);
        validRecyclerView.setNestedScrollingEnabled(false);
        invalidRecyclerView.setNestedScrollingEnabled(false);
        refreshLayout = (SimpleRefreshLayout) findView(R.id.couponListRefreshLayout);
        noUseCouponView = findView(R.id.couponListNoUseCoupon);
        titleBar = (MyTitleBar) findView(R.id.couponListTitleBar);
        // Index 0 is the help icon, which opens a fixed explanation page in the in-app web view.
        titleBar.addAction(new TitleBar.ImageAction(R.mipmap.icon_question_mark) {
            @Override
            public void performAction(View v) {
                Intent intent = new Intent(CouponListActivity.this, CommonWebViewActivity.class);
                intent.putExtra("loadUrl", "http://m.app.example/about/explain.html");
                intent.putExtra("title", "优惠券使用说明");
                startActivity(intent);
            }
        }, 0);
        titleBar.addAction(new TitleBar.TextAction("兑换") {
            @Override
            public void performAction(View v) {
                // After a successful exchange the list scrolls to the top and both lists reload,
                // so a new coupon is visible at once.
                CouponExchangeDialog.getInstance().show(CouponListActivity.this, new CouponExchangeDialog.OnExchangeSuccessListener() {
                    @Override
                    public void onExchanged() {
                        validScrollView.scrollTo(0, 0);
                        onRefresh();
                    }
                });
            }
        }, 1);
        setOnClickListeners(this, noUseCouponView, lookInvalidTitle);
    }

    @Override
    protected void onInitData() {
        validAdapter = new CouponListAdapter(false);
        validRecyclerView.setAdapter(validAdapter);
        invalidAdapter = new CouponListAdapter(true);
        // Passes false to setShowStatus on the invalid list's adapter only.
        invalidAdapter.setShowStatus(false);
        invalidRecyclerView.setAdapter(invalidAdapter);
        refreshLayout.setOnRefreshListener(this);
        validAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking is allowed only in selection mode; when a title was given, item taps are
                // ignored.
                if (TextUtils.isEmpty(title)) {
                    CouponInfoModel couponInfoModel = validAdapter.getData().get(position);
                    Intent intent = new Intent();
                    intent.putExtra("couponInfo", couponInfoModel);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onInitView() {
        OrderApi orderApi = new OrderApi(this);
        orderApi.setRefreshLayout(refreshLayout);
        orderApi.getCoupons(new BaseApi.ResponseCallback<CouponModel>() {
            @Override
            protected void onResponse(CouponModel couponModel) {
                super.onResponse(couponModel);
                // Failed responses neither update the lists nor start the second request of the
                // pair, so earlier data stays on screen.
                if (couponModel.isResult()) {
                    showCoupons(couponModel);
                    // after the first list of a pair, load the following one
                    if (status == 1 || status == 3) {
                        // After the chain finishes, status rests at 2 or 4, which is the state
                        // onRefresh expects.
                        status += 1;
                        onInitView();
                    }
                }
            }
        }, venuesId, sportItemKey, productId, price, page, status);
    }

    private void showCoupons(CouponModel couponModel) {
        // Status 2 only fills the invalid adapter and changes no visibility. Statuses 1, 3 and 4
        // also manage the titles, the empty view and the link to invalid coupons.
        if (status == 1 || status == 3) {
            validAdapter.setNewData(couponModel.getCouponList());
            // Example: status 1 with an empty list shows "暂无优惠券" and hides the link; a non-empty
            // list does the reverse.
            if (status == 1 && couponModel.getCouponList().isEmpty()) {
                lookInvalidTitle.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setMessageAndIcon("暂无优惠券", R.mipmap.icon_empty_content);
            } else if (status == 1) {
                emptyView.setVisibility(View.GONE);
                lookInvalidTitle.setVisibility(View.VISIBLE);
            }
            if (status == 3) {
                // The valid-list title is hidden when that list is empty, and the emptiness is
                // stored for the status-4 check.
                validTitle.setVisibility(couponModel.getCouponList().isEmpty() ? View.GONE : View.VISIBLE);
                validEmpty = couponModel.getCouponList().isEmpty();
            }
        } else {
            invalidAdapter.setNewData(couponModel.getCouponList());
            if (status == 4) {
                invalidTitle.setVisibility(couponModel.getCouponList().isEmpty() ? View.GONE : View.VISIBLE);
                // Example: valid list empty and invalid list non-empty shows the invalid section
                // and the link, not the empty view.
                if (validEmpty && couponModel.getCouponList().isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    lookInvalidTitle.setVisibility(View.GONE);
                    emptyView.setMessageAndIcon("暂无优惠券", R.mipmap.icon_empty_content);
                } else {
                    emptyView.setVisibility(View.GONE);
                    lookInvalidTitle.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Steps status back one so the whole pair reloads: 2 becomes 1, which loads 1 and then 2;
        // 4 becomes 3, which loads 3 and then 4.
        page = 1;
        status -= 1;
        onInitView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.couponListNoUseCoupon: {
                if (TextUtils.isEmpty(title)) {
                    // A newly constructed CouponInfoModel is returned for the no-coupon choice, so
                    // the caller gets a result here as well as for a real coupon.
                    CouponInfoModel couponInfoModel = new CouponInfoModel();
                    Intent intent = new Intent();
                    intent.putExtra("couponInfo", couponInfoModel);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
            break;
            case R.id.couponLookInvalidTitle: {
                // Opens a separate screen for invalid coupons, with the same filters and status
                // fixed at 2.
                Intent intent = new Intent(this, InValidCouponListActivity.class);
                intent.putExtra("venuesId", venuesId);
                intent.putExtra("sportItemKey", sportItemKey);
                intent.putExtra("productId", productId);
                intent.putExtra("price", price);
                intent.putExtra("status", 2);
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Builds new match-parent params below the title bar with the margin converted from dp to px.
     * Any other layout params the view had are dropped.
     */
    private void setListBottomMargin(int marginbottom) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.bottomMargin = DensityUtil.dip2px(this, marginbottom);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.couponListTitleBar);
        refreshLayout.setLayoutParams(layoutParams);
    }
}
