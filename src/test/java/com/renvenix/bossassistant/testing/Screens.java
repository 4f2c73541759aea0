package com.renvenix.bossassistant.testing;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.renvenix.bossassistant.R;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Reads what a screen shows: list rows, pie slices, texts; waits with the looper clock moving. */
public final class Screens {
    private Screens() {
    }

    /** Like StandInBackEnd.await, but moves the main looper's clock on, so delayed posts (500 ms, 2 s) run too. */
    public static void settle(Callable<Boolean> condition) throws Exception {
        settle(null, condition);
    }

    /**
     * As settle(condition), but moves the main looper's clock on, so delayed posts (500 ms, 2 s) run
     * too, and lays the activity's window out (pagers create their pages when measured).
     */
    public static void settle(Activity activity, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (activity != null) {
                View window = activity.getWindow().getDecorView();
                window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                window.layout(0, 0, 1080, 1920);
            }
            if (Boolean.TRUE.equals(condition.call())) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** The texts of each row of a list, after a layout pass. */
    public static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    /** The row that contains the text, or null. */
    public static String row(RecyclerView list, String part) {
        for (String row : rows(list)) if (row.contains(part)) return row;
        return null;
    }

    /** The shown texts under a view, each followed by "|". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** A pie chart page as "legend label=slice value" lines (null when the chart has no data). */
    public static List<String> pie(Fragment page) {
        PieChart chart = page.requireView().findViewById(R.id.bar_chart);
        ViewGroup legend = page.requireView().findViewById(R.id.layout_right);
        if (chart.getData() == null) return null;
        List<PieEntry> entries = chart.getData().getDataSet().getEntries();
        List<String> slices = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            slices.add(texts(legend.getChildAt(i)).replace("|", "") + "=" + (int) entries.get(i).getValue());
        }
        return slices;
    }

    /** A finger pulling the view down from its top (pull to refresh). */
    public static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        for (int y = 10; y <= 1500; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 300, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, 300, 1500, 0));
    }

    public static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** A call to the stand-in server made outside the app (as another device would), e.g. "SolriDexService/bossAssistant/snRemark?sn=..". */
    public static void callServer(String pathAndQuery) throws Exception {
        new URL(System.getProperty("bossassistant.server") + "/" + pathAndQuery).openStream().close();
    }
}
