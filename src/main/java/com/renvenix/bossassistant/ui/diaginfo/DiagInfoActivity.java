/*
 * Shows one tool's usage rankings on two pager pages, functions first and software packages
 * second, for the serial number passed in the "serial" extra. onCreate builds a separate
 * QueryRecord for each page and posts both into SerialInfoViewModel under that serial. The page
 * fragments observe those same LiveData through this activity's public fields. The header month
 * and date labels come from the function query. SerialListObserver watches ProductViewModel's
 * product list and receives this activity, so it can reach the public serialNos and
 * serialNoAdapter.
 */
package com.renvenix.bossassistant.ui.diaginfo;

import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.lifecycle.ViewModelProvider;

import app.util.AppUtils;

import app.cache.diaginfo.DiagDateSelectListener;
import app.cache.diaginfo.DiagInfoItemSelectListener;
import app.cache.diaginfo.SerialListObserver;
import app.cache.diaginfo.adapter.FragmentListPagerAdapter;
import app.cache.diaginfo.adapter.SerialNoAdapter;
import app.common.record.QueryRecord;
import app.ui.viewmodel.ProductViewModel;
import app.ui.viewmodel.SerialInfoViewModel;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.base.BaseActivity;
import com.renvenix.bossassistant.ui.diaginfo.fragment.FunctionStatisticsFragment;
import com.renvenix.bossassistant.ui.diaginfo.fragment.SoftpackageStatisticsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备详情：序列号、月份，功能（tab 0）与软件包（tab 1）排行
 */
public class DiagInfoActivity extends BaseActivity {
    public SerialInfoViewModel serialInfoViewModel;
    public ProductViewModel productViewModel;
    public String serialNo;
    /**
     * Starts with only the serial from the intent; the spinner shows this list through
     * serialNoAdapter.
     */
    public List<String> serialNos = new ArrayList<>();
    public SerialNoAdapter serialNoAdapter;
    public long selectedTime;
    public TextView startTimeView;
    public TextView endTimeView;
    /**
     * Index of the visible pager page: 0 for functions, 1 for software packages. The page change
     * listener keeps it current, including after tab clicks.
     */
    public int currentTab;
    public QueryRecord functionQuery;
    public QueryRecord softpackageQuery;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diag_info);
        initViews();
        serialInfoViewModel = new ViewModelProvider(this).get(SerialInfoViewModel.class);
        serialNo = getIntent().getStringExtra("serial");
        // 两个tab各自的查询条件，交给各自的LiveData
        functionQuery = QueryRecord.getInstance();
        functionQuery.setSerialNo(serialNo);
        softpackageQuery = QueryRecord.getInstance();
        softpackageQuery.setSerialNo(serialNo);
        // postValue hands the value over on the main thread later. LiveData keeps the latest
        // value, so the fragments still receive it when they observe the same serial's LiveData
        // after onCreate.
        serialInfoViewModel.getQuery(serialNo).postValue(functionQuery);
        serialInfoViewModel.getSoftpackageQuery(serialNo).postValue(softpackageQuery);

        // monthView and timePicker are not declared here, so they come from BaseActivity.
        monthView.setText(functionQuery.getMonthStr());
        startTimeView = findViewById(R.id.tv_start_time);
        endTimeView = findViewById(R.id.tv_end_time);
        startTimeView.setText(functionQuery.getStartTimeStr());
        endTimeView.setText(functionQuery.getEndTimeStr());
        // 标题栏月份点击时显示本页的时间选择
        timePicker = AppUtils.createMonthPicker(this, new DiagDateSelectListener(this));

        //序列号下拉列表
        serialNos.add(serialNo);
        serialNoAdapter = new SerialNoAdapter(serialNos);
        Spinner spinner = findViewById(R.id.spinner_serial);
        spinner.setAdapter(serialNoAdapter);
        spinner.setOnItemSelectedListener(new DiagInfoItemSelectListener(this));

        // This list order fixes the page indexes that onClick and currentTab rely on.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new FunctionStatisticsFragment());
        fragments.add(new SoftpackageStatisticsFragment());
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
            }
        });
        // The activity is the click listener for both tabs; any other id falls through to
        // BaseActivity.onClick.
        findViewById(R.id.tv_tab_function).setOnClickListener(this);
        findViewById(R.id.tv_tab_softpackage).setOnClickListener(this);

        productViewModel = new ViewModelProvider(this).get(ProductViewModel.class);
        productViewModel.getProductsResult().observe(this, new SerialListObserver(this));
        productViewModel.loadProducts();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_function:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_tab_softpackage:
                viewPager.setCurrentItem(1);
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
