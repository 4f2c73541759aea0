/*
 * Holds the data for the report list screen. It builds signed query parameters, requests report
 * pages and monthly report statistics, and publishes the results through LiveData. loadReports
 * starts a new query from page 1, and load-more requests reuse currentQuery through
 * buildReportParams. Both routes feed responses into mergeReports, which keeps one accumulated
 * list without duplicates and derives the next page number from its size. reportListData carries
 * the list with a loading, success or error status, and pageState carries the RefreshState values
 * the fragment uses to close its indicators.
 */
package app.report.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import app.util.AppUtils;
import androidx.lifecycle.MutableLiveData;

import app.common.ApiError;
import app.common.ResourceLiveData;
import app.common.date.DiagDate;
import app.common.record.QueryRecord;
import app.report.DiagnoseReport;
import app.report.DiagnoseReportList;
import app.report.RefreshState;
import app.report.ReportStatistic;
import app.report.ReportStatisticResponse;
import app.cache.base.NetworkCheckObserver;
import app.cache.base.ThreadSwitchViewModel;
import app.util.AppPreferences;
import client.base.app.util.RequestSigner;

import com.renvenix.bossassistant.network.retrofitService.RetrofitClient;
import com.renvenix.bossassistant.network.retrofitService.report.ReportService;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public  class ReportListViewModel extends ThreadSwitchViewModel {
    /**
     * On success it is set to the shared reports list, so observers see the pages accumulated so
     * far rather than only the last page.
     */
    public ResourceLiveData<List<DiagnoseReport>> reportListData = new ResourceLiveData<>();

    /**
     * State-0 values come from loadReports. State-1 values come from mergeReports with action 0 or
     * from ReportListSubscriber failures.
     */
    public MutableLiveData<RefreshState> pageState = new MutableLiveData<>();

    /**
     * Next page to request; loadReports resets it to 1 and each non-empty merge recomputes it from
     * the list size.
     */
    public int page = 1;
    private static final int PAGE_SIZE = 20;
/**
 * Reports accumulated across pages; contains decides duplicates by DiagnoseReport equality.
 */
public  List<DiagnoseReport> reports = new ArrayList<>();

    /**
     * Read once when the view model is built; loadStatistics reads its own copy on every call.
     */
    public String userId = AppPreferences.getInstance(context).getString("user_id");
    /**
     * 1 for a manager or main account, 2 otherwise; sent as the type parameter.
     */
    public int accountType = (AppUtils.isManager(context) || AppUtils.isMainAccount(context)) ? 1 : 2;


     /**
      * Set by loadReports and reused by load-more requests; it is null until the first load.
      */
     public QueryRecord currentQuery;

    public ReportListViewModel(Application application) {
        super(application);

    }

    /**
     * Builds the list request. Zero start or end times and empty filters are left out, times are
     * converted from milliseconds to seconds, and the page comes from the page field. The sign
     * entry is added last and computed from the token and every entry put before it, so a
     * parameter added after it would not be covered.
     */
    public final Map<String,String> buildReportParams(QueryRecord record){
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(accountType));
        params.put("serial_number", record.getSerialNo());

        params.put("month",record.getServerMonth("-"));
        if(record.getStartTime()!=0){
            // Integer division drops the remainder, e.g. 1500 ms becomes "1".
            params.put("start_time", String.valueOf(record.getStartTime()/1000L));
        }
        if(record.getEndTime()!=0){
            params.put("end_time", String.valueOf(record.getEndTime()/1000L));
        }
        if(!TextUtils.isEmpty(record.getVin())){
            params.put("vin",record.getVin());
        }
        if(!TextUtils.isEmpty(record.getMake())){
            params.put("vehicle_series",record.getMake());
        }
        if(!TextUtils.isEmpty(record.getModel())){
            params.put("model",record.getModel());
        }
        if(!TextUtils.isEmpty(record.getMileage())){
            params.put("mileage",record.getMileage());
        }
        if(!TextUtils.isEmpty(record.getFaultCode())){
            params.put("fault_code",record.getFaultCode());
        }

        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(PAGE_SIZE));

        params.put("user_id", userId);

        params.put("app_id", "YOUR_APP_ID");
        String token = AppPreferences.getInstance(context).getString("token");
        params.put("sign", RequestSigner.sign(token, params));

        return params;
    }


    /**
     * Merges one page into the accumulated list. Action 0 (load-more) appends reports not already
     * present and posts a state-1 page state. Action 1 (first page) fills the list and leaves the
     * page state to loadReports. A null or empty page changes nothing, but the list is still
     * republished as success.
     */
    public static void mergeReports(ReportListViewModel viewModel, List<DiagnoseReport> list, int action) {
        RefreshState state = new RefreshState(1, 0, true, true);
        if (list != null && !list.isEmpty()) {
            if (action == 0) {
                if (viewModel.reports.isEmpty()) {
                    viewModel.reports.addAll(list);
                    // First page under action 0: fewer than PAGE_SIZE items, e.g. 12 of 20, means
                    // there are no more pages.
                    if (list.size()<PAGE_SIZE ) {
                        state.noMoreData = true;
                    }else{
                        state.noMoreData = false;
                    }
                } else {
                    // Later pages: noMoreData is cleared as soon as one new report is appended; if
                    // every item is a duplicate, it keeps the value the constructor gave it.
                    for (int i = 0; i < list.size(); i++) {
                        if (!viewModel.reports.contains(list.get(i))) {
                            viewModel.reports.add(list.get(i));
                            state.noMoreData = false;
                        }

                    }
                }
            } else {
                if (viewModel.reports.isEmpty()){
                    viewModel.reports.addAll(list);
                }
                // Appends, from last to first, any report of the page not already in the list.
                for (int i = list.size() - 1; i >= 0; --i) {
                    DiagnoseReport report = list.get(i);
                    if (!viewModel.reports.contains(report)) {
                        viewModel.reports.add(report);
                    }
                }
            }
            // The next page is one past the full pages held: 45 reports give 45/20 + 1 = 3, 40
            // reports also give 3, and 19 give 1.
            viewModel.page = viewModel.reports.size() / PAGE_SIZE + 1;


        }
        // Only load-more merges post here; the first-page state comes from loadReports.
        if (action == 0) {
            viewModel.pageState.setValue(state);
        }
        viewModel.reportListData.setSuccess(viewModel.reports);

    }


    public ResourceLiveData<List<ReportStatistic>> statisticsData = new ResourceLiveData<>();
   /**
    * Requests report statistics for a month, defaulting to the current month from DiagDate. For
    * the user's own data the saved account type is sent. Otherwise account_type stays 0 and sns is
    * required, and an empty sns publishes a null success without sending any request.
    */
   public void loadStatistics(String month, String sns,boolean isSelf){
       if (TextUtils.isEmpty(month)) {
           month = new DiagDate().getServerParamerTime("-");
       }

       String userId = AppPreferences.getInstance(context).getString("user_id");
       String token = AppPreferences.getInstance(context).getString("token");
       int accountType = 0;
       int savedAccountType = AppPreferences.getInstance(context).getInt("account_type", 0);
       // Keeps insertion order, so sns, when present, is the first entry and sign is the last.
       LinkedHashMap<String, String> params = new LinkedHashMap<>();
       if(isSelf){
           accountType = savedAccountType;
       }else{
           if (TextUtils.isEmpty(sns)){
               statisticsData.setSuccess(null);
               return;
           }
           params.put("sns", sns);
       }
       params.put("user_id", userId);
       params.put("month", month);
       params.put("account_type", String.valueOf(accountType));
       params.put("app_id", "YOUR_APP_ID");

       // Computed from the token and every entry put so far.
       params.put("sign", RequestSigner.sign(token, params));
       ThreadSwitchViewModel.applySchedulers(RetrofitClient.getInstance().getService(ReportService.class).queryReportStatis(params))
               .subscribe(new Observer<ReportStatisticResponse>() {
                              @Override
                              public void onSubscribe(Disposable d) {

                              }

                              @Override
                              public void onNext(ReportStatisticResponse response) {
                                  // A failed response is logged and, like a transport error, posted
                                  // as an error of statisticsData.
                                  if (response != null){
                                      if (response.isSuccess()){
                                          statisticsData.setSuccess(response.getData());
                                      }else{
                                          Log.e("msp","查询报告数量统计数据失败" + response.toString());
                                          statisticsData.setValue(statisticsData.getResource().error(new ApiError(response.getCode())));
                                      }
                                  }

                              }

                              @Override
                              public void onError(Throwable t) {
                                  statisticsData.setValue(statisticsData.getResource().error(t));
                              }

                              @Override
                              public void onComplete() {

                              }
                          }
               );

   }


    /**
     * Starts a new query. The accumulated list and the page are cleared before the parameters are
     * built, so the request asks for page 1, and the record is kept for later load-more calls.
     */
    public void loadReports(QueryRecord record) {
        reports.clear();
        page = 1;
        currentQuery = record;
        Map<String,String> params = buildReportParams(record);



        ThreadSwitchViewModel.applySchedulers(RetrofitClient.getInstance().getService(ReportService.class).queryReportList(params))
                .subscribe(new NetworkCheckObserver<DiagnoseReportList>() {
                    @Override
                    public void onNext(DiagnoseReportList response) {
                        if(response.isSuccess()){
                            // Action 1 posts no page state, so the state-0 value below, which
                            // carries the server's total count, closes the refresh.
                            mergeReports(ReportListViewModel.this, response.getData(), 1);

                            pageState.setValue(new RefreshState(0,response.getTotalNumber(),true));
                        }else{//非成功错误码
                            reportListData.setValue(reportListData.getResource().error(new ApiError(response.getCode())));
                            pageState.setValue(new RefreshState(0,0,false));
                        }



                    }

                    @Override
                    public void onError(Throwable t) {

                        reportListData.setValue(reportListData.getResource().error(t));
                        // A failed refresh still posts state 0, with success false, so the refresh
                        // indicator is closed.
                        pageState.setValue(new RefreshState(0,0,false));

                    }

                    @Override
                    public void onComplete() {
                        reportListData.setComplete();

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                        // Marks the list as loading when the request is subscribed; onComplete
                        // later sets the complete status.
                        reportListData.postLoading();
                    }
                });
    }

}
