/*
 * Stand-in for toolsfinal (not served here): a pager adapter over a fixed list of fragments with
 * their tab titles.
 */
package cn.finalteam.toolsfinal.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class a_2 extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public a_2(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
