package com.renvenix.bossassistant;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.report.listener.RefreshListener;

import com.renvenix.bossassistant.testing.StandInBackEnd;
import com.renvenix.bossassistant.ui.diaginfo.fragment.DiagnInfoFragment;
import com.renvenix.bossassistant.ui.main.fragment.MainFragment;
import com.renvenix.bossassistant.ui.main.fragment.MakesPieChartFragment;
import com.renvenix.bossassistant.ui.main.fragment.ReportPieChartFragment;
import com.renvenix.bossassistant.ui.main.fragment.SolriDexPieChartFragment;
import com.renvenix.bossassistant.ui.report.ReportActivity;
import com.renvenix.bossassistant.ui.report.fragment.ReportListFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;

import static com.renvenix.bossassistant.testing.Screens.callServer;
import static com.renvenix.bossassistant.testing.Screens.fragment;
import static com.renvenix.bossassistant.testing.Screens.pie;
import static com.renvenix.bossassistant.testing.Screens.pull;
import static com.renvenix.bossassistant.testing.Screens.row;
import static com.renvenix.bossassistant.testing.Screens.rows;
import static com.renvenix.bossassistant.testing.Screens.settle;
import static com.renvenix.bossassistant.testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pages of MainActivity for boss01 (4 tools; this month 4, 3 and 1 records and 2, 1 and 1 reports):
 * home list (job 6), charts (7), month selector (8), records tab (10), reports tab (11).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public StandInBackEnd backEnd = new StandInBackEnd();

    MainActivity main;
    MainFragment home;
    RecyclerView tools;

    @Before
    public void openHome() throws Exception {
        // signIn returns the intent MainActivity is started with for that account.
        main = Robolectric.buildActivity(MainActivity.class, StandInBackEnd.signIn("boss01", "boss123")).setup().get();
        tools = main.findViewById(R.id.recycler_view);
        // Waits until all four tools have rows before the home fragment is looked up.
        settle(main, () -> rows(tools).size() == 4);
        // The home fragment is fetched after the wait, once the activity has added it.
        home = fragment(main.getSupportFragmentManager(), MainFragment.class);
    }

    @Test
    public void toolsListShowsLatestDiagnosisAndMonthTotalsAndRefreshes() throws Exception {
        assertTrue(row(tools, "986790000001").contains("|Bay 1|"));
        // Tool 0001 has 4 records this month totalling 132 minutes.
        assertTrue(row(tools, "986790000001").contains("|4 times|132 min|"));
        assertTrue(row(tools, "986790000002").contains("|3 times|118 min|"));
        assertTrue(row(tools, "986790000003").contains("|Road van|"));
        // Tool 0003's single record runs from 17:15 to 17:37, which is 22.0 min, so its month
        // total is 1 time and 22 min.
        assertTrue(row(tools, "986790000003").contains("17:15~17:37|22.0 min|Volkswagen|Passat|2015|1 times|22 min|"));
        // a tool with no records this month still gets its row
        assertEquals("Serial No.: 986790000004||0 times|0 min|", row(tools, "986790000004"));

        // the remark changes elsewhere; pulling the list down shows it
        SmartRefreshLayout refresh = home.refreshLayout;
        // The refresh layout must be idle first, or the pull gesture is not treated as a new
        // refresh.
        settle(main, () -> refresh.getState() == RefreshState.None);
        // The remark is changed by a direct server call, so the app only learns of it by
        // reloading.
        callServer("SolriDexService/bossAssistant/snRemark?sn=986790000002&userId=10001&remark=Bay2");
        pull(refresh);
        settle(main, () -> row(tools, "986790000002").contains("|Bay2|"));
    }

    @Test
    public void pieChartsShowRecordsMakesAndReportsWithLegends() throws Exception {
        // The reports chart is the third slot; the test waits until it has data.
        settle(main, () -> pies()[2] != null);
        // The slices 4, 3 and 1 match the home rows' monthly record counts, 8 records in all.
        assertEquals("[986790000001=4, 986790000002=3, 986790000003=1]", pies()[0]);
        // The makes chart has four makes with 2 records each, which also adds up to 8.
        assertEquals("[BMW=2, Benz=2, Toyota=2, Volkswagen=2]", pies()[1]);
        // The report slices 2, 1 and 1 total 4, the same total the reports tab shows.
        assertEquals("[986790000001=2, 986790000002=1, 986790000003=1]", pies()[2]);
    }

    @Test
    public void pickingAMonthInTheTitleBarReloadsTheCharts() throws Exception {
        settle(main, () -> pies()[2] != null);
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        main.findViewById(R.id.tv_title_month).performClick();
        // The picker's date is set directly, and the dialog's positive button then confirms it.
        main.timePicker.setDate(last);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Calendar counts months from 0, hence the +1. %02d pads the month, so a month index of 8
        // prints as 09.
        String month = String.format("%d-%02d", last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1);
        TextView title = main.findViewById(R.id.tv_title_month);
        settle(main, () -> month.equals(title.getText().toString()));
        // The three charts load on their own requests: wait for the last month's in each.
        settle(main, () -> "[986790000001=1, 986790000002=1]".equals(pies()[2])
                && "[BMW=1, Benz=1, Toyota=1, Volkswagen=1]".equals(pies()[1])
                && "[986790000001=2, 986790000002=1, 986790000003=1]".equals(pies()[0]));
        // After the wait, the earlier month gives the records chart 2, 1 and 1 and each make 1.
        assertEquals("[986790000001=2, 986790000002=1, 986790000003=1]", pies()[0]);
        assertEquals("[BMW=1, Benz=1, Toyota=1, Volkswagen=1]", pies()[1]);
    }

    @Test
    public void recordsTabListsLatestRecordsAndRefreshes() throws Exception {
        // Switching to the records tab adds DiagnInfoFragment to the activity's fragments.
        main.findViewById(R.id.tab_records).performClick();
        DiagnInfoFragment page = fragment(main.getSupportFragmentManager(), DiagnInfoFragment.class);
        RecyclerView records = page.requireView().findViewById(R.id.recycler_view);
        // The records list has three rows, one fewer than the four tools on the home list.
        settle(main, () -> rows(records).size() == 3);
        assertTrue(row(records, "986790000001").contains("|Bay 1|"));
        assertTrue(row(records, "986790000003").contains("|Road van|"));

        callServer("SolriDexService/bossAssistant/snRemark?sn=986790000003&userId=10001&remark=Van2");
        // The server change comes first, then the test waits for the layout to go idle before
        // pulling.
        settle(main, () -> page.refreshLayout.getState() == RefreshState.None);
        pull(page.refreshLayout);
        settle(main, () -> row(records, "986790000003").contains("|Van2|"));
    }

    @Test
    public void reportsTabListsTheMonthsReportsWithTotalAndOpensOne() throws Exception {
        main.findViewById(R.id.tab_reports).performClick();
        ReportListFragment page = fragment(main.getSupportFragmentManager(), ReportListFragment.class);
        RecyclerView reports = page.requireView().findViewById(R.id.recycler_view);
        // The four rows match this month's 2 + 1 + 1 reports.
        settle(main, () -> rows(reports).size() == 4);
        assertEquals("4", ((TextView) page.requireView().findViewById(R.id.tv_total)).getText().toString());
        // load more: page 1 again holds nothing new, so the list stays and paging ends
        new RefreshListener(page).onLoadMore(page.refreshLayout);
        // The test waits for page state 1 after the load-more, then expects the no-more-data flag
        // and an unchanged row count.
        settle(main, () -> page.viewModel.pageState.getValue().state == 1);
        assertTrue(page.viewModel.pageState.getValue().noMoreData);
        assertEquals(4, rows(reports).size());

        for (int i = 0; i < reports.getChildCount(); i++) {
            // Clicks the row whose texts include this VIN, which should start the report screen.
            if (texts(reports.getChildAt(i)).contains("WBA00000000000001")) reports.getChildAt(i).performClick();
        }
        Intent open = shadowOf(main).getNextStartedActivity();
        // The started intent carries the report's page address in its "url" extra.
        assertTrue(open.getStringExtra("url").endsWith("/report/5001"));
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, open).setup().get();
        // The report screen counts as loaded once its WebView's last loaded URL equals that extra.
        settle(report, () -> open.getStringExtra("url").equals(shadowOf(webView(report.getWindow().getDecorView())).getLastLoadedUrl()));
    }

    /**
     * Depth-first search that returns the first WebView under the view, or null when there is
     * none.
     */
    static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The three chart pages as their sorted slices (ties come in any order). */
    String[] pies() {
        // The slots are ordered records, makes, reports. Each slot is null until its chart has
        // data, which lets settle poll them.
        FragmentManager pages = home.getChildFragmentManager();
        return new String[]{sorted(pie(fragment(pages, SolriDexPieChartFragment.class))),
                sorted(pie(fragment(pages, MakesPieChartFragment.class))),
                sorted(pie(fragment(pages, ReportPieChartFragment.class)))};
    }

    static String sorted(List<String> slices) {
        // The TreeSet sorts the slices, so equal counts compare the same whatever order the chart
        // gives. A null list passes through as null.
        return slices == null ? null : new TreeSet<>(slices).toString();
    }
}
