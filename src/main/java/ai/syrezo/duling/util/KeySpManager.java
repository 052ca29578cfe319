/*
 * Keeps the sign-in token and two user settings in the "user_info_settings" preference file
 * through SPUtil, with an in-memory LruCache in front of it for reads. Each setter writes the
 * cache first and then the file. Each getter checks the cache first and falls back to the file
 * when the cached value is null or empty, but does not copy the file value back into the cache.
 * Every method first gets the Application from FastManager and does nothing, or returns "" or
 * false, when there is none yet. Setting or clearing the token posts a SignInEvent or SignOutEvent
 * on the default EventBus.
 */
package ai.syrezo.duling.util;

import ai.syrezo.duling.eventbus.SignInEvent;
import ai.syrezo.duling.eventbus.SignOutEvent;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;

import org.greenrobot.eventbus.EventBus;

public class KeySpManager {
    /**
     * Created eagerly when the class loads; the constructor is private, so this is the only
     * instance and every caller shares one cache.
     */
    private static KeySpManager sInstance = new KeySpManager();
    /**
     * Holds at most 100 entries, each counting as one because sizeOf is not overridden. It lives
     * only in memory, so after a process restart every getter reads from the preference file until
     * a setter fills the cache again.
     */
    LruCache<String, Object> cache;

    private KeySpManager() {
        cache = new LruCache<>(100);
    }

    public static KeySpManager getInstance() {
        return sInstance;
    }

    /**
     * Adds the app version name to the key, so version "1.2" gives "key_guide_page_1.2", and any
     * new version name makes isShowGuidePage true again.
     */
    private String getKeyGuidePage(Context context) {
        return "key_guide_page_" + FastUtil.getVersionName(context);
    }

    public void clearAuthorToken() {
        Application context = FastManager.getInstance().getApplication();
        if (context == null) {
            return;
        }
        // The cache entry is removed along with the file entry; if it stayed, getAuthorToken would
        // keep returning the old token from memory.
        cache.remove("6AD05262056E3AABA87B7BF691E1B9D0");
        SPUtil.remove(context, "user_info_settings", "6AD05262056E3AABA87B7BF691E1B9D0");
        //退出登录消息通知
        EventBus.getDefault().post(new SignOutEvent());
    }

    public String getAuthorToken() {
        Application context = FastManager.getInstance().getApplication();
        if (context == null) {
            return "";
        }
        // A null or empty cached value falls through to the file. Any exception, such as a failed
        // String cast, is printed and the value read so far is returned.
        String token = "";
        try {
            token = (String) cache.get("6AD05262056E3AABA87B7BF691E1B9D0");
            if (TextUtils.isEmpty(token)) {
                token = (String) SPUtil.get(context, "user_info_settings", "6AD05262056E3AABA87B7BF691E1B9D0", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    public String getSelfAnalyze() {
        Application context = FastManager.getInstance().getApplication();
        if (context == null) {
            return "";
        }
        String selfAnalyze = "";
        try {
            selfAnalyze = (String) cache.get("key_self_analyze");
            if (TextUtils.isEmpty(selfAnalyze)) {
                selfAnalyze = (String) SPUtil.get(context, "user_info_settings", "key_self_analyze", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selfAnalyze;
    }

    public String getSkinOwnerDialog() {
        Application context = FastManager.getInstance().getApplication();
        if (context == null) {
            return "";
        }
        String skinOwnerDialog = "";
        try {
            skinOwnerDialog = (String) cache.get("key_skin_owner_dialog");
            if (TextUtils.isEmpty(skinOwnerDialog)) {
                skinOwnerDialog = (String) SPUtil.get(context, "user_info_settings", "key_skin_owner_dialog", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return skinOwnerDialog;
    }

    public boolean isLogin() {
        // Login state is not stored anywhere; it is true exactly when getAuthorToken returns a
        // non-empty string.
        return !TextUtils.isEmpty(getAuthorToken());
    }

    public boolean isShowGuidePage() {
        Application context = FastManager.getInstance().getApplication();
        if (context == null) {
            return false;
        }
        String value = "";
        try {
            // Reads the file directly and skips the cache, because markShowGuidePage writes only
            // to the file.
            value = (String) SPUtil.get(context, "user_info_settings", getKeyGuidePage(context), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(value);
    }

    public void markShowGuidePage() {
        Application context = FastManager.getInstance().getApplication();
        if (context == null)
            return;
        String key = getKeyGuidePage(context);
        // Stores the key as its own value, so the entry is never empty, which is the only thing
        // isShowGuidePage checks.
        SPUtil.put(context, "user_info_settings", key, key);
    }

    public void setAuthorToken(String token) {
        Application context = FastManager.getInstance().getApplication();
        if (context == null) {
            return;
        }
        // The SignInEvent is posted after both writes, so subscribers that call getAuthorToken see
        // the new token. The event is posted for any token, including an empty one.
        cache.put("6AD05262056E3AABA87B7BF691E1B9D0", token);
        SPUtil.put(context, "user_info_settings", "6AD05262056E3AABA87B7BF691E1B9D0", token);
        //发送登录成功通知
        EventBus.getDefault().post(new SignInEvent());
    }

    public void setSelfAnalyze(String selfAnalyze) {
        Application context = FastManager.getInstance().getApplication();
        if (context == null) {
            return;
        }
        cache.put("key_self_analyze", selfAnalyze);
        SPUtil.put(context, "user_info_settings", "key_self_analyze", selfAnalyze);
    }


    public void setSkinOwnerDialog(String skinOwnerDialog) {
        Application context = FastManager.getInstance().getApplication();
        if (context == null) {
            return;
        }
        cache.put("key_skin_owner_dialog", skinOwnerDialog);
        SPUtil.put(context, "user_info_settings", "key_skin_owner_dialog", skinOwnerDialog);
    }
}
