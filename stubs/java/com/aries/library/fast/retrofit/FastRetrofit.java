package com.aries.library.fast.retrofit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stand-in for FastLib's FastRetrofit (FastLib is not served by a registry).
 * Holds one Retrofit (Gson converter, RxJava2 call adapter) on one OkHttpClient, rebuilt when the
 * setup changes. A request carrying the header {@code BASE_URL_NAME: <key>} is sent to the base
 * URL registered under that key with {@link #putHeaderBaseUrl}; all others use {@link #setBaseUrl}.
 */
public class FastRetrofit {

    /** Header naming the base URL a request should go to; removed before the request is sent. */
    private static final String HEADER_BASE_URL_NAME = "BASE_URL_NAME";
    private static final long TIMEOUT_SECONDS = 30;

    private static volatile FastRetrofit sInstance;

    private HttpUrl mBaseUrl;
    private final Map<String, HttpUrl> mHeaderBaseUrls = new HashMap<>();
    private final List<Interceptor> mInterceptors = new ArrayList<>();
    private OkHttpClient mClient;
    private Retrofit mRetrofit;

    private FastRetrofit() {
    }

    public static FastRetrofit getInstance() {
        if (sInstance == null) {
            synchronized (FastRetrofit.class) {
                if (sInstance == null) {
                    sInstance = new FastRetrofit();
                }
            }
        }
        return sInstance;
    }

    /** Sets the default base URL (a trailing '/' is added when missing). */
    public synchronized FastRetrofit setBaseUrl(String baseUrl) {
        mBaseUrl = parseBaseUrl(baseUrl);
        mRetrofit = null;
        return this;
    }

    /** Registers the base URL used by requests whose BASE_URL_NAME header equals key. */
    public synchronized FastRetrofit putHeaderBaseUrl(String key, String url) {
        mHeaderBaseUrls.put(key, parseBaseUrl(url));
        return this;
    }

    /** Adds an application interceptor; it sees requests after the base URL has been chosen. */
    public synchronized FastRetrofit addInterceptor(Interceptor interceptor) {
        if (interceptor != null && !mInterceptors.contains(interceptor)) {
            mInterceptors.add(interceptor);
            mClient = null;
            mRetrofit = null;
        }
        return this;
    }

    public <T> T createService(Class<T> service) {
        return getRetrofit().create(service);
    }

    /**
     * Streams the file at url. The body is emitted on an io thread and is meant to be written
     * there by {@link FastDownloadObserver}, which reports back on the main thread.
     */
    public Observable<ResponseBody> downloadFile(final String url) {
        return Observable.fromCallable(() -> {
            Response response = getClient().newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                response.close();
                throw new IOException("Download failed: HTTP " + response.code() + " for " + url);
            }
            return response.body();
        }).subscribeOn(Schedulers.io());
    }

    private synchronized Retrofit getRetrofit() {
        if (mBaseUrl == null) {
            throw new IllegalStateException("FastRetrofit: call setBaseUrl(String) first");
        }
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(mBaseUrl)
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit;
    }

    private synchronized OkHttpClient getClient() {
        if (mClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(this::routeByHeader);
            for (Interceptor interceptor : mInterceptors) {
                builder.addInterceptor(interceptor);
            }
            mClient = builder.build();
        }
        return mClient;
    }

    /** Moves a request with a BASE_URL_NAME header onto the base URL registered for it. */
    private Response routeByHeader(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String key = request.header(HEADER_BASE_URL_NAME);
        if (key == null) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder().removeHeader(HEADER_BASE_URL_NAME);
        HttpUrl target;
        HttpUrl base;
        synchronized (this) {
            target = mHeaderBaseUrls.get(key.trim());
            base = mBaseUrl;
        }
        if (target != null) {
            HttpUrl url = request.url();
            // Keep the part of the path after the default base URL's path, put it under the
            // target's path, and take scheme, host and port from the target.
            String path = url.encodedPath();
            String basePath = base != null ? base.encodedPath() : "/";
            String relative = path.startsWith(basePath) ? path.substring(basePath.length()) : path.substring(1);
            HttpUrl.Builder urlBuilder = url.newBuilder()
                    .scheme(target.scheme())
                    .host(target.host())
                    .port(target.port())
                    .encodedPath(target.encodedPath() + relative);
            builder.url(urlBuilder.build());
        }
        return chain.proceed(builder.build());
    }

    private static HttpUrl parseBaseUrl(String url) {
        if (url == null) {
            throw new IllegalArgumentException("base url == null");
        }
        HttpUrl parsed = HttpUrl.get(url.endsWith("/") ? url : url + "/");
        return parsed;
    }
}
