/*
 * Shows the user's orders as two swipeable tabs, each backed by its own fragment. initData first
 * builds the fragment list and then attaches the pager adapter and links the TabLayout to the
 * ViewPager. setupViewPager uses the views found in initView, so those lookups have to happen
 * first. The activity is added to LoginActivity.activities at start and removed in onDestroy.
 */
package com.melralin.main.view.my.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.melralin.main.R;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.view.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class AllOrderActivity extends BaseActivity {

    /**
     * getCount returns this array's length, so it must match the number of fragments added in
     * initFragments, or getItem would index past the list.
     */
    private final String[] tabTitles = {"待付款", "已购买"};
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;

    @Override
    protected void initData(Bundle savedInstanceState) {
        LoginActivity.activities.add(this);
        // The fragment list is built before the adapter is attached because getItem reads it
        // directly.
        initFragments();
        setupViewPager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.all_order_layout;
    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout) findViewById(R.id.allOrderTabLayout);
        viewPager = (ViewPager) findViewById(R.id.allOrderViewPager);
    }

    private void setupViewPager() {
        OrderPagerAdapter myOrderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(myOrderPagerAdapter);
        // setupWithViewPager creates one tab per page, titled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        // The order of the adds sets the page order: index 0 is the unpaid fragment and index 1
        // the paid one, matching tabTitles.
        fragments.add(Fragment.instantiate(this, UnpaidOrderFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, PaidOrderFragment.class.getName()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginActivity.activities.remove(this);
    }

    /**
     * FragmentPagerAdapter keeps the fragments it has already attached, so getItem is asked only
     * for pages not yet created.
     */
    private class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }
}
