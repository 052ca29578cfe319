/*
 * Adds shared request parameters, signing and auth to the app's HTTP calls, and checks business
 * codes on responses. ParamsInterceptor rewrites each outgoing request. A GET gets the common
 * fields and a sign in its query string. A non-multipart POST is rebuilt as a form body with the
 * same fields and a sign, unless its path is exempt. Every request gets an Authorization header
 * from KeySpManager. responseTransformer runs each BaseEntity through ResponseHandleFunc, whose
 * only side effect is clearing the token and starting a login on code 40100.
 */
package ai.syrezo.duling.retrofit.config;

import ai.syrezo.duling.App;
import ai.syrezo.duling.constant.HttpBusinessCode;
import ai.syrezo.duling.helper.AliComAuthHelper;
import ai.syrezo.duling.module.main.MainActivity;
import ai.syrezo.duling.util.KeySpManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.util.FastStackUtil;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.MD5Util;
import com.aries.library.fast.util.RandomUtil;
import com.meituan.android.walle.WalleChannelReader;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitConfig {
  public static final String TAG = "RetrofitConfig";

  private static final String METHOD_GET = "GET";
  private static final String METHOD_POST = "POST";

  /**
   * Runs once per request. Methods other than GET and POST keep their URL and body, but still get
   * the Authorization header.
   */
  public static Interceptor ParamsInterceptor = new Interceptor() {
    @Override
    public Response intercept(Chain chain) throws IOException {
      Application application = FastManager.getInstance().getApplication();
      Request original = chain.request();
      Request.Builder builder = original.newBuilder();
      // For GET, the sign is computed over the whole query string, so parameters the caller
      // already set are signed too.
      if (METHOD_GET.equals(original.method())) {
        HttpUrl.Builder url = original.url().newBuilder();
        addGetCommonParams(application, url);
        builder.url(url.build());
      } else if (METHOD_POST.equals(original.method())) {
        if (ignoreInterceptorBySomeUrl(original)) {
          // 指定路径不追加公共参数
        } else {
          // Multipart bodies are sent unchanged, with no common fields or sign. Any other body is
          // replaced by a new FormBody. Fields are copied only from an existing FormBody, so any
          // other body type goes out with just the common fields and sign.
          if (!(original.body() instanceof MultipartBody)) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            addPostCommonBody(application, original, formBuilder);
            builder.post(formBuilder.build());
          }
        }
      }
      // addHeader appends a value, so a request that already carries Authorization ends up with
      // two values.
      builder.addHeader("Authorization", KeySpManager.getInstance().getAuthorToken());
      return chain.proceed(builder.build());
    }
  };

  /**
   * Meant for compose(): each emitted entity passes through ResponseHandleFunc and is re-emitted
   * as the same object.
   */
  public static <T> ObservableTransformer<BaseEntity<T>, BaseEntity<T>> responseTransformer() {
    return new ObservableTransformer<BaseEntity<T>, BaseEntity<T>>() {
      @Override
      public ObservableSource<BaseEntity<T>> apply(Observable<BaseEntity<T>> upstream) {
        return upstream.map(new ResponseHandleFunc<T>());
      }
    };
  }

  /**
   * Picks the reason text for each business code, but returns the same entity for every code and
   * throws nothing. Callers still have to read the code from the entity.
   */
  private static class ResponseHandleFunc<T> implements Function<BaseEntity<T>, BaseEntity<T>> {
    @SuppressLint("DefaultLocale")
    @Override
    public BaseEntity<T> apply(BaseEntity<T> entity) {
      String exceptionMessage;
      int code = entity.getCode();
      if (code == HttpBusinessCode.CODE_20000.code) {
        // 成功, 不做处理
      } else if (code == HttpBusinessCode.CODE_30400.code) {
        exceptionMessage = HttpBusinessCode.CODE_30400.reason;
      } else if (code == HttpBusinessCode.CODE_40001.code) {
        exceptionMessage = HttpBusinessCode.CODE_40001.reason;
      } else if (code == HttpBusinessCode.CODE_40010.code) {
        exceptionMessage = HttpBusinessCode.CODE_40010.reason;
      } else if (code == HttpBusinessCode.CODE_40011.code) {
        exceptionMessage = HttpBusinessCode.CODE_40011.reason;
      } else if (code == HttpBusinessCode.CODE_40012.code) {
        exceptionMessage = HttpBusinessCode.CODE_40012.reason;
      } else if (code == HttpBusinessCode.CODE_40013.code) {
        exceptionMessage = HttpBusinessCode.CODE_40013.reason;
      } else if (code == HttpBusinessCode.CODE_40015.code) {
        exceptionMessage = HttpBusinessCode.CODE_40015.reason;
      } else if (code == HttpBusinessCode.CODE_40018.code) {
        exceptionMessage = HttpBusinessCode.CODE_40018.reason;
      } else if (code == HttpBusinessCode.CODE_40019.code) {
        exceptionMessage = HttpBusinessCode.CODE_40019.reason;
      } else if (code == HttpBusinessCode.CODE_40100.code) {
        exceptionMessage = HttpBusinessCode.CODE_40100.reason;
        // The stored token is cleared first, so later requests don't send it. Then a login is
        // started from the top activity, unless that activity is the main screen.
        KeySpManager.getInstance().clearAuthorToken();
        Activity activity = FastStackUtil.getInstance().getCurrent();
        if (!isMainActivity(activity)) {
          AliComAuthHelper.getInstance().getLoginToken(activity, 0);
        }
      } else if (code == HttpBusinessCode.CODE_40101.code) {
        exceptionMessage = HttpBusinessCode.CODE_40101.reason;
      } else if (code == HttpBusinessCode.CODE_40300.code) {
        exceptionMessage = HttpBusinessCode.CODE_40300.reason;
      } else if (code == HttpBusinessCode.CODE_50000.code) {
        exceptionMessage = HttpBusinessCode.CODE_50000.reason;
      } else if (code == HttpBusinessCode.CODE_50010.code) {
        exceptionMessage = HttpBusinessCode.CODE_50010.reason;
      } else if (code == HttpBusinessCode.CODE_50020.code) {
        exceptionMessage = HttpBusinessCode.CODE_50020.reason;
      } else if (code == HttpBusinessCode.CODE_50021.code) {
        exceptionMessage = HttpBusinessCode.CODE_50021.reason;
      } else if (code == HttpBusinessCode.CODE_50200.code) {
        exceptionMessage = HttpBusinessCode.CODE_50200.reason;
      } else if (code == HttpBusinessCode.CODE_40025.code) {
        exceptionMessage = HttpBusinessCode.CODE_40025.reason;
      } else if (code == HttpBusinessCode.CODE_40026.code) {
        exceptionMessage = HttpBusinessCode.CODE_40026.reason;
      } else {
        // Used for codes not listed above. For example, message "x" with code 12345 gives "未知错误
        // x:12345".
        exceptionMessage = String.format("未知错误 %s:%d", entity.getMessage(), code);
      }
      return entity;
    }
  }

  //公共参数封装为map
  public static void addCommonParamToMap(Map<String, Object> params) {
    if (params == null) {
      return;
    }
    Application application = FastManager.getInstance().getApplication();
    params.put("ver", FastUtil.getVersionName(application));
    params.put("ch", getChannel());
    params.put("os", "Android");
    params.put("osVer", Build.MODEL);
    params.put("uuid", FastUtil.getUUID(application));
    params.put("appId", FastUtil.getAppId(application));
    // ts is epoch milliseconds as a string, and nonce is 12 random letters, so the field set
    // differs from call to call.
    params.put("ts", String.valueOf(System.currentTimeMillis()));
    params.put("nonce", RandomUtil.getRandomLetters(12));
  }

  private static void addGetCommonParams(Context context, HttpUrl.Builder url) {
    url.addQueryParameter("ver", FastUtil.getVersionName(context));
    url.addQueryParameter("ch", getChannel());
    url.addQueryParameter("os", "Android");
    url.addQueryParameter("osVer", Build.MODEL);
    url.addQueryParameter("uuid", FastUtil.getUUID(context));
    url.addQueryParameter("appId", FastUtil.getAppId(context));
    url.addQueryParameter("ts", String.valueOf(System.currentTimeMillis()));
    url.addQueryParameter("nonce", RandomUtil.getRandomLetters(12));
    //签名
    HttpUrl httpUrl = url.build();
    // queryParameterNames gives each name once, and queryParameter returns only the first value of
    // a name. If a name repeats, say a caller's own ts, only its first value is signed, while the
    // URL keeps both.
    Set<String> parameterKeys = httpUrl.queryParameterNames();
    List<String> keyList = new ArrayList<>();
    for (String key : parameterKeys) {
      keyList.add(key);
    }
    // Natural String order, so the signed string runs appId, ch, nonce, os, osVer, ts, uuid, ver,
    // with any caller keys placed among them.
    Collections.sort(keyList);
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < keyList.size(); i++) {
      String key = keyList.get(i);
      String value = httpUrl.queryParameter(key);
      // The last pair gets no trailing "&", giving "a=1&b=2" rather than "a=1&b=2&".
      if (i == keyList.size() - 1) {
        builder.append(key + "=" + value);
      } else {
        builder.append(key + "=" + value + "&");
      }
    }
    Log.d(TAG, "addGetCommonParams: " + builder.toString());
    // sign is appended after the signed string is built, so it is never part of its own input. If
    // md5 returns null, the request is sent without sign.
    byte[] sign = MD5Util.md5(builder.toString());
    if (sign != null) {
      url.addQueryParameter("sign", new String(sign));
    }
  }

  private static void addPostCommonBody(Context context, Request original, FormBody.Builder body) {
    //原有body
    if (original.body() instanceof FormBody) {
      FormBody formBody = (FormBody) original.body();
      for (int i = 0; i < formBody.size(); i++) {
        // Original fields are copied in their encoded form, so they are not encoded a second time.
        // The common fields below are added raw and encoded by FormBody.
        body.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
      }
    }
    //公共参数
    body.add("ver", FastUtil.getVersionName(context));
    body.add("ch", getChannel());
    body.add("os", "Android");
    body.add("osVer", Build.MODEL);
    body.add("uuid", FastUtil.getUUID(context));
    body.add("appId", FastUtil.getAppId(context));
    body.add("ts", String.valueOf(System.currentTimeMillis()));
    body.add("nonce", RandomUtil.getRandomLetters(12));
    //签名
    FormBody formBody = body.build();
    // The TreeMap sorts names and keeps one value per name. With a duplicate name the later value
    // wins, so a caller's own ts is replaced by the common one in the signed string, while the
    // body still carries both.
    Map<String, String> map = new TreeMap<>();
    for (int i = 0; i < formBody.size(); i++) {
      map.put(formBody.name(i), formBody.value(i));
    }
    List<String> keys = new ArrayList<>(map.keySet());
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < keys.size(); i++) {
      String key = keys.get(i);
      String value = map.get(key);
      if (i == keys.size() - 1) {
        builder.append(key + "=" + value);
      } else {
        builder.append(key + "=" + value + "&");
      }
    }
    Log.d(TAG, "addPostCommonBody: " + builder.toString());
    byte[] sign = MD5Util.md5(builder.toString());
    if (sign != null) {
      body.add("sign", new String(sign));
    }
  }

  /**
   * Reads the channel from the installed package via Walle. If it is missing or empty, a fixed
   * default is used.
   */
  public static String getChannel() {
    String channel = WalleChannelReader.getChannel(App.getContext());
    if (TextUtils.isEmpty(channel)) {
      channel = "syrezo";
    }
    return channel;
  }

  /**
   * 指定路径的POST请求不追加公共参数
   */
  public static boolean ignoreInterceptorBySomeUrl(Request original) {
    // Matches only one path, compared case-insensitively with the encoded path. The query string
    // plays no part.
    if (original != null && original.url() != null) {
      String encodePath = original.url().encodedPath();
      if ("/api/skin/trace/schedule/add".equalsIgnoreCase(encodePath)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Compares simple class names, not class identity, so any activity whose simple name equals
   * MainActivity's counts. Null gives false.
   */
  public static boolean isMainActivity(Activity activity) {
    if (activity == null) {
      return false;
    }
    if (activity.getClass() != null && activity.getClass().getSimpleName() != null) {
      return activity.getClass().getSimpleName().equals(MainActivity.class.getSimpleName());
    } else {
      return false;
    }

  }
}
