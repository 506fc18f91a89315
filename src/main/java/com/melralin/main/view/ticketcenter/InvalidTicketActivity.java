/*
 * Shows two tabs of expired items, sport cards and student cards, each backed by its own fragment
 * inside a ViewPager that is linked to a TabLayout. The views are bound in initViews and the pager
 * is filled in onInitData, which depends on those views already being found.
 */
package com.melralin.main.view.ticketcenter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.melralin.main.R;
import com.melralin.main.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 已失效卡券
 */

public class InvalidTicketActivity extends BaseActivity {

    /**
     * Tab titles by position; their order has to match the fragments added in onInitData, since
     * index 0 labels the first fragment added.
     */
    private String[] tabTitles = {"运动卡", "学员卡"};
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invalid_ticket;
    }

    @Override
    protected void initViews() {
        tabLayout = (TabLayout) findView(R.id.invalidTicketTabLayout);
        viewPager = (ViewPager) findView(R.id.invalidTicketViewPager);
    }

    @Override
    protected void onInitData() {
        fragments.add(Fragment.instantiate(getContext(),InvalidTicketFragment.class.getName()));
        fragments.add(Fragment.instantiate(getContext(),InvalidStudentCardFragment.class.getName()));
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),fragments,Arrays.asList(tabTitles));
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Adds nothing of its own; it only forwards the fragment manager, pages and titles to its
     * superclass constructor.
     */
    private class TabPagerAdapter extends cn.finalteam.toolsfinal.a.a_2 {

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm, fragments, titles);
        }
    }
}
