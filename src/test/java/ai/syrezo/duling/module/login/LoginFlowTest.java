/*
 * Drives the sign-in pages end to end in Robolectric: each test starts or follows activities,
 * fills the phone and code fields, and checks login state, toasts, events and server-side records.
 * Pages are reached by popping the next intent the application started and building it with
 * follow, and every controller is collected so close can tear it down. The SMS code and the WeChat
 * authorization code come from the server object inherited from AppHost, and a subscriber on the
 * default EventBus counts SignInEvent posts.
 */
package ai.syrezo.duling.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.syrezo.duling.R;
import ai.syrezo.duling.eventbus.SignInEvent;
import ai.syrezo.duling.helper.AliComAuthHelper;
import ai.syrezo.duling.helper.WeChatLoginHelper;
import ai.syrezo.duling.host.AppHost;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.KeySpManager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Signing in by SMS code and by WeChat with a phone to bind, page by page against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends AppHost {

    /**
     * Every activity built by start, kept so close can pause, stop and destroy each one after the
     * test.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /**
     * Counts SignInEvent posts; each test instance starts it at zero.
     */
    private int signIns;

    @Before
    public void listen() {
        // The default EventBus is shared across tests, so this instance registers here and close
        // unregisters it so later tests' events do not reach it.
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
        for (ActivityController<? extends Activity> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    @Subscribe
    public void onSignIn(SignInEvent event) {
        signIns++;
    }

    /**
     * Builds the activity from the intent through its full setup lifecycle and records the
     * controller for cleanup.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Starts the page that the app asked for next, which must be of the given type. */
    private <T extends Activity> T follow(Class<T> type) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        // Polls until some activity start is queued, keeping the popped intent in the one-slot
        // array because the lambda cannot assign a local; getNextStartedActivity removes it from
        // the queue.
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return start(type, next[0]);
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the main looper's queued work so the click's handlers and posted tasks finish
        // before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the phone number, ticks the agreement and asks for the code. */
    private static void askCode(BindPhoneActivity page, String phone) {
        ((EditText) page.findViewById(R.id.et_phoneNumber)).setText(phone);
        ((CheckBox) page.findViewById(R.id.rb_sure_agree)).setChecked(true);
        tap(page, R.id.bt_acquireVerifyCode);
    }

    /** Waits for the SMS the page asked for and types its code. */
    private static void typeSentCode(VerifyCodeActivity page, String phone) throws InterruptedException {
        // The server records the code it sends for each number, so waiting for it covers the
        // page's request still being in flight.
        idleUntil(() -> server.loginApi.sentCode(phone) != null, 5000);
        typeCode(page, server.loginApi.sentCode(phone));
    }

    private static void typeCode(VerifyCodeActivity page, String code) {
        ViewGroup boxes = page.findViewById(R.id.vci_verifyCode);
        // The code input is a group of one-character boxes, so each character goes into the child
        // at its index; a code longer than the box count would hit a null child.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    /** The nickname the server gives the signed-in user. */
    private static String signedInNickname() throws InterruptedException {
        String[] nickname = new String[1];
        // The subscription fills the slot when the user-info response arrives, which idleUntil
        // then waits for.
        ApiRepository.getInstance().getUserInfo().subscribe(entity -> nickname[0] = entity.getResult().getNickname());
        idleUntil(() -> nickname[0] != null, 5000);
        return nickname[0];
    }

    @Test
    public void smsCodeFromTheLoginPageSignsTheUserIn() throws Exception {
        // Asking the one-key auth helper for a token with the application makes the app open
        // LoginActivity, which follow then checks.
        AliComAuthHelper.getInstance().getLoginToken(RuntimeEnvironment.getApplication(), 0);
        LoginActivity login = follow(LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.rb_sure_agree)).setChecked(true);
        // With the agreement ticked, the one-key button leads on to the phone page.
        tap(login, R.id.bt_loginOneKey);

        BindPhoneActivity bind = follow(BindPhoneActivity.class);
        askCode(bind, "13800000001");
        // Asking for the code closes the phone page as the verify page takes over.
        assertTrue(bind.isFinishing());

        VerifyCodeActivity verify = follow(VerifyCodeActivity.class);
        typeSentCode(verify, "13800000001");
        // The verify page finishes once the typed code has been accepted.
        idleUntil(verify::isFinishing, 5000);

        assertTrue(KeySpManager.getInstance().isLogin());
        // Exactly one SignInEvent must reach the bus for one sign-in.
        assertEquals(1, signIns);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Lily", signedInNickname());
        // The code is used up.
        assertNull(server.loginApi.sentCode("13800000001"));
    }

    @Test
    public void weChatUserWithoutPhoneBindsOneAndIsSignedIn() throws Exception {
        // An intent with no extras opens the phone page in its plain sign-in form.
        BindPhoneActivity first = start(BindPhoneActivity.class, new Intent());
        tap(first, R.id.bt_loginWeChat);
        // WeChat's answer to the authorization request, as WXEntryActivity passes it on.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The server hands out an authorization code tied to this open id, which the response
        // carries as WeChat would.
        resp.code = server.loginApi.authorizeWeChat("wx-open-new");
        // Feeding the response to the helper plays the part of WeChat's callback.
        WeChatLoginHelper.onResp(resp, null);

        BindPhoneActivity bind = follow(BindPhoneActivity.class);
        // An account with no phone is sent to a new phone page in binding mode, and the page that
        // started the WeChat sign-in closes.
        assertTrue(first.isFinishing());
        assertEquals("绑定手机号", ((TextView) bind.findViewById(R.id.tv_title)).getText().toString());
        // In binding mode, the other sign-in options are hidden.
        assertEquals(View.GONE, bind.findViewById(R.id.ll_otherContainer).getVisibility());
        askCode(bind, "13912345678");

        VerifyCodeActivity verify = follow(VerifyCodeActivity.class);
        typeSentCode(verify, "13912345678");
        idleUntil(verify::isFinishing, 5000);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The new user's nickname ends with the last four digits of the bound number.
        assertEquals("用户5678", signedInNickname());

        // Bound now: the next WeChat sign-in gives a token at once.
        KeySpManager.getInstance().clearAuthorToken();
        // The same response object is reused with a new code for the same open id.
        resp.code = server.loginApi.authorizeWeChat("wx-open-new");
        WeChatLoginHelper.onResp(resp, null);
        idleUntil(KeySpManager.getInstance()::isLogin, 5000);
        assertEquals("用户5678", signedInNickname());
        // No page was started, so a bound account signs straight in without passing the phone page
        // again.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void weChatButtonOfTheLoginPageSignsInThroughWeChat() throws Exception {
        // Same entry as the SMS test, but this time the login page's WeChat button is used instead
        // of one-key.
        AliComAuthHelper.getInstance().getLoginToken(RuntimeEnvironment.getApplication(), 0);
        LoginActivity login = follow(LoginActivity.class);
        tap(login, R.id.bt_loginWeChat);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = server.loginApi.authorizeWeChat("wx-open-login");
        WeChatLoginHelper.onResp(resp, null);

        // A WeChat account without a phone goes on to bind one, and the login page closes.
        follow(BindPhoneActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void phonePageNeedsElevenDigitsAndTheAgreement() {
        BindPhoneActivity page = start(BindPhoneActivity.class, new Intent());
        EditText phone = page.findViewById(R.id.et_phoneNumber);
        Button next = page.findViewById(R.id.bt_acquireVerifyCode);
        // The button is enabled only at exactly eleven digits: ten and twelve both leave it off.
        phone.setText("1380000000");
        assertFalse(next.isEnabled());
        phone.setText("138000000012");
        assertFalse(next.isEnabled());
        phone.setText("13800000001");
        assertTrue(next.isEnabled());

        tap(page, R.id.bt_acquireVerifyCode);
        // With the agreement unticked, the tap only shows a toast asking to read and tick the
        // agreement; the page stays and no activity starts.
        assertEquals("请先阅读并勾选页面底部协议", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void verifyPageRefusesAWrongCodeAndCountsDownTheResend() throws Exception {
        // Opens the verify page directly, with a phone number and an empty open_id extra.
        Intent intent = new Intent().putExtra("phone_number", "13800000002").putExtra("open_id", "");
        VerifyCodeActivity page = start(VerifyCodeActivity.class, intent);
        Button resend = page.findViewById(R.id.bt_verifyCodeRefresh);
        // Starting the page requests a code and disables the resend button while its countdown
        // begins at 60 seconds.
        idleUntil(() -> !resend.isEnabled(), 5000);
        assertEquals("重新获取(60s)", resend.getText().toString());
        assertFalse(resend.isEnabled());

        String sent = server.loginApi.sentCode("13800000002");
        // Picks whichever of two six-digit codes differs from the sent one, so the entry is always
        // wrong.
        typeCode(page, sent.equals("000000") ? "111111" : "000000");
        View input = page.findViewById(R.id.vci_verifyCode);
        // The code input is disabled while the code is checked and enabled again after the
        // refusal, which marks when the answer has been handled.
        idleUntil(input::isEnabled, 5000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(KeySpManager.getInstance().isLogin());
        assertFalse(page.isFinishing());

        // Advancing the main looper clock one second ticks the label down to 59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新获取(59s)", resend.getText().toString());
        // Sixty more seconds run the countdown out, restoring the plain label and re-enabling
        // resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", resend.getText().toString());
        assertTrue(resend.isEnabled());
    }
}
