package com.aries.library.fast.retrofit;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.i.IHttpRequestControl;
import com.aries.library.fast.util.ToastUtil;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.observers.DefaultObserver;
import retrofit2.HttpException;

/**
 * Stand-in for FastLib's FastObserver (FastLib is not served by a registry).
 * An rxjava DefaultObserver that hands each item to {@link #_onNext} and each error to
 * {@link #_onError}. By default an error goes to the global HttpRequestControl when the observer
 * was given an IHttpRequestControl (a refresh/load page), and is shown as a toast otherwise.
 */
public abstract class FastObserver<T> extends DefaultObserver<T> {

    private IHttpRequestControl mHttpRequestControl;

    public FastObserver() {
    }

    public FastObserver(IHttpRequestControl httpRequestControl) {
        mHttpRequestControl = httpRequestControl;
    }

    @Override
    public void onNext(T entity) {
        _onNext(entity);
    }

    @Override
    public void onError(Throwable e) {
        _onError(e);
    }

    @Override
    public void onComplete() {
    }

    /** Receives each successful item. */
    public abstract void _onNext(T entity);

    /** Default error handling; override to handle errors yourself. */
    public void _onError(Throwable e) {
        if (mHttpRequestControl != null) {
            FastManager.getInstance().getHttpRequestControl().httpRequestError(mHttpRequestControl, e);
        } else {
            ToastUtil.show(errorMessage(e));
        }
    }

    /** A short user-facing text for a request error. */
    private static String errorMessage(Throwable e) {
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return "网络连接失败，请检查网络";
        } else if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后再试";
        } else if (e instanceof HttpException) {
            return "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException) {
            return "数据解析错误";
        } else if (e instanceof FastNullException) {
            return "暂无数据";
        }
        return "请求失败，请稍后再试";
    }
}
