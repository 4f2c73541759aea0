/*
 * Loads the registered products for the current user and publishes them through productsResult as
 * loading, success or error. loadProducts first tries the per-user cache. Otherwise the isManager
 * path builds products from the stored serial list, the path where both isManager and
 * isMainAccount are false posts a null success, and the remaining path fetches products on an IO
 * thread. Stored or fetched serials go to queryRemarks, which requests aliases, merges them with
 * its input, caches the result by user id and publishes it. Nothing is published while
 * productsResult is null, so getProductsResult must be called first.
 */
package app.ui.viewmodel;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import app.util.AppUtils;

import com.renvenix.bossassistant.network.retrofitService.RetrofitClient;
import com.renvenix.bossassistant.network.soap.ConnectorAction;
import com.renvenix.bossassistant.network.retrofitService.solridex.SolriDexService;

import app.cache.base.ThreadSwitchViewModel;
import app.common.ApiError;
import app.common.ResourceLiveData;
import app.common.product.RegisteredProduct;
import app.common.product.RegisteredProductsResponse;
import app.util.AppPreferences;
import app.util.CacheHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ProductViewModel extends ThreadSwitchViewModel {
    /**
     * Stays null until getProductsResult creates it.
     */
    public ResourceLiveData<List<RegisteredProduct>> productsResult; // 产品列表观察者

    public ProductViewModel(Application application) {
        super(application);
    }

    /**
     * 拼装序列号
     *
     * @param registeredProducts REG
     * @return 字符串
     */
    public static String joinSerialNos(List<RegisteredProduct> registeredProducts) {
        // Null or empty input gives an empty string, and so does a list whose serials are all
        // blank.
        if (registeredProducts == null || registeredProducts.isEmpty()) {
            return "";
        }
        StringBuilder serialNos = new StringBuilder(); // 序列号
        for (int i = 0; i < registeredProducts.size(); i++) {
            String serialNo = registeredProducts.get(i).getSerialNo(); // 序列号
            // Blank serials are skipped, so ["A", "", "B"] gives "A,B" and ["A", ""] gives "A".
            if (!TextUtils.isEmpty(serialNo)) {
                if (serialNos.length() > 0) {
                    serialNos.append(",");
                }
                serialNos.append(registeredProducts.get(i).getSerialNo());
            }
        }
        return serialNos.toString();
    }

    /**
     * 通过LiveData绑定ResourceLiveData<List<RegisteredProduct>>
     * @return ResourceLiveData<List<RegisteredProduct>>
     */
    public ResourceLiveData<List<RegisteredProduct>> getProductsResult() {
        // Created once and reused, so every caller observes the same instance.
        if (productsResult == null) {
            productsResult = new ResourceLiveData<>();
        }
        return productsResult;
    }

    /**
     * 向云端请求序列号对应的别名。
     *
     * @param products REG 列表
     */
    public void queryRemarks(final List<RegisteredProduct> products) {
        // 请求别名
        StringBuilder serialNos = new StringBuilder();
        // Unlike joinSerialNos, blank serials are kept, so ["A", "", "B"] gives "A,,B". A null
        // serial is appended as "null", and products must not be null.
        for (int i = 0; i < products.size(); i++) {
            serialNos.append(i < products.size() - 1
                    ? products.get(i).getSerialNo() + ","
                    : products.get(i).getSerialNo());
        }
        SolriDexService service = RetrofitClient.getInstance().getService(SolriDexService.class);
        // No loading state is set here, so on the isManager path observers get no LOADING before
        // the result.
        applySchedulers(service.querySerialRemark(serialNos.toString()))
                .subscribe(new Observer<RegisteredProductsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RegisteredProductsResponse productsResponse) {
                        // A null response publishes nothing and leaves observers in their current
                        // state.
                        if (productsResponse != null) {
                            if (productsResponse.isSuccess()) {
                                List<RegisteredProduct> registeredProducts = productsResponse.getProductDTOs();
                                if (registeredProducts != null && !registeredProducts.isEmpty()) {
                                    // 合并主账号拥有权限的序列号
                                    for (int i = 0; i < products.size(); i++) {
                                        // The response list is extended in place with inputs it
                                        // lacks, judged by RegisteredProduct.equals. If the
                                        // response holds A and the input holds A and B, and equals
                                        // treats the two A entries as equal, the result is the
                                        // response's A followed by the input's B.
                                        if (!registeredProducts.contains(products.get(i))) {
                                            registeredProducts.add(products.get(i));
                                        }
                                    }
                                    postProducts(registeredProducts);
                                } else {
                                    // 没有别名
                                    postProducts(products);
                                }
                                // 保存到缓存
                                String userId = AppPreferences.getInstance(context).getString("user_id");
                                // The cache gets the response list even when it is null or empty.
                                // loadProducts uses the cache only when it is non-empty, so that
                                // case leads to a fresh load next time.
                                CacheHolder.instance.productsByUser.put(userId, registeredProducts);
                            } else {
                                // 别名请求错误
                                postError(new ApiError(productsResponse.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        postError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 请求获取序列号列表，优先使用缓存的序列号，否则按账户情况获取。
     */
    public void loadProducts() {
        // The cache is keyed by the stored user_id, so each account reads its own entry.
        String userId = AppPreferences.getInstance(context).getString("user_id");
        List<RegisteredProduct> registeredProducts = CacheHolder.instance.productsByUser.get(userId);
        if (registeredProducts != null && !registeredProducts.isEmpty()) {
            // Without productsResult the cached list is not posted at all.
            if (productsResult == null) return;
            // new Handler() binds to the calling thread's Looper, so this branch needs a Looper
            // thread; the cached list arrives as a success after 500 ms.
            new Handler().postDelayed(new ProductPostTask(this, registeredProducts), 500);
        } else {
            if (AppUtils.isManager(context)) {
                // manager_sns holds comma-separated serials and blank entries are dropped, so
                // "A,,B" gives products A and B. If the stored value is empty, nothing is
                // published.
                String managerSns = AppPreferences.getInstance(context).getString("manager_sns");
                if (!TextUtils.isEmpty(managerSns)) {
                    String[] serialNos = managerSns.split(",");
                    ArrayList<RegisteredProduct> list = new ArrayList<>();
                    for (int i = 0; i < serialNos.length; i++) {
                        if (!TextUtils.isEmpty(serialNos[i])) {
                            RegisteredProduct product = new RegisteredProduct();
                            product.setSerialNo(serialNos[i]);
                            list.add(product);
                        }
                    }
                    queryRemarks(list);
                }
            } else if (!AppUtils.isMainAccount(context)) {
                if (productsResult == null) return;
                // A null list is posted as success, so observers must accept null data.
                new Handler().postDelayed(new ProductPostTask(this, null), 500);
            } else {
                Observable<RegisteredProductsResponse> querySerials = Observable
                        .create(new ObservableOnSubscribe<RegisteredProductsResponse>() {
                            @Override
                            public void subscribe(ObservableEmitter<RegisteredProductsResponse> emitter) {
                                // The connector call runs synchronously on the IO scheduler; an
                                // exception it throws inside create reaches onError.
                                emitter.onNext(new ConnectorAction(context).getRegisteredProductsForPad("BossRD"));
                                emitter.onComplete();
                            }
                        })
                        .subscribeOn(Schedulers.io());
                querySerials.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RegisteredProductsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // observeOn does not move onSubscribe, so setLoading runs on the thread
                        // that called loadProducts.
                        if (productsResult != null) productsResult.setLoading();
                    }

                    @Override
                    public void onNext(RegisteredProductsResponse registeredProductsResponse) {
                        if (registeredProductsResponse != null) {
                            if (registeredProductsResponse.isSuccess()) {
                                // 成功
                                List<RegisteredProduct> registeredProducts = registeredProductsResponse.getProductDTOs();
                                // A non-empty list goes on to queryRemarks, which publishes the
                                // merged result; a null or empty list is published directly.
                                if (registeredProducts != null && !registeredProducts.isEmpty()) {
                                    // 请求序列号的别名
                                    queryRemarks(registeredProductsResponse.getProductDTOs());
                                } else {
                                    // 序列号列表为空
                                    postProducts(registeredProductsResponse.getProductDTOs());
                                }
                            } else {
                                // 请求参数错误，或服务器错误
                                postError(new ApiError(registeredProductsResponse.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        postError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }
    }

    /**
     * Both helpers build the new value from the live data's own Resource and do nothing while
     * productsResult is null.
     */
    public void postError(Throwable e) {
        if (productsResult != null)
            productsResult.setValue(productsResult.getResource().error(e));
    }

    public void postProducts(List<RegisteredProduct> products) {
        if (productsResult != null)
            productsResult.setValue(productsResult.getResource().success(products));
    }
}
