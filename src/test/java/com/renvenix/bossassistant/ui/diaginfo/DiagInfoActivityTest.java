package com.renvenix.bossassistant.ui.diaginfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.bossassistant.MainActivity;
import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.testing.StandInBackEnd;
import com.renvenix.bossassistant.ui.diaginfo.fragment.FunctionStatisticsFragment;
import com.renvenix.bossassistant.ui.diaginfo.fragment.SoftpackageStatisticsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static com.renvenix.bossassistant.testing.Screens.fragment;
import static com.renvenix.bossassistant.testing.Screens.row;
import static com.renvenix.bossassistant.testing.Screens.rows;
import static com.renvenix.bossassistant.testing.Screens.settle;
import static com.renvenix.bossassistant.testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the tool detail opened from the home row of 986790000001 (this month 4 records, 132 min). */
@RunWith(RobolectricTestRunner.class)
public class DiagInfoActivityTest {
    @Rule
    public StandInBackEnd backEnd = new StandInBackEnd();

    @Test
    public void toolRowOpensRankingsMonthTotalsAndMonthPicker() throws Exception {
        // The intent returned by signIn is the one the login screen started, so MainActivity is
        // built as a real login would open it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StandInBackEnd.signIn("boss01", "boss123")).setup().get();
        RecyclerView tools = main.findViewById(R.id.recycler_view);
        settle(main, () -> rows(tools).size() == 4);
        for (int i = 0; i < tools.getChildCount(); i++) {
            // Only the row whose texts include the serial is clicked; the activity it starts is
            // then taken from the main activity's shadow.
            if (texts(tools.getChildAt(i)).contains("986790000001")) tools.getChildAt(i).performClick();
        }
        Intent open = shadowOf(main).getNextStartedActivity();
        DiagInfoActivity detail = Robolectric.buildActivity(DiagInfoActivity.class, open).setup().get();

        Spinner serials = detail.findViewById(R.id.spinner_serial);
        RecyclerView functions = fragment(detail.getSupportFragmentManager(), FunctionStatisticsFragment.class)
                .requireView().findViewById(R.id.recycler_view);
        // Waits for both the four spinner serials and the three function rows, since the
        // assertions below read both.
        settle(detail, () -> serials.getAdapter().getCount() == 4 && rows(functions).size() == 3);
        assertEquals("986790000001", serials.getSelectedItem());
        // The expected pieces are bounded by '|', so "|12 min|" cannot match inside a longer value
        // such as "112 min".
        assertTrue(row(functions, "Local diagnosis").contains("|65 min|2 times|"));
        assertTrue(row(functions, "Reset").contains("|12 min|1 times|"));
        assertTrue(row(functions, "Remote diagnosis").contains("|55 min|1 times|"));
        assertEquals("4", text(detail, R.id.tv_month_count));
        assertEquals("132", text(detail, R.id.tv_month_duration));

        detail.findViewById(R.id.tv_tab_softpackage).performClick();
        RecyclerView packages = fragment(detail.getSupportFragmentManager(), SoftpackageStatisticsFragment.class)
                .requireView().findViewById(R.id.recycler_view);
        settle(detail, () -> rows(packages).size() == 4);
        assertTrue(row(packages, "BMW X3 2020").contains("|12 min|1 times|"));

        // back on the function page, the title bar's month picker asks for last month
        detail.findViewById(R.id.tv_tab_function).performClick();
        // Calendar.add carries into the year, so in January this gives December of the year
        // before.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        detail.findViewById(R.id.tv_title_month).performClick();
        // The picker's date is set directly, and the latest dialog's positive button then confirms
        // it as a tap would.
        detail.timePicker.setDate(last);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(detail, () -> "2".equals(text(detail, R.id.tv_month_count)));
        // Calendar.MONTH counts from 0, hence the +1; "%02d" pads it, so month index 2 gives
        // "-03".
        String month = String.format("%d-%02d", last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1);
        assertEquals(month, text(detail, R.id.tv_title_month));
        assertEquals(month + "-01", text(detail, R.id.tv_start_time));
        // getActualMaximum gives that month's length, so a 30-day month expects "-30" and a leap
        // February "-29".
        assertEquals(month + "-" + last.getActualMaximum(Calendar.DAY_OF_MONTH), text(detail, R.id.tv_end_time));
        assertEquals("83", text(detail, R.id.tv_month_duration));
        // The same RecyclerView found before the month change now holds two rows, which shows the
        // function list reloaded for last month.
        assertEquals(2, rows(functions).size());
    }

    /**
     * Reads a view's text as a String; an id that is not a TextView fails with ClassCastException.
     */
    static String text(DiagInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
