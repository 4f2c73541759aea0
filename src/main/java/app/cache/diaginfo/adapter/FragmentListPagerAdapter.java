package app.cache.diaginfo.adapter;

import androidx.fragment.app.Fragment;

import b.l.a.g_2;
import b.l.a.n;

import java.util.List;

/**
 * @Description Fragment列表的页面适配器
 */
public class FragmentListPagerAdapter extends n {

    /**
     * fragment集合
     */
    public List<Fragment> fragments;

    public FragmentListPagerAdapter(g_2 fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from the superclass; no page gets its own title here.
        return super.getPageTitle(position);
    }
}
