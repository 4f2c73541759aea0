/*
 * Base AndroidViewModel that keeps the Application in public fields. A static helper moves an
 * Observable's subscription and disposal to the io scheduler and delivers its results on the
 * Android main thread.
 */
package app.cache.base;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ThreadSwitchViewModel extends AndroidViewModel {
    public Application application;
    public Context context;

    public ThreadSwitchViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
        // context is the same Application object, typed as Context for calls that take one.
        this.context = application;
    }

    /**
     * 切换订阅、取消订阅所在线程，以及观察结果所在线程
     */
    public static <T> Observable<T> applySchedulers(Observable<T> upstream) {
        // Subscription and disposal both run on the io scheduler.
        return upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
