package com.aries.library.fast.retrofit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for FastLib's FastTransformer (FastLib is not served by a registry):
 * runs a request on the io scheduler and delivers its results on the Android main thread.
 */
public class FastTransformer {

    private FastTransformer() {
    }

    public static <T> Observable<T> switchSchedulers(Observable<T> observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
