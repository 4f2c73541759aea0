package app.cache.base;

import app.util.AppUtils;

import app.common.ApiError;

import com.renvenix.bossassistant.GDApplication;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * @Description: 父类监听方法中 onSubscribe
 * 先统一检查网络是否关闭如果关闭，直接抛出异常到onError。
 */
public abstract class NetworkCheckObserver<T> implements Observer<T> {

    /**
     * 是否需要检查网络，默认检查
     */
    public boolean checkNetwork = true;

    /**
     * When checkNetwork is set and AppUtils.isNetworkConnected returns false for the app context,
     * the request is disposed and onError receives ApiError(-101).
     */
    @Override
    public void onSubscribe(Disposable disposable) {
        //拦截检查网络，没有网络直接回调错误
        if (checkNetwork && !AppUtils.isNetworkConnected(GDApplication.appContext)) {
            disposable.dispose();
            onError(new ApiError(-101));
        }
    }
}
