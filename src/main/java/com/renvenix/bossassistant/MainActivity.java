package com.renvenix.bossassistant;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.cache.base.ThreadSwitchViewModel;
import app.cache.diaginfo.adapter.FragmentListPagerAdapter;
import app.common.StorageConfig;
import app.config.ConfigResponse;
import app.diag.viewmodel.DiagDateViewModel;

import com.example.assistant.database.UrlConfigDaoImpl;
import com.renvenix.bossassistant.db.AppDataBase;
import com.renvenix.bossassistant.network.config.UrlConfigService;
import com.renvenix.bossassistant.network.retrofitService.RetrofitClient;
import com.renvenix.bossassistant.ui.base.BaseActivity;
import com.renvenix.bossassistant.ui.diaginfo.fragment.DiagnInfoFragment;
import com.renvenix.bossassistant.ui.main.fragment.MainFragment;
import com.renvenix.bossassistant.ui.more.fragment.MoreFragment;
import com.renvenix.bossassistant.ui.report.fragment.ReportListFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.DisposableObserver;

/**
 * Opened after login. Hosts the home, records, reports and more pages in a ViewPager with a tab
 * bar below; the month picked in the title bar goes to rangeFilter, which the charts observe.
 */
public class MainActivity extends BaseActivity {
    public DiagDateViewModel rangeFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        updateUserIcon();
        // The title bar's month picker sets the date on BaseActivity's view model.
        rangeFilter = viewModel;
        loadUrlConfigs();

        // The page order matches the order of the tab buttons.
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new MainFragment());
        fragments.add(new DiagnInfoFragment());
        fragments.add(new ReportListFragment());
        fragments.add(new MoreFragment());

        final ViewPager viewPager = findViewById(R.id.main_pager);
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOffscreenPageLimit(fragments.size());
        final RadioGroup tabs = findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                viewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)), false);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabs.check(tabs.getChildAt(position).getId());
            }
        });
    }

    /** Stores the server's configured addresses (the privacy page's among them); after a failed call the defaults stay. */
    private void loadUrlConfigs() {
        ThreadSwitchViewModel.applySchedulers(RetrofitClient.getInstance().getService(UrlConfigService.class)
                .getUrlConfigs("YOUR_APP_ID", StorageConfig.version))
                .subscribe(new DisposableObserver<ConfigResponse>() {
                    @Override
                    public void onNext(ConfigResponse response) {
                        if (response.isSuccess()) {
                            ((UrlConfigDaoImpl) AppDataBase.getDatabase(getApplicationContext()).getUrlConfigDao())
                                    .insertionAdapterOfUrlConfig.insert(response.getData().getUrls());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
