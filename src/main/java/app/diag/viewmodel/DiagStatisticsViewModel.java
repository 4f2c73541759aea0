/*
 * Fetches diagnosis statistics and publishes each result into its own ResourceLiveData.
 * loadStatistics serves two report kinds through one request: the type argument picks functionLive
 * or softpackageLive, and type 0 also sums a total into totalLive. loadNews, loadMakes and
 * loadSerialStatistics share one pattern. Each defaults the month to the current server month and
 * limits the query to the stored user id or to the given serial numbers. Its field is marked
 * loading on subscribe and then receives success, error and completion states. Every request is
 * passed through applySchedulers from the base view model before subscribing.
 */
package app.diag.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import app.util.AppUtils;

import app.cache.base.NetworkCheckObserver;
import app.cache.base.ThreadSwitchViewModel;
import app.common.ApiError;
import app.common.ResourceLiveData;
import app.common.date.DiagDate;
import app.common.record.SolriDex;
import app.common.record.SolriDexResponse;
import app.util.AppPreferences;

import com.renvenix.bossassistant.network.retrofitService.RetrofitClient;
import com.renvenix.bossassistant.network.retrofitService.solridex.SolriDexService;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.ErrorUtils;

public class DiagStatisticsViewModel extends ThreadSwitchViewModel {

    /**
     * Aggregate of the type-0 records: count and total duration summed over the returned list. It
     * is a default SolriDex when the list is null or empty or the response reports failure.
     */
    public ResourceLiveData<SolriDex> totalLive = new ResourceLiveData<>();
    public ResourceLiveData<List<SolriDex>> functionLive = new ResourceLiveData<>();
    public ResourceLiveData<List<SolriDex>> softpackageLive = new ResourceLiveData<>();
    public ResourceLiveData<List<SolriDex>> serialLive = new ResourceLiveData<>();
    public ResourceLiveData<List<SolriDex>> newsLive = new ResourceLiveData<>();
    public ResourceLiveData<List<SolriDex>> makesLive = new ResourceLiveData<>();

    public DiagStatisticsViewModel(Application application) {
        super(application);
    }

    /**
     * The arguments go into the query map as serial number, year-month, report type and a start
     * and end day. Only types 0 and 1 are routed by the observer. For any other type the request
     * is still sent, but its result, error and completion are dropped.
     */
    public void loadStatistics(String sn, String date, int type, String startDay, String endDay) {
        String userId = AppPreferences.getInstance(application).getString("user_id");
        Map<String, String> map = new HashMap<>();
        map.put("serialNo", sn);
        map.put("ym", date);
        map.put("type", String.valueOf(type));
        map.put("startDate", startDay);
        map.put("endDate", endDay);
        // Accounts that are neither the main account nor a manager are limited to their own
        // records through the stored user id. Main accounts and managers query without it.
        if (!AppUtils.isMainAccount(application) && !AppUtils.isManager(application)) {
            map.put("userId", userId);
        }

        applySchedulers(RetrofitClient.getInstance().getService(SolriDexService.class).queryDiagStatistics(map))
                .subscribe(new DisposableObserver<SolriDexResponse>() {

                    @Override
            public void onError(Throwable throwable) {
                // type is captured from the enclosing call, so each request routes to the field
                // for its own type even when calls for both types overlap.
                switch (type) {
                    case 0: {
                        functionLive.postValue(functionLive.getResource().error(throwable));
                        break;
                    }
                    case 1: {
                        softpackageLive.postValue(softpackageLive.getResource().error(throwable));
                        break;
                    }
                }
            }

                    @Override
            public void onComplete() {
                switch (type) {
                    case 0: {
                        functionLive.setComplete();
                        break;
                    }
                    case 1: {
                        softpackageLive.setComplete();
                        break;
                    }
                }
            }

                    @Override
            public void onNext(SolriDexResponse response) {
                switch (type) {
                    case 0: {
                        if (response.isSuccess()) {
                            functionLive.setSuccess(response.getData());
                            List<SolriDex> records = response.getData();
                            if (records != null && !records.isEmpty()) {
                                // Example: records with counts 3 and 5 and durations 120 and 60
                                // give one record with count 8 and duration 180. Counts are summed
                                // into an int and durations into a long.
                                int sum = 0;
                                long duration = 0;
                                for (int i = 0; i < records.size(); i++) {
                                    sum += records.get(i).getCount();
                                    duration += records.get(i).getTotalDuration();
                                }
                                SolriDex record = new SolriDex();
                                record.setCount(sum);
                                record.setTotalDuration(duration);
                                totalLive.postValue(totalLive.getResource().success(record));
                            } else {
                                // A successful but empty or null list still publishes a default
                                // SolriDex, so totalLive receives a value for every successful
                                // type-0 response.
                                totalLive.postValue(totalLive.getResource().success(new SolriDex()));
                            }
                        } else {
                            ErrorUtils.postError(functionLive, new ApiError(response.getCode()));
                            // A response that reports failure sends the API error to functionLive
                            // and resets totalLive to a default SolriDex. A thrown error only
                            // reaches functionLive.
                            totalLive.postValue(totalLive.getResource().success(new SolriDex()));
                        }
                        break;
                    }
                    case 1: {
                        if (response.isSuccess()) {
                            softpackageLive.setSuccess(response.getData());
                        } else {
                            ErrorUtils.postError(softpackageLive, new ApiError(response.getCode()));
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * currentUser chooses the scope: the stored user id, or otherwise the serial numbers in sn.
     * When currentUser is false and sn is empty, newsLive gets a null success and no request is
     * made.
     */
    public void loadNews(String yearMonth, String sn, boolean currentUser){
        // without a month the news query asks for the current server month
        String queryMonth = yearMonth;
        if(TextUtils.isEmpty(queryMonth)){
            queryMonth = new DiagDate().getServerParamerTime();
        }
        String userId = AppPreferences.getInstance(application).getString("user_id");
        Map<String,String> map = new HashMap<>();
        if(currentUser){
            map.put("userId", userId);
        }else{
            if(TextUtils.isEmpty(sn)){
                newsLive.setSuccess(null);
                return;
            }
            map.put("sns", sn);
        }
        map.put("ym", queryMonth);

        applySchedulers(RetrofitClient.getInstance().getService(SolriDexService.class).queryDiagNews(map))
                .subscribe(new Observer<SolriDexResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        newsLive.setLoading();
                    }

                    @Override
                    public void onNext(SolriDexResponse response) {
                        // A null response publishes nothing here; only onComplete follows it.
                        if(response != null){
                            if(response.isSuccess()){
                                newsLive.setSuccess(response.getData());
                            } else {
                                ErrorUtils.postError(newsLive, new ApiError(response.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        newsLive.postValue(newsLive.getResource().error(throwable));
                    }

                    @Override
                    public void onComplete() {
                        newsLive.setComplete();
                    }
                });
    }
    /**
     * Same flow as loadNews, publishing to makesLive. Here the month default is written back into
     * the yearMonth parameter.
     */
    public void loadMakes(String yearMonth, String sn, boolean currentUser){
        if(TextUtils.isEmpty(yearMonth)){
            yearMonth = new DiagDate().getServerParamerTime();
        }
        String userId = AppPreferences.getInstance(application).getString("user_id");
        Map<String,String> map = new HashMap<>();
        if(currentUser){
            map.put("userId", userId);
        }else{
            if(TextUtils.isEmpty(sn)){
                makesLive.setSuccess(null);
                return;
            }
            map.put("sns", sn);
        }
        map.put("ym", yearMonth);

        applySchedulers(RetrofitClient.getInstance().getService(SolriDexService.class).queryDiagMakes(map))
                .subscribe(new Observer<SolriDexResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        makesLive.setLoading();
                    }

                    @Override
                    public void onNext(SolriDexResponse response) {
                        if(response != null){
                            if(response.isSuccess()){
                                makesLive.setSuccess(response.getData());
                            } else {
                                ErrorUtils.postError(makesLive, new ApiError(response.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        makesLive.postValue(makesLive.getResource().error(throwable));
                    }

                    @Override
                    public void onComplete() {
                        makesLive.setComplete();
                    }
                });
    }

    /**
     * Same query scoping as loadNews and loadMakes, publishing to serialLive. Unlike them, it
     * subscribes through NetworkCheckObserver, marks loading with postLoading and reads isSuccess
     * without a null check.
     */
    public void loadSerialStatistics(String yearMonth, String sn, boolean currentUser){
        if(TextUtils.isEmpty(yearMonth)){
            yearMonth = new DiagDate().getServerParamerTime();
        }

        String userId = AppPreferences.getInstance(application).getString("user_id");
        Map<String,String> map = new HashMap<>();
        if(currentUser){
            map.put("userId", userId);
        }else{
            if(TextUtils.isEmpty(sn)){
                serialLive.setSuccess(null);
                return;
            }
            map.put("sns", sn);
        }
        map.put("ym", yearMonth);

        applySchedulers(RetrofitClient.getInstance().getService(SolriDexService.class).querySerialStatistics(map))
                .subscribe(new NetworkCheckObserver<SolriDexResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading first, so the no-network error that the check may post is not overwritten.
                        serialLive.postLoading();
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(SolriDexResponse response) {
                        if (response.isSuccess()) {
                            serialLive.setSuccess(response.getData());
                        } else {
                            ErrorUtils.postError(serialLive, new ApiError(response.getCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        serialLive.postValue(serialLive.getResource().error(throwable));
                    }

                    @Override
                    public void onComplete() {
                        serialLive.setComplete();
                    }
                });
    }
}
