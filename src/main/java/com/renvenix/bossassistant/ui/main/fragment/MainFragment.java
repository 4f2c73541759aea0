/*
 * Builds the home screen: a ViewPager of three pie-chart pages with a matching strip of tab views,
 * a list of history records and a pull-to-refresh layout. The tabs and fragments lists are filled
 * in the same order, and onClick and onPageSelected keep the active tab and the strip's scroll in
 * step with the page. Data arrives through observers: MainDataObserver watches the statistics news
 * LiveData and MainPieObserver watches the shared product list, while MainRefreshListener and
 * delayRefresh handle pulls. When the page becomes visible more than ten minutes after the last
 * refresh, setUserVisibleHint resets the date range and reloads the products.
 */
package com.renvenix.bossassistant.ui.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.lifecycle.ViewModelProvider;

import app.util.AppUtils;

import app.cache.diaginfo.adapter.FragmentListPagerAdapter;
import app.diag.viewmodel.DiagStatisticsViewModel;
import app.diagnose.history.DeviceHistoryAdapter;
import app.solridex.observer.MainDataObserver;
import app.solridex.observer.MainDelayedRefreshTask;
import app.solridex.observer.MainPieObserver;
import app.solridex.observer.MainRefreshListener;
import app.ui.viewmodel.ProductViewModel;
import app.common.ApiError;
import app.common.ResourceLiveData;
import app.common.product.RegisteredProduct;
import app.util.ToastUtil;

import com.renvenix.bossassistant.MainActivity;
import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Description:程序首页
 *
 */
public class MainFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    public HorizontalScrollView tabScroll;
    public ViewPager viewPager;
    /**
     * Index i of tabs matches page i of the pager; onPageSelected and the tab clicks rely on that
     * order.
     */
    public List<View> tabs;
    public List<Fragment> fragments;

    public View recordTab;
    public View makeTab;
    public View reportTab;
    public RecyclerView recyclerView;
    public DeviceHistoryAdapter historyAdapter;
    public ProductViewModel productViewModel;
    public DiagStatisticsViewModel statisticsViewModel;
    public SmartRefreshLayout refreshLayout;
    public List<RegisteredProduct> products;
    /**
     * Starts set so the first product list also loads the latest records.
     */
    public boolean pendingLoad = true;
    /**
     * Starts at construction time, so the page does not reload when it becomes visible within its
     * first ten minutes.
     */
    public long lastRefreshTime = System.currentTimeMillis();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Activity-scoped, so this fragment and the chart pages that ask the activity's provider
        // share one product list and its result LiveData.
        productViewModel = new ViewModelProvider(requireActivity()).get(ProductViewModel.class);
        // Scoped to this fragment, so its news LiveData is separate from the statistics model that
        // each chart page scopes to itself.
        statisticsViewModel = new ViewModelProvider(this).get(DiagStatisticsViewModel.class);

        fragments = new ArrayList<Fragment>();
        //创建分页
        Fragment recordFragment = Fragment.instantiate(context, SolriDexPieChartFragment.class.getName());
        fragments.add(recordFragment);
        Fragment makeFragment = Fragment.instantiate(context, MakesPieChartFragment.class.getName());
        fragments.add(makeFragment);
        Fragment reportFragment = Fragment.instantiate(context, ReportPieChartFragment.class.getName());
        fragments.add(reportFragment);

        tabs = new ArrayList<View>();
        recordTab = rootView.findViewById(R.id.layout_diag_record);
        recordTab.setOnClickListener(this);
        tabs.add(recordTab);
        makeTab = rootView.findViewById(R.id.layout_diag_make);
        makeTab.setOnClickListener(this);
        tabs.add(makeTab);
        reportTab = rootView.findViewById(R.id.layout_diag_report);
        reportTab.setOnClickListener(this);
        tabs.add(reportTab);


        viewPager = rootView.findViewById(R.id.view_pager);
        FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // With three pages and a limit of three, every page stays alive while another one is
        // shown.
        viewPager.setOffscreenPageLimit(tabs.size());
        // The first tab is activated by hand because page 0 appears without a page change to
        // trigger onPageSelected.
        recordTab.setActivated(true);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // The history list starts without data.
        historyAdapter = new DeviceHistoryAdapter(null);
        recyclerView.setAdapter(historyAdapter);

        if (statisticsViewModel.newsLive == null) {
            // Created only when missing, so an existing LiveData is kept.
            statisticsViewModel.newsLive = new ResourceLiveData<>();
        }
        statisticsViewModel.newsLive.observe(getViewLifecycleOwner(), new MainDataObserver(this));
        productViewModel.getProductsResult().observe(getViewLifecycleOwner(), new MainPieObserver(this));

        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new MainRefreshListener(this));

        tabScroll = rootView.findViewById(R.id.tab_scroll);

        showTitleView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_diag_record:
                viewPager.setCurrentItem(0);
                // The record tab scrolls the strip back to its start; the make tab leaves the
                // strip where it is.
                tabScroll.scrollTo(recordTab.getScrollX(), tabScroll.getScrollY());
                break;

            case R.id.layout_diag_make:
                viewPager.setCurrentItem(1);
                break;
            case R.id.layout_diag_report:
                viewPager.setCurrentItem(2);
                // The report tab scrolls toward the end of the strip, and HorizontalScrollView
                // clamps the value to its scroll range.
                tabScroll.scrollTo(reportTab.getScrollX() + reportTab.getWidth(), tabScroll.getScrollY());
                break;

            default:
                break;

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the tab at the selected position ends up activated.
        for (int i = 0; i < tabs.size(); i++) {
            View tab = tabs.get(i);
            if (position == i) {
                tab.setActivated(true);
            } else {
                tab.setActivated(false);
            }
        }
        // Only the first and last pages move the strip; the middle page keeps the current scroll.
        if (position == 0) {
            tabScroll.scrollTo(recordTab.getScrollX(), tabScroll.getScrollY());
        } else if (position == tabs.size() - 1) {
            tabScroll.scrollTo(tabs.get(tabs.size() - 1).getScrollX() + tabs.get(tabs.size() - 1).getWidth(),
                    tabScroll.getScrollY());
        }
    }

    public static void delayRefresh(MainFragment fragment, boolean success) {
        // Posts MainDelayedRefreshTask on the refresh layout with the success flag, to run 2000 ms
        // later.
        fragment.refreshLayout.postDelayed(new MainDelayedRefreshTask(fragment, success), 2000);
    }

    @Override
    public void showError(int tagId, Throwable error) {
        // Only an ApiError on this tag gets the news failure toast; every other case falls through
        // to the base handler.
        if (tagId == 1012151
                && error instanceof ApiError) {
            ToastUtil.showToast(context, R.string.query_diag_news_failure);
        } else {
            super.showError(tagId, error);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before createView, so nothing runs until rootView exists and the
        // page is visible.
        if (rootView != null && isVisibleToUser) {
            showTitleView();
            //页面显示且距上次刷新超过十分钟时重新请求数据
            if (System.currentTimeMillis() - lastRefreshTime > 600000) {
                ((MainActivity) getActivity()).rangeFilter.setDate(AppUtils.getCurrentYear(), AppUtils.getCurrentMonth());
                // Ten minutes is 600000 ms, so a page refreshed at t and shown again at t plus
                // eleven minutes gets here. By this point the date range has been reset to the
                // current year and month, which needs a MainActivity host. pendingLoad then makes
                // the next product result also load records.
                pendingLoad = true;
                productViewModel.loadProducts();
                // The timer restarts when the reload is requested, not when its data arrives.
                lastRefreshTime = System.currentTimeMillis();
            }
        }
    }
}
