/*
 * ARouter interceptor, priority 1, run on routed navigations. It first interrupts a repeat jump to
 * the same activity class within one second. Then, for three specific routes, it pops an
 * already-open, live instance of the destination activity. Last, if the route's extras require
 * login and no auth token is stored, it starts the one-key login flow and interrupts. Otherwise it
 * continues the postcard.
 */
package ai.syrezo.duling.arouter;

import ai.syrezo.duling.constant.RouterPathConstant;
import ai.syrezo.duling.helper.AliComAuthHelper;
import ai.syrezo.duling.util.KeySpManager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.aries.library.fast.util.FastStackUtil;

@Interceptor(name = "LoginInterceptor", priority = 1)
public class LoginInterceptor implements IInterceptor {
    Context context;
    /**
     * Simple class name of the last checked jump and the time it was checked. Every navigation
     * shares these, because they are instance state of the interceptor.
     */
    private String mActivityJumpTag;
    private long mClickTime;

    /**
     * Returns false only when the same class as the last call is seen within 1000 ms. It returns
     * true otherwise, including for null. Each non-null call records the class and the time, so
     * repeats keep resetting the window. Example: jumps to one activity at 0, 800 and 1900 ms give
     * true, false (800 ms gap) and true (1100 ms gap).
     */
    protected boolean checkDoubleClick(Class claz) {
        boolean isDoubleClick = true;
        if (claz != null) {
            String tag = claz.getSimpleName();
            long t = System.currentTimeMillis() - mClickTime;
            Log.i("x-start-activity", "checkDoubleClick tag = " + tag + "; t = " + t);
            if (tag.equals(mActivityJumpTag) && t <= 1000) isDoubleClick = false;
            mActivityJumpTag = tag;
            mClickTime = System.currentTimeMillis();
        }
        return isDoubleClick;
    }

    @Override
    public void init(Context context) {
        // The stored context is passed to the login helper when a route needs login.
        this.context = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        int login = postcard.getExtra();
        // Bit test: every bit of LOGIN must be set in the route extras; other bits are ignored.
        boolean mustLogin = (login & RouterPathConstant.PathExtras.LOGIN) == RouterPathConstant.PathExtras.LOGIN;
        Log.i("x-start-activity", "LoginInterceptor.process arouter.path = " + postcard.getPath());

        if (postcard != null && postcard.getDestination() != null) {

            // Only activity routes are throttled; other route types skip the double-click check.
            if (postcard.getType() != null && postcard.getType().getId() == RouteType.ACTIVITY.getId() && !checkDoubleClick(postcard.getDestination())) {
                Log.i("x-start-activity", "LoginInterceptor.process [fail] arouter.path = " + postcard.getPath());
                callback.onInterrupt(new Exception("xDoubleClick!!"));
                return;
            }

            // Looks up an open instance of the destination class on the activity stack. Null means
            // there is none.
            Activity cla = FastStackUtil.getInstance().getActivity(postcard.getDestination());
            ///如果想打开的是活动属于绑定手机页面
            if (cla != null && !cla.isDestroyed() && !cla.isFinishing()) {
                if (postcard.getPath().equalsIgnoreCase("/activity/bind.phone.activity")) {
                    Log.i("x-start-activity", "LoginInterceptor.process found phoneActivity exit it first !! path = " + postcard.getPath());
                    // Pops the existing instance before the jump continues, so the page is not
                    // opened on top of itself.
                    FastStackUtil.getInstance().pop(cla, true);
                }
                //如果是视频详情页面
                else if (postcard.getPath().equalsIgnoreCase("/video/detail")) {
                    Log.i("x-start-activity", "LoginInterceptor.process found video page. exit it first !! path = " + postcard.getPath());
                    FastStackUtil.getInstance().pop(cla, true);
                }
                //如果是皮肤测试页面
                else if (postcard.getPath().equalsIgnoreCase("/skin/analyze")) {
                    Log.i("x-start-activity", "LoginInterceptor.process found camera skin page. exit it first !! path = " + postcard.getPath());
                    FastStackUtil.getInstance().pop(cla, true);
                }
            }
        }


        // This check runs after the stack handling. A page popped above stays popped even if login
        // then interrupts the jump.
        if (mustLogin) {
            // A null or empty token counts as logged out.
            if (TextUtils.isEmpty(KeySpManager.getInstance().getAuthorToken())) {
                ///打开一键登录页面
                AliComAuthHelper.getInstance().getLoginToken(context, 0);
                ///中断本次跳转
                callback.onInterrupt(new Exception("未登录"));
                // The return keeps onContinue from also running after the interrupt.
                return;
            }
        }
        // Hands the unchanged postcard on to the next interceptor or to navigation.
        callback.onContinue(postcard);
    }

}
