/*
 * Builds a pie chart of per-make counts for the selected period, with a hand-made legend beside
 * it. The date and product view models come from the activity, so sibling fragments share them.
 * The statistics view model belongs to this fragment. Three observers are each handed this
 * fragment, and populateChart is the static entry point that turns a list into slices and legend
 * rows. The chart is styled once in onActivityCreated, and every later refresh replaces only its
 * data.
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

import app.common.ResourceLiveData;
import app.common.record.SolriDex;
import app.solridex.observer.MakesPieDataObserver;
import app.solridex.observer.MakesPieTimeObserver;
import app.solridex.observer.MakesPieUploadObserver;
import app.diag.viewmodel.DiagDateViewModel;
import app.diag.viewmodel.DiagStatisticsViewModel;
import app.ui.viewmodel.ProductViewModel;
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

public class MakesPieChartFragment extends BaseFragment {
    public String month;
    /**
     * Filled from rootView in onActivityCreated, so it is null until then; populateChart must not
     * run earlier.
     */
    public PieChart pieChart;
    /**
     * populateChart clears this layout on every refresh but adds legend rows only to rightLayout.
     */
    public LinearLayout leftLayout;
    public LinearLayout rightLayout;
    /**
     * Scoped to the activity, so the same instance and selected date are seen by every fragment
     * hosted there.
     */
    public DiagDateViewModel dateViewModel;
    /**
     * Scoped to this fragment, so its data holder lives and dies with this fragment rather than
     * the activity.
     */
    public DiagStatisticsViewModel makesViewModel;
    public ProductViewModel productViewModel;
    public boolean pendingLoad;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dateViewModel = new ViewModelProvider(requireActivity()).get(DiagDateViewModel.class);
        makesViewModel = new ViewModelProvider(this).get(DiagStatisticsViewModel.class);
        productViewModel = new ViewModelProvider(requireActivity()).get(ProductViewModel.class);

        // Relies on rootView having been inflated by createView; the chart view uses the id
        // bar_chart in the shared pie layout.
        pieChart = rootView.findViewById(R.id.bar_chart);
        leftLayout = rootView.findViewById(R.id.layout_left);
        rightLayout = rootView.findViewById(R.id.layout_right);

        pieChart.setUsePercentValues(false);
        pieChart.setExtraOffsets(5, 5, 5, 5);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);
        // Slice labels are turned off and the built-in legend draws no shapes, because
        // populateChart builds its own legend rows with matching colours.
        pieChart.setDrawEntryLabels(false);
        pieChart.setNoDataText(context.getString(R.string.empty_data));
        pieChart.getLegend().setForm(Legend.LegendForm.NONE);
        pieChart.setTransparentCircleColor(Color.YELLOW);
        pieChart.setTransparentCircleAlpha(300);
        pieChart.setTransparentCircleRadius(61f);

        // The holder is created only when absent, so a view model that outlived a recreated view
        // keeps its existing holder and data.
        if (makesViewModel.makesLive == null) {
            makesViewModel.makesLive = new ResourceLiveData<>();
        }
        // All three observers are tied to the view lifecycle, so they detach when the view is
        // destroyed. Each receives this fragment so it can reach its views and populateChart.
        makesViewModel.makesLive.observe(getViewLifecycleOwner(), new MakesPieDataObserver(this));
        productViewModel.getProductsResult().observe(getViewLifecycleOwner(), new MakesPieUploadObserver(this));
        dateViewModel.getDateLive().observe(getViewLifecycleOwner(), new MakesPieTimeObserver(this));
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.
                fragment_pie_chart, container, false);
        return rootView;
    }

    /**
     * Clears both legend layouts, then builds at most ten slices from the head of the list. Each
     * slice value is getCount and its legend row shows getMake. A null or empty list leaves data
     * null, so the chart falls back to its no-data text.
     */
    public static void populateChart(MakesPieChartFragment pieChartFragment, List<SolriDex> list) {
        pieChartFragment.leftLayout.removeAllViews();
        pieChartFragment.rightLayout.removeAllViews();
        PieData data = null;
        if (list != null && !list.isEmpty()) {
            int length = list.size();
            // Only the first ten items are charted. With 14 items, items 10 to 13 are dropped
            // rather than merged into another slice.
            if (length > 10) {
                length = 10;
            }
            ArrayList<PieEntry> entries = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                SolriDex makes = list.get(i);
                // The label is empty because slice labels are hidden; the make name appears only
                // in the side legend.
                PieEntry entry = new PieEntry(makes.getCount(), "");
                entries.add(entry);
                // The legend swatch uses the same index i as the slice colour, so
                // ChartColors.colors needs at least as many entries as charted items, up to ten.
                View layout = AppUtils.createLegendRow(pieChartFragment.context, makes.getMake(),
                        ChartColors.colors[i]);
                pieChartFragment.rightLayout.addView(layout);
            }
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);
            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            ArrayList<Integer> colors = new ArrayList<>();
            // The full palette is passed, and the data set colours entries in index order. Slice i
            // therefore gets colors[i], matching legend row i.
            for (int c : ChartColors.colors) {
                colors.add(c);
            }
            dataSet.setColors(colors);
            // Values are drawn outside the slices and joined to them by a two-part line; part one
            // starts at 80% of the radius.
            dataSet.setValueLinePart1OffsetPercentage(80f);
            dataSet.setValueLinePart1Length(0.3f);
            dataSet.setValueLinePart2Length(0.6f);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

            data = new PieData(dataSet);
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.BLACK);
        }
        // The chart is invalidated after setData so the new data, or the empty state, is redrawn
        // at once.
        pieChartFragment.pieChart.setData(data);
        pieChartFragment.pieChart.invalidate();
    }
}
