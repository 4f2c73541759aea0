package app.cache.base;

import android.app.Application;

import androidx.annotation.NonNull;

import d.a.l;
import d.a.t;

public class ThreadSwitchViewModel extends b.n.a_2 {

    public ThreadSwitchViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 切换订阅、取消订阅所在线程，以及观察结果所在线程
     */
    public static <T> l<T> applySchedulers(l<T> upstream) {
        // Subscription and disposal both run on the d.a.f0.a_2.b scheduler.
        l<T> switched = upstream.subscribeOn(d.a.f0.a_2.b)
                .unsubscribeOn(d.a.f0.a_2.b);
        t observeScheduler = d.a.x.a.a_2.a;
        // The observe scheduler is read from a static field, so a still-null value fails fast
        // here.
        if (observeScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return switched.observeOn(observeScheduler);
    }

}
