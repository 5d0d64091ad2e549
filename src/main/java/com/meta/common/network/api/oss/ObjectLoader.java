/*
 * Base class offering subclasses one helper that moves an Observable's subscription and disposal
 * onto RxJava's io scheduler.
 */
package com.meta.common.network.api.oss;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ObjectLoader {
    /**
     * 在 io 线程上订阅和取消订阅
     */
    protected <T> Observable<T> applyScheduler(Observable<T> observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }
}
