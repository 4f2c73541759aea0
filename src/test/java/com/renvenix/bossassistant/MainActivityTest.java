package com.renvenix.bossassistant;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.bossassistant.testing.StandInBackEnd;
import com.renvenix.bossassistant.ui.main.fragment.MainFragment;
import com.renvenix.bossassistant.ui.main.fragment.MakesPieChartFragment;
import com.renvenix.bossassistant.ui.main.fragment.ReportPieChartFragment;
import com.renvenix.bossassistant.ui.main.fragment.SolriDexPieChartFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TreeSet;

import static com.renvenix.bossassistant.testing.Screens.callServer;
import static com.renvenix.bossassistant.testing.Screens.fragment;
import static com.renvenix.bossassistant.testing.Screens.pie;
import static com.renvenix.bossassistant.testing.Screens.pull;
import static com.renvenix.bossassistant.testing.Screens.row;
import static com.renvenix.bossassistant.testing.Screens.rows;
import static com.renvenix.bossassistant.testing.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home page of boss01 (4 tools; this month 4, 3 and 1 records and 2, 1 and 1 reports): jobs 6, 7 and 8. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public StandInBackEnd backEnd = new StandInBackEnd();

    MainActivity main;
    MainFragment home;
    RecyclerView tools;

    @Before
    public void openHome() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, StandInBackEnd.signIn("boss01", "boss123")).setup().get();
        tools = main.findViewById(R.id.recycler_view);
        settle(main, () -> rows(tools).size() == 4);
        home = fragment(main.getSupportFragmentManager(), MainFragment.class);
    }

    @Test
    public void toolsListShowsLatestDiagnosisAndMonthTotalsAndRefreshes() throws Exception {
        assertTrue(row(tools, "986790000001").contains("|Bay 1|"));
        assertTrue(row(tools, "986790000001").contains("|4 times|132 min|"));
        assertTrue(row(tools, "986790000002").contains("|3 times|118 min|Diagnosed by: boss01|"));
        assertTrue(row(tools, "986790000003").contains("|Road van|"));
        assertTrue(row(tools, "986790000003").contains("|1 times|22 min|"));
        // a tool with no records this month still gets its row
        assertEquals("Serial No.: 986790000004||0 times|0 min|", row(tools, "986790000004"));

        // the remark changes elsewhere; pulling the list down shows it
        SmartRefreshLayout refresh = home.refreshLayout;
        settle(main, () -> refresh.getState() == RefreshState.None);
        callServer("SolriDexService/bossAssistant/snRemark?sn=986790000002&userId=10001&remark=Bay2");
        pull(refresh);
        settle(main, () -> row(tools, "986790000002").contains("|Bay2|"));
    }

    @Test
    public void pieChartsShowRecordsMakesAndReportsWithLegends() throws Exception {
        settle(main, () -> pies()[2] != null);
        assertEquals("[986790000001=4, 986790000002=3, 986790000003=1]", pies()[0]);
        assertEquals("[BMW=2, Benz=2, Toyota=2, Volkswagen=2]", pies()[1]);
        assertEquals("[986790000001=2, 986790000002=1, 986790000003=1]", pies()[2]);
    }

    @Test
    public void pickingAMonthInTheTitleBarReloadsTheCharts() throws Exception {
        settle(main, () -> pies()[2] != null);
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        main.findViewById(R.id.tv_title_month).performClick();
        main.timePicker.setDate(last);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String month = String.format("%d-%02d", last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1);
        TextView title = main.findViewById(R.id.tv_title_month);
        settle(main, () -> month.equals(title.getText().toString()));
        settle(main, () -> "[986790000001=1, 986790000002=1]".equals(pies()[2]));
        assertEquals("[986790000001=2, 986790000002=1, 986790000003=1]", pies()[0]);
        assertEquals("[BMW=1, Benz=1, Toyota=1, Volkswagen=1]", pies()[1]);
    }

    /** The three chart pages, each as its sorted-where-ties-are-unordered slices. */
    String[] pies() {
        String records = String.valueOf(pie(fragment(home.getChildFragmentManager(), SolriDexPieChartFragment.class)));
        java.util.List<String> makes = pie(fragment(home.getChildFragmentManager(), MakesPieChartFragment.class));
        java.util.List<String> reports = pie(fragment(home.getChildFragmentManager(), ReportPieChartFragment.class));
        return new String[]{records, makes == null ? null : new TreeSet<>(makes).toString(),
                reports == null ? null : reports.toString()};
    }
}
