package ai.syrezo.duling;

import ai.syrezo.duling.entity.PayStatusEntity;
import ai.syrezo.duling.helper.WeChatLoginHelper;
import ai.syrezo.duling.retrofit.config.RetrofitConfig;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.FastManager;
import com.aries.library.fast.retrofit.FastRetrofit;
import com.aries.library.fast.util.ZMStatManager;

/**
 * The application: sets up the libraries the screens rely on and keeps the flow state of the current order
 * (skin test or eyebrow fix) between the scan, pay and camera pages.
 */
public class App extends Application {

    /** Base URL name that LoginService's requests carry in their BASE_URL_NAME header. */
    private static final String BASE_URL_LOGIN = "api_base_login";

    /**
     * Static fields live only as long as the process; if the system kills and restarts it, they
     * start again at null and false.
     */
    private static Context context;
    /** True while the flow in progress is the eyebrow fix, false for the skin test. */
    private static boolean wm;
    /**
     * The skin test order's id and pay status. The wm pair below keeps the eyebrow fix order
     * apart, so switching flows does not overwrite either one.
     */
    private static String orderId;
    private static PayStatusEntity payStatusEntity;
    private static String wmOrderId;
    private static PayStatusEntity wmPayStatusEntity;

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext() returns null until this line has run.
        context = this;
        FastManager.init(this);
        ARouter.init(this);
        // A system property with this name, when set, overrides the base URL from resources. The
        // login URL on the next line works the same way.
        String baseUrl = System.getProperty("duling.api.url", getString(R.string.api_base_url));
        String loginBaseUrl = System.getProperty("duling.api.login.url", getString(R.string.api_base_login_url));
        FastRetrofit.getInstance().setBaseUrl(baseUrl);
        // Requests that name BASE_URL_LOGIN in their base URL header go to loginBaseUrl instead of
        // baseUrl.
        FastRetrofit.getInstance().putHeaderBaseUrl(BASE_URL_LOGIN, loginBaseUrl);
        FastRetrofit.getInstance().addInterceptor(RetrofitConfig.ParamsInterceptor);
        ZMStatManager.getInstance().init(this);
        WeChatLoginHelper.init(this);
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isWm() {
        return wm;
    }

    public static void setWm(boolean wm) {
        App.wm = wm;
    }

    public static String getOrderId() {
        return orderId;
    }

    public static void setOrderId(String orderId) {
        App.orderId = orderId;
    }

    public static PayStatusEntity getPayStatusEntity() {
        return payStatusEntity;
    }

    public static void setPayStatusEntity(PayStatusEntity payStatusEntity) {
        App.payStatusEntity = payStatusEntity;
    }

    public static String getWmOrderId() {
        return wmOrderId;
    }

    public static void setWmOrderId(String wmOrderId) {
        App.wmOrderId = wmOrderId;
    }

    public static PayStatusEntity getWmPayStatusEntity() {
        return wmPayStatusEntity;
    }

    public static void setWmPayStatusEntity(PayStatusEntity wmPayStatusEntity) {
        App.wmPayStatusEntity = wmPayStatusEntity;
    }
}
