package com.aries.library.fast.retrofit;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Stand-in for FastLib's FastRetryWhen (FastLib is not served by a registry); used as a
 * retryWhen handler. Resubscribes up to {@link #MAX_RETRIES} times, {@link #DELAY_MS} apart, when
 * the request could not reach the server (no connection, unknown host); any other error, and the
 * last connection error, passes through. Requests that may have reached the server are not
 * repeated, so a POST is never sent twice.
 */
public class FastRetryWhen implements Function<Observable<Throwable>, ObservableSource<?>> {

    private static final int MAX_RETRIES = 3;
    private static final long DELAY_MS = 1000;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        // One counter per subscription: apply is called each time the chain is subscribed.
        final int[] retries = {0};
        return errors.flatMap(error -> {
            if (isConnectionError(error) && retries[0] < MAX_RETRIES) {
                retries[0]++;
                return Observable.timer(DELAY_MS, TimeUnit.MILLISECONDS);
            }
            return Observable.error(error);
        });
    }

    private static boolean isConnectionError(Throwable error) {
        return error instanceof ConnectException
                || error instanceof NoRouteToHostException
                || error instanceof UnknownHostException;
    }
}
