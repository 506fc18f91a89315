/*
 * Shows an unpaid course order on two tabs, or skips straight to the pay result screen. It listens
 * on the weixin_pay_result_token event bus from initData until onDestroy. onInitView loads the
 * order detail, and setupViewPager keeps it and either forwards at once when the orderInfo extra
 * reports the order as paid, or builds a prepay page and an order-info page. A pay-result event
 * forwards and closes this screen, but only after the detail has arrived.
 */
package com.melralin.main.view.my.course;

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
import com.melralin.main.model.venues.CreateVenuesOderResultModel;
import com.melralin.main.model.user.course.CourseOrderDetailModel;
import com.melralin.main.view.course.CoursePayResultActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 未支付订单详情
 */

public class CourseOrderUnPayActivity extends BaseActivity {
    private String orderId;
    private CourseOrderDetailModel detailModel;
    /**
     * Read from the orderInfo extra; the course order list does not pass it, so it is null when
     * opened from there.
     */
    private CreateVenuesOderResultModel prePayModel;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Titles pair with fragments by index: the first labels PrepayFragment, the second
     * UnpayOrderInfoFragment.
     */
    private List<String> tabTitles = Arrays.asList("订单状态", "订单详情");
    private List<Fragment> fragments = new ArrayList<>();
    private OrderPagerAdapter pagerAdapter;

    private EventListener payResultListener = new EventListener() {
        @Override
        public void onEvent(Object data) {
            setupWindow();
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.getInstance("weixin_pay_result_token").addListener(payResultListener);
        orderId = getIntent().getStringExtra("orderId");
        prePayModel = (CreateVenuesOderResultModel) getIntent().getSerializableExtra("orderInfo");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_order_unpay;
    }

    @Override
    protected void initViews() {
        tabLayout = findView(R.id.courseOrderUnPayTabLayout);
        viewPager = findView(R.id.courseOrderUnPayViewPager);
    }

    @Override
    protected void onInitView() {
        UserApi2 userApi2 = new UserApi2(this);
        userApi2.showLoading();
        userApi2.getCourseOrderDetail(new BaseApi.ResponseCallback<CourseOrderDetailModel>() {
            @Override
            protected void onSuccess(CourseOrderDetailModel courseOrderDetailModel) {
                super.onSuccess(courseOrderDetailModel);
                if (courseOrderDetailModel.isResult()) {
                    setupViewPager(courseOrderDetailModel);
                }
            }
        }, orderId);
    }

    private void prepareTabs(CourseOrderDetailModel model) {
        detailModel = model;
        // When already paid, no fragments are added and the activity finishes, though
        // setupViewPager still attaches an adapter over the empty list.
        if (null != prePayModel && prePayModel.isHasPay()) {
            setupWindow();
        } else {
            // Both pages receive this same bundle, holding the detail and the order id.
            Bundle bundle = new Bundle();
            bundle.putSerializable("detailInfo", model);
            bundle.putString("orderId", orderId);
            fragments.add(Fragment.instantiate(this, PrepayFragment.class.getName(), bundle));
            fragments.add(Fragment.instantiate(this, UnpayOrderInfoFragment.class.getName(), bundle));
        }
    }

    private void setupViewPager(CourseOrderDetailModel model) {
        prepareTabs(model);
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }


    private void setupWindow() {
        // Null until the detail request succeeds, so a pay event that arrives earlier is ignored
        // and not replayed later.
        if (detailModel != null) {
            Intent intent = new Intent(getContext(), CoursePayResultActivity.class);
            intent.putExtra("venuesName", detailModel.getStadiumName());
            intent.putExtra("orderInfo", detailModel);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the finished screen no longer receives pay
        // events.
        EventBus.getInstance("weixin_pay_result_token").removeListener(payResultListener);
    }

    private class OrderPagerAdapter extends cn.finalteam.toolsfinal.a.a_2 {
        public OrderPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> pageTitles) {
            super(fm, fragments, pageTitles);
        }
    }
}
