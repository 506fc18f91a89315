/*
 * Loads a pending venue order by the "orderId" extra and shows it in two tabs: a status fragment
 * and a detail fragment. Both fragments receive the same model through a "detailInfo" argument.
 * The activity also listens on the "weixin_pay_result_token" EventBus from initData until
 * onDestroy. When that bus delivers an event after the order has loaded, the activity opens
 * VenuesOrderPayResultActivity and closes itself.
 */
package com.melralin.main.view.venues.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.melralin.main.EventCenter.EventListener;
import com.melralin.main.EventCenter.EventBus;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.UserApi2;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.user.TicketBookedDetailInfoModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VenuesPrePayOrderActivity extends BaseActivity {
    private String orderId;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private OrderPagerAdapter pagerAdapter;
    private TicketBookedDetailInfoModel orderModel;
    /**
     * The titles are in the same order as the fragments added in addDetailFragments: status first,
     * then detail.
     */
    private List<String> tabTitles = Arrays.asList("订单状态", "订单详情");
    private List<Fragment> fragments = new ArrayList<>();
    private EventListener payResultCallback = new EventListener() {
        @Override
        public void onEvent(Object data) {
            // Events that arrive before the order detail has loaded are ignored, because the
            // result screen needs the model's fields.
            if (orderModel != null) {
                Intent payResultIntent = new Intent(getContext(), VenuesOrderPayResultActivity.class);
                payResultIntent.putExtra("venuesName", orderModel.getStadiumName());
                payResultIntent.putExtra("payMoney", orderModel.getPayPrice());
                payResultIntent.putExtra("payTime", orderModel.getContractCreateTime());
                payResultIntent.putExtra("orderId", orderModel.getOrderId());
                startActivity(payResultIntent);
                finish();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_venues_prepay;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The listener is registered before the order request is sent, and onDestroy removes it
        // from the same bus.
        EventBus.getInstance("weixin_pay_result_token").addListener(payResultCallback);
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void initViews() {
        tabLayout = findView(R.id.venuesPrePayTabLayout);
        viewPager = findView(R.id.venuesPrePayViewPager);
    }

    @Override
    protected void onInitView() {
        UserApi2 userApi = new UserApi2(this);
        userApi.showLoading();
        userApi.getStadiumOrderDetail(new BaseApi.ResponseCallback<TicketBookedDetailInfoModel>() {
            @Override
            protected void onSuccess(TicketBookedDetailInfoModel bookedDetailInfoModel) {
                super.onSuccess(bookedDetailInfoModel);
                // Tabs are built only for a successful result. A failed result leaves the
                // ViewPager without an adapter.
                if (bookedDetailInfoModel.isResult()) {
                    setupTabs(bookedDetailInfoModel);
                }
            }
        }, orderId);
    }

    private void addDetailFragments(TicketBookedDetailInfoModel bookedDetailInfoModel) {
        Bundle bundle = new Bundle();
        // A single Bundle is shared by both fragments, so both read the same model under
        // "detailInfo".
        bundle.putSerializable("detailInfo", bookedDetailInfoModel);
        //订单状态
        fragments.add(Fragment.instantiate(this, VenuesOrderStatusFragment.class.getName(), bundle));
        //订单详情
        fragments.add(Fragment.instantiate(this, VenuesOrderInfoFragment.class.getName(), bundle));
    }

    private void setupTabs(TicketBookedDetailInfoModel bookedDetailInfoModel) {
        // The model is stored before the tabs are built, so payResultCallback can use it from this
        // point on.
        this.orderModel = bookedDetailInfoModel;
        addDetailFragments(bookedDetailInfoModel);
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener here stops it from being called after the activity is gone.
        EventBus.getInstance("weixin_pay_result_token").removeListener(payResultCallback);
    }

    /**
     * Passes the fragment list and the title list straight to its superclass.
     */
    private class OrderPagerAdapter extends cn.finalteam.toolsfinal.a.a_2 {
        public OrderPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
            super(fm, fragmentList, titleList);
        }
    }
}
