/*
 * Covers mergeReports and buildReportParams. mergeReports folds a fetched page into model.reports,
 * skipping reports it already holds (new objects with an existing id count as held), and sets page
 * and pageState. buildReportParams turns a QueryRecord and the stored account into the signed
 * request map. viewModel() stores the account first, and reports() makes numbered reports so
 * overlaps are easy to trace.
 */
package app.report.viewmodel;

import android.app.Application;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.common.ResourceLiveData;
import app.common.record.QueryRecord;
import app.report.DiagnoseReport;
import app.util.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The report list's paging (mergeReports) and request (buildReportParams). */
@RunWith(RobolectricTestRunner.class)
public class ReportListViewModelTest {

    /**
     * The account values are stored before the model is built, so everything it reads from
     * AppPreferences is already in place. Each model also gets a fresh, empty reportListData.
     */
    static ReportListViewModel viewModel(int accountType, int role) {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences preferences = AppPreferences.getInstance(app);
        preferences.putString("user_id", "10001");
        preferences.putString("token", "tok");
        preferences.putInt("account_type", accountType);
        preferences.putInt("user_role", role);
        ReportListViewModel model = new ReportListViewModel(app);
        model.reportListData = new ResourceLiveData<>();
        return model;
    }

    /**
     * Ids run from from to to inclusive; reports(6, 25) gives 20 reports.
     */
    static List<DiagnoseReport> reports(int from, int to) {
        List<DiagnoseReport> list = new ArrayList<>();
        for (int id = from; id <= to; id++) {
            DiagnoseReport r = new DiagnoseReport();
            r.setDiagnoseReportId(id);
            list.add(r);
        }
        return list;
    }

    @Test
    public void mergeReportsPagesWithoutDuplicates() {
        ReportListViewModel model = viewModel(0, 0);
        // first page (refresh): 20 reports, next page 2, no load-more state
        ReportListViewModel.mergeReports(model, reports(1, 20), 1);
        assertEquals(20, model.reports.size());
        assertEquals(2, model.page);
        assertNull(model.pageState.getValue());
        assertSame(model.reports, model.reportListData.getValue().getData());

        // load more: 5 new behind 15 already held -> 25, page 2 again, more may follow
        ReportListViewModel.mergeReports(model, reports(6, 25), 0);
        assertEquals(25, model.reports.size());
        assertEquals(25, model.reports.get(24).getDiagnoseReportId());
        assertEquals(2, model.page);
        assertEquals(1, model.pageState.getValue().state);
        assertFalse(model.pageState.getValue().noMoreData);

        // a page with nothing new ends paging; an empty one leaves list and page as they were
        ReportListViewModel.mergeReports(model, reports(10, 25), 0);
        assertTrue(model.pageState.getValue().noMoreData);
        ReportListViewModel.mergeReports(model, null, 0);
        assertEquals(25, model.reports.size());
        assertEquals(2, model.page);

        // load more into an empty list: a short page ends paging, a full one does not
        ReportListViewModel fresh = viewModel(0, 0);
        // Seven reports are fewer than the page size of 20, the size also sent in the request, so
        // paging ends; a full 20 leaves it open.
        ReportListViewModel.mergeReports(fresh, reports(1, 7), 0);
        assertTrue(fresh.pageState.getValue().noMoreData);
        fresh = viewModel(0, 0);
        ReportListViewModel.mergeReports(fresh, reports(1, 20), 0);
        assertFalse(fresh.pageState.getValue().noMoreData);
    }

    @Test
    public void buildReportParamsSendsTheQueryAndSignsEveryField() throws Exception {
        QueryRecord query = new QueryRecord();
        Calendar start = Calendar.getInstance();
        // Calendar.set keeps the current milliseconds, which the division by 1000 below drops.
        start.set(2024, Calendar.MARCH, 1, 0, 0, 0);
        query.setMonth(start.getTimeInMillis());
        query.setStartTime(start.getTimeInMillis());
        // 86,399,000 ms is 23 h 59 min 59 s, the last second of 1 March. Since it is a multiple of
        // 1000, end_time in whole seconds is exactly start_time + 86,399.
        query.setEndTime(start.getTimeInMillis() + 86_399_000L);
        query.setSerialNo("986790000001");
        query.setVin("WBA1");

        ReportListViewModel model = viewModel(0, 0);
        model.page = 3;
        // The model's page 3 is sent as the page, and account type 0 gives type "1".
        Map<String, String> params = model.buildReportParams(query);
        assertEquals("1", params.get("type"));
        assertEquals("986790000001", params.get("serial_number"));
        assertEquals("2024-03", params.get("month"));
        assertEquals(String.valueOf(start.getTimeInMillis() / 1000), params.get("start_time"));
        assertEquals(String.valueOf(start.getTimeInMillis() / 1000 + 86_399), params.get("end_time"));
        assertEquals("WBA1", params.get("vin"));
        assertEquals("3", params.get("page"));
        assertEquals("20", params.get("size"));
        assertEquals("10001", params.get("user_id"));
        // empty filters and zero times are left out
        assertFalse(params.containsKey("vehicle_series") || params.containsKey("model") || params.containsKey("mileage")
                || params.containsKey("fault_code"));
        query.setStartTime(0);
        assertFalse(model.buildReportParams(query).containsKey("start_time"));
        // the server's rule: MD5 of every other value, sorted by key, then the token
        TreeMap<String, String> signed = new TreeMap<>(params);
        String sign = signed.remove("sign");
        assertEquals(md5(String.join("", signed.values()) + "tok"), sign);

        // a manager sends type 1, any other sub-account type 2
        assertEquals("1", viewModel(1, 1).buildReportParams(query).get("type"));
        assertEquals("2", viewModel(1, 0).buildReportParams(query).get("type"));
    }

    /**
     * BigInteger with signum 1 reads the digest as positive, and %032x pads to 32 hex digits, so
     * leading zero bytes keep their digits.
     */
    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
