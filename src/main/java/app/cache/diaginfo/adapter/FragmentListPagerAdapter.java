/*
 * Pages a fixed list of Fragment instances through FragmentPagerAdapter. Position maps straight to
 * the list index. The page count follows the list size, with null counted as zero. Page titles
 * fall back to the base class, which returns null.
 */
package app.cache.diaginfo.adapter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * @Description Fragment列表的页面适配器
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    /**
     * fragment集合
     */
    public List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }
}
