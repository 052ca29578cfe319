/*
 * Runs a WeChat OAuth login. init creates and registers the shared IWXAPI. loginWeChat stores the
 * caller's listener and sends a SendAuth request, and WeChat's reply later enters onResp with a
 * second, UI listener. On successful authorisation the returned code is posted to the backend, and
 * handleWeChatApi either stores the token or opens the bind-phone screen with the openId. Both
 * listeners are then notified. All state is static and shared, so init must run before
 * loginWeChat, and each new call replaces the stored listener.
 */
package ai.syrezo.duling.helper;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.WeChatLoginEntity;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.KeySpManager;
import ai.syrezo.duling.util.ResponseUtil;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.FastManager;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.util.RandomUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录助手
 */
public class WeChatLoginHelper {

    public static final  String  TAG        = "WeChatLoginHelper";
    /**
     * Set by loginWeChat and notified of every final outcome alongside listenerUI.
     */
    private static       Listener iListener;
    private static       IWXAPI   iwxapi;
    /**
     * Replaced on every onResp call and may be null, so every notification checks it first.
     */
    private static Listener            listenerUI;

    public static IWXAPI getIwxapi() {
        return iwxapi;
    }

    /**
     * Has three outcomes: a result with a token is saved and reported as success; a bind-phone
     * reply navigates and also reports success; anything else reports an error.
     */
    private static void handleWeChatApi(final BaseEntity<WeChatLoginEntity> entity) {
        if (ResponseUtil.getResponseResult(entity) != null) {
            KeySpManager.getInstance().setAuthorToken(entity.getResult().getToken());
            if (listenerUI != null) {
                listenerUI.onSuccess();
            }
            if (iListener != null) {
                iListener.onSuccess();
            }
        } else if (ResponseUtil.needBindPhone(entity)) {
            // Uses the string resource when the application context is available, otherwise the
            // hard-coded Chinese title.
            Context context = FastManager.getInstance().getApplication();
            String  title;
            if (context != null) {
                title = context.getString(R.string.title_bind_phone);
            } else {
                title = "绑定手机号码";
            }
            // needBindPhone may hold with a null result; without an openId there is nothing to
            // navigate with, so this reports an error instead.
            if (entity.getResult() == null) {
                if (listenerUI != null) {
                    listenerUI.onError();
                }
                if (iListener != null) {
                    iListener.onError();
                }
                return;
            }
            String openId = entity.getResult().getOpenId();
            ARouter.getInstance()
                   .build("/activity/bind.phone.activity")
                   .withString("open_id", openId)
                   .withString("title_bind_phone", title)
                   .navigation();
            // Navigation counts as success for both listeners even though no token has been saved
            // yet.
            if (listenerUI != null) {
                listenerUI.onSuccess();
            }
            if (iListener != null) {
                iListener.onSuccess();
            }
        } else {
            if (listenerUI != null) {
                listenerUI.onError();
            }
            if (iListener != null) {
                iListener.onError();
            }
        }
    }

    public static void init(Application application) {
        // If init is never called, iwxapi stays null and loginWeChat reports an error at once.
        iwxapi = WXAPIFactory.createWXAPI(application, "YOUR_WECHAT_APP_ID");
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static void loginWeChat(final Listener listener) {
        // Stored before the null check so that the early error reaches this caller.
        iListener = listener;
        if (iwxapi == null) {
            if (iListener != null) {
                iListener.onError();
            }
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state is 64 random letters, newly generated for each request.
        req.state = RandomUtil.getRandomLetters(64);
        //向微信发送请求
        iwxapi.sendReq(req);
    }

    private static void loginWeChatApi(final String code) {
        // A null or empty code ends in an error without any network call.
        if (TextUtils.isEmpty(code)) {
            if (listenerUI != null) {
                listenerUI.onError();
            }
            if (iListener != null) {
                iListener.onError();
            }
            return;
        }
        ApiRepository.getInstance()
                     .weChatLogin(code)
                     .subscribe(new FastLoadingObserver<BaseEntity<WeChatLoginEntity>>() {

                         @Override
                         public void _onError(Throwable e) {
                             // Runs the base observer's own error handling before notifying the
                             // listeners.
                             super._onError(e);
                             if (listenerUI != null) {
                                 listenerUI.onError();
                             }
                             if (iListener != null) {
                                 iListener.onError();
                             }
                         }

                         @Override
                         public void _onNext(BaseEntity<WeChatLoginEntity> entity) {
                             handleWeChatApi(entity);
                         }
                     });
    }

    /**
     * Requests started from WeChat are ignored; only responses are handled.
     */
    public static void onReq(final BaseReq req) {

    }

    /**
     * 微信授权返回后的回调
     */
    public static void onResp(final BaseResp resp, final Listener listener) {

        listenerUI = listener;
        // Assumes every response passed in is a SendAuth.Resp; any other type would throw
        // ClassCastException here, before errCode is read.
        SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
        //返回值==0，表示授权成功
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            String code = sendAuthResp.code;
            Log.d(TAG, "onResp: code received");
            loginWeChatApi(code);
        } else {
            // Any errCode other than ERR_OK, such as a cancelled or denied authorisation, is
            // reported as an error to both listeners.
            if (listenerUI != null) {
                listenerUI.onError();
            }
            if (iListener != null) {
                iListener.onError();
            }
        }
    }

    /**
     * Each completed login path calls exactly one of these methods on each listener that is not
     * null.
     */
    public interface Listener {

        void onSuccess();

        void onError();
    }
}
