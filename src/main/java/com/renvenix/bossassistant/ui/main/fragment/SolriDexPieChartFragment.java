/*
 * Draws a pie chart of record counts per serial number, with one legend row per slice in the
 * right-hand layout. onActivityCreated styles the chart and attaches three observers:
 * SolriDexDataObserver on this fragment's serial LiveData, SolriDexUploadObserver on the shared
 * product list and SolriDexTimeObserver on the activity-scoped date. populateChart is static and
 * takes the fragment as a parameter, and it redraws the chart and the legend together.
 */
package com.renvenix.bossassistant.ui.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import app.util.AppUtils;

import app.diag.viewmodel.DiagDateViewModel;
import app.diag.viewmodel.DiagStatisticsViewModel;
import app.solridex.observer.SolriDexDataObserver;
import app.solridex.observer.SolriDexTimeObserver;
import app.solridex.observer.SolriDexUploadObserver;
import app.ui.viewmodel.ProductViewModel;
import app.common.ResourceLiveData;
import app.common.record.SolriDex;
import client.base.app.util.ChartColors;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.base.BaseFragment;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Description:诊断记录统计饼状图
 *
 */
public class SolriDexPieChartFragment extends BaseFragment {

    public PieChart pieChart;
    public LinearLayout leftLayout;
    public LinearLayout rightLayout;
    public DiagDateViewModel dateViewModel;
    public DiagStatisticsViewModel statisticsViewModel;
    public ProductViewModel productViewModel;
    public String month;
    public boolean pendingLoad;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pie_chart, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The date and product models come from the activity's provider and are shared across its
        // fragments, while the statistics model belongs to this fragment alone.
        dateViewModel = new ViewModelProvider(requireActivity()).get(DiagDateViewModel.class);
        statisticsViewModel = new ViewModelProvider(this).get(DiagStatisticsViewModel.class);
        productViewModel = new ViewModelProvider(requireActivity()).get(ProductViewModel.class);

        pieChart = rootView.findViewById(R.id.bar_chart);
        leftLayout = rootView.findViewById(R.id.layout_left);
        rightLayout = rootView.findViewById(R.id.layout_right);

        pieChart.setUsePercentValues(false);
        pieChart.setExtraOffsets(5, 5, 5, 5);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        Description description = new Description();
        // An empty description keeps the chart from drawing its default description label.
        description.setText("");//描述
        pieChart.setDescription(description);
        // Slice labels are off, so serial numbers appear only in the legend rows.
        pieChart.setDrawEntryLabels(false);
        // Shown whenever populateChart sets null data.
        pieChart.setNoDataText(context.getString(R.string.empty_data));
        pieChart.getLegend().setForm(Legend.LegendForm.NONE);
        pieChart.setTransparentCircleColor(Color.YELLOW);
        pieChart.setTransparentCircleAlpha(300);//设置透明圆透明度
        pieChart.setTransparentCircleRadius(61f);

        if (statisticsViewModel.serialLive == null) {
            // Created only when missing, so an existing LiveData is kept.
            statisticsViewModel.serialLive = new ResourceLiveData<>();
        }
        statisticsViewModel.serialLive.observe(getViewLifecycleOwner(), new SolriDexDataObserver(this));
        productViewModel.getProductsResult().observe(getViewLifecycleOwner(), new SolriDexUploadObserver(this));
        dateViewModel.getDateLive().observe(getViewLifecycleOwner(), new SolriDexTimeObserver(this));
    }

    /**
     * Rebuilds the chart and its legend from records. A null or empty list leaves pieData null,
     * so the chart shows the empty_data text.
     */
    public static void populateChart(SolriDexPieChartFragment fragment, List<SolriDex> records) {
        // Both legend layouts are cleared on every call so rows from an earlier redraw do not pile
        // up; only the right one is refilled.
        fragment.leftLayout.removeAllViews();
        fragment.rightLayout.removeAllViews();
        PieData pieData = null;
        if (records != null && !records.isEmpty()) {
            int size = records.size();
            // At most ten slices are drawn, so with fourteen records only the first ten get a
            // slice and a legend row. ChartColors.colors needs at least as many entries as the
            // slices drawn.
            if (size > 10) {
                size = 10;
            }
            ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
            for (int i = 0; i < size; i++) {
                SolriDex record = records.get(i);
                // Each slice's value is the record's count, with an empty label.
                entries.add(new PieEntry(record.getCount(), ""));
                fragment.rightLayout.addView(AppUtils.createLegendRow(fragment.context, record.getSerialNo(),
                        ChartColors.colors[i]));
            }

            PieDataSet pieDataSet = new PieDataSet(entries, "");
            pieDataSet.setSliceSpace(3.0f);
            pieDataSet.setSelectionShift(5.0f);
            // Values are drawn outside the slices, joined to them by lines whose first part starts
            // at 80 percent of the radius.
            pieDataSet.setXValuePosition(
                    PieDataSet.ValuePosition.OUTSIDE_SLICE); //布局方式
            pieDataSet.setValueLinePart1OffsetPercentage(80.0f);
            pieDataSet.setValueLinePart1Length(0.3f);
            pieDataSet.setValueLinePart2Length(0.6f);

            pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

            ArrayList<Integer> colors = new ArrayList<Integer>();
            // The whole palette is handed over, and the chart uses color i for slice i, which
            // matches ChartColors.colors[i] on legend row i.
            for (int c : ChartColors.colors) {
                colors.add(c);
            }

            pieDataSet.setColors(colors);//声明获取的自定义颜色
            pieData = new PieData(pieDataSet);
            pieData.setValueFormatter(new PercentFormatter());
            pieData.setValueTextSize(11f);
            pieData.setValueTextColor(Color.BLACK);

        }
        // Null data clears the chart so the no-data text shows, and invalidate forces the redraw.
        fragment.pieChart.setData(pieData);
        fragment.pieChart.invalidate();
    }
}
