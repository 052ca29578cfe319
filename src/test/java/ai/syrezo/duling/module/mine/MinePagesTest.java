/*
 * Drives the Mine tab's profile, nickname, feedback, settings and about pages under Robolectric
 * against the `server` from AppHost, then checks what that server stored and which bus events
 * arrived. Tests sign in by putting a token from `server.signIn` into KeySpManager. They reach a
 * page through an ARouter route (`open`), a recorded intent (`follow`) or a direct build
 * (`start`), and act on it with `tap`, which clicks and then drains the main looper. Pages started
 * for a result are answered by hand through ShadowActivity. Every controller is torn down after
 * its test, and the instance stays registered on the default EventBus while the test runs.
 */
package ai.syrezo.duling.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.syrezo.duling.R;
import ai.syrezo.duling.eventbus.SignOutEvent;
import ai.syrezo.duling.eventbus.SwitchMainKeyEvent;
import ai.syrezo.duling.eventbus.UserInfoEvent;
import ai.syrezo.duling.host.AppHost;
import ai.syrezo.duling.module.main.MainActivity;
import ai.syrezo.duling.module.web.WebViewActivity;
import ai.syrezo.duling.util.KeySpManager;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperTextView;
import com.aries.ui.view.title.TitleBarView;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The profile, feedback, settings and about pages of the Mine tab, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MinePagesTest extends AppHost {

    /** A 1x1 PNG picture. */
    static final byte[] PNG = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0);

    /**
     * Holds every controller built by start(), including those reached through open() and
     * follow(), so close() can finish each page's lifecycle.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /**
     * Collects events from the three subscribers in arrival order. JUnit builds a fresh instance
     * per test, so the list starts empty and index 0 is the first event posted after listen().
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * Registration comes before any page opens, so events posted while a page loads are already
     * recorded.
     */
    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        // The default bus outlives this instance; unregistering stops it from holding this test
        // and feeding it the next test's events.
        EventBus.getDefault().unregister(this);
        for (ActivityController<? extends Activity> controller : controllers) {
            // Runs the remaining lifecycle calls so each page's teardown happens before the next
            // test starts.
            controller.pause().stop().destroy();
        }
    }

    /**
     * With no thread mode, EventBus delivers on the posting thread, so an event posted on the main
     * looper is in `events` by the time tap() returns.
     */
    @Subscribe
    public void onUserInfo(UserInfoEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onSignOut(SignOutEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onSwitchMainKey(SwitchMainKeyEvent event) {
        events.add(event);
    }

    /**
     * setup() takes the page through create, start, resume and visible with the given intent. The
     * controller is kept for close().
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Follows the route as the app opens it and starts the page it leads to, which must be of the given type. */
    private <T extends Activity> T open(String path, Class<T> type) throws InterruptedException {
        // Under Robolectric the route only records the start on the application; nothing runs
        // until follow() builds the recorded intent.
        ARouter.getInstance().build(path).navigation();
        return follow(type);
    }

    private <T extends Activity> T follow(Class<T> type) throws InterruptedException {
        // getNextStartedActivity consumes the recorded intent. The one-element array lets the
        // polling lambda hand that intent back out of the lambda.
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        // Polls for up to 5000 ms because some starts come after background work finishes.
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
        // start() builds whatever class it is given, so without this name check a route leading to
        // another page would go unnoticed.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return start(type, next[0]);
    }

    private static void tap(View view) {
        view.performClick();
        // Draining the main looper runs what the click posted, such as dialogs and handlers,
        // before the caller asserts. Work on other threads is not waited for, which is why server
        // round trips use idleUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * These pages put their action (save, submit) in the right-hand text of the title bar, so
     * tapping it triggers that action.
     */
    private static TextView titleRight(Activity activity) {
        return ((TitleBarView) activity.findViewById(R.id.titleBar_headFastLib)).getTextView(Gravity.RIGHT);
    }

    /**
     * Reads the right-side text of a SuperTextView row, where profile and settings rows show their
     * current value.
     */
    private static String right(Activity activity, int rowId) {
        return ((SuperTextView) activity.findViewById(rowId)).getRightTextView().getText().toString();
    }

    /**
     * Depth-first search for the first TextView whose text equals `text` exactly; contentEquals
     * compares across CharSequence types, including spanned text. Returns null when nothing
     * matches. Used for dialog buttons reached by their label.
     */
    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next page the page started for a result with this request code (plain starts are skipped). */
    private static ShadowActivity.IntentForResult startedForResult(Activity page, int requestCode)
            throws InterruptedException {
        // Each poll drains every recorded for-result start and drops those with other codes, so a
        // skipped request is gone for good.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        idleUntil(() -> {
            for (ShadowActivity.IntentForResult next; (next = shadowOf(page).getNextStartedActivityForResult()) != null; ) {
                if (next.requestCode == requestCode) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }, 5000);
        return found[0];
    }

    /** Answers the picture request of the page (ACTION_GET_CONTENT, request code 23) with a file. */
    private static void pickPicture(Activity page, File picture) throws InterruptedException {
        // 23 is the request code the page uses for its picture request.
        ShadowActivity.IntentForResult request = startedForResult(page, 23);
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    private static File file(String name, byte[] bytes) throws Exception {
        // Files go into the app's own files directory, and a file of the same name is overwritten.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    @Test
    public void editedNicknameSexAndBirthdayAreSavedWhenLeavingTheProfile() throws Exception {
        // The token identifies u1003 in every request the profile page makes.
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1003"));
        UserInfoActivity page = open("/activity/user.info.activity", UserInfoActivity.class);
        // Rows fill in only after the user-info request returns off the main thread, so the test
        // waits for the nickname before asserting.
        idleUntil(() -> right(page, R.id.stv_userNick).equals("Leo"), 5000);
        assertEquals("男", right(page, R.id.stv_userSex));

        // The nickname page gets the current name and gives back the new one.
        tap(page.findViewById(R.id.stv_userNick));
        // The nickname row starts the name page for result with code 24. The test builds that page
        // from the recorded intent, which carries the current name.
        ShadowActivity.IntentForResult request = startedForResult(page, 24);
        ModifyNameActivity namePage = start(ModifyNameActivity.class, request.intent);
        EditText name = namePage.findViewById(R.id.xet_nick);
        assertEquals("Leo", name.getText().toString());
        name.setText("Leonard");
        tap(titleRight(namePage));
        assertTrue(namePage.isFinishing());
        // Passes the name page's result back to the profile as if it had finished; separate
        // controllers do not exchange results on their own.
        shadowOf(page).receiveResult(request.intent, shadowOf(namePage).getResultCode(),
                shadowOf(namePage).getResultIntent());
        assertEquals("Leonard", right(page, R.id.stv_userNick));

        // Sex: a tap on the item below the middle of the wheel, then confirm.
        tap(page.findViewById(R.id.stv_userSex));
        Dialog sexDialog = ShadowDialog.getLatestDialog();
        View wheel = sexDialog.findViewById(R.id.whv_sex);
        // Aims one seventh of the height below the wheel's middle. For a 700 px wheel, y = 350 +
        // 100 = 450.
        float y = wheel.getHeight() / 2f + wheel.getHeight() / 7f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart read as a tap, not a fling, so the wheel
        // selects the item under the touch.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        tap(sexDialog.findViewById(R.id.btn_confirm));
        assertEquals("女", right(page, R.id.stv_userSex));

        // Birthday: the picker opens at 1995-01-01; confirm takes it.
        tap(page.findViewById(R.id.stv_userBirthday));
        // The picker's confirm button has no id used here, so it is found by its label in the
        // dialog's window.
        tap(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("1995-01-01", right(page, R.id.stv_userBirthday));

        // The edits reach the server only when the profile is left. The test waits for the page to
        // finish before reading the stored user.
        page.onBackPressed();
        idleUntil(page::isFinishing, 5000);
        Map<String, Object> user = server.mineApi.user("u1003");
        assertEquals("Leonard", user.get("nickname"));
        // sex is stored as a number, and 2 is the value for the choice made on the wheel.
        assertEquals(2, user.get("sex"));
        assertEquals("1995-01-01", user.get("birthday"));
        // The three edits produce exactly one UserInfoEvent.
        assertEquals(1, events.stream().filter(e -> e instanceof UserInfoEvent).count());
    }

    /**
     * Native graphics decode and encode real pixels, which the JPEG check and the header's pixel
     * read depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedAvatarIsUploadedAsJpegAndBecomesTheUsersAvatar() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1002"));
        UserInfoActivity page = open("/activity/user.info.activity", UserInfoActivity.class);
        idleUntil(() -> right(page, R.id.stv_userNick).equals("Mia"), 5000);
        tap(page.findViewById(R.id.stv_userAvatar));
        // The picked file is a PNG; the checks below show what the app actually uploads.
        pickPicture(page, file("face.png", PNG));
        page.onBackPressed();
        idleUntil(page::isFinishing, 5000);

        String avatar = (String) server.mineApi.user("u1002").get("avatar");
        // The avatar field holds an address on the test server, and uploaded() returns the bytes
        // stored there.
        assertTrue(avatar, avatar.startsWith(server.getBaseUrl()));
        byte[] uploaded = server.mineApi.uploaded(avatar);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the app re-encoded the PNG before
        // uploading. The mask `& 0xff` turns each signed byte into the 0..255 range.
        assertEquals(0xFF, uploaded[0] & 0xff);
        assertEquals(0xD8, uploaded[1] & 0xff);
        // The nickname is unchanged, so saving the avatar leaves the other fields as they were.
        assertEquals("Mia", server.mineApi.user("u1002").get("nickname"));

        // The Mine header shows the uploaded red picture, as the server serves it at the avatar's address.
        KeySpManager.getInstance().markShowGuidePage();
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent for the app's own package starts MainActivity the way the launcher
        // would.
        MainActivity main = start(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The tab bar's fourth child, at index 3, is the Mine tab.
        tap(((ViewGroup) main.findViewById(R.id.tabLayout_commonFastLib)).getChildAt(3));
        ImageView header = main.findViewById(R.id.iv_userIcon);
        // Waits until the header holds a bitmap whose centre pixel is strongly red (red above 200,
        // green and blue below 60), the colour the uploaded picture is expected to show.
        idleUntil(() -> {
            if (!(header.getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
            Bitmap shown = ((BitmapDrawable) header.getDrawable()).getBitmap();
            int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            return Color.red(centre) > 200 && Color.green(centre) < 60 && Color.blue(centre) < 60;
        }, 5000);
    }

    @Test
    public void nicknamePageKeepsShortNamesAndClosesEmptyWithoutResult() {
        // The page is started with the same current-name extra the profile passes.
        ModifyNameActivity page = start(ModifyNameActivity.class, new Intent().putExtra("nick_name", "Leo"));
        EditText name = page.findViewById(R.id.xet_nick);
        name.setText("L");
        tap(titleRight(page));
        // A one-character name is refused with a toast, and the page stays open.
        assertEquals("昵称不得少于2个字", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        name.setText("");
        tap(titleRight(page));
        // An empty name closes the page with RESULT_CANCELED, so a caller's onActivityResult gets
        // no new name.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    @Test
    public void feedbackWithTextAndPictureReachesTheServer() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1001"));
        SettingActivity settings = open("/activity/setting.activity", SettingActivity.class);
        // The feedback row uses a plain start, which follow() picks up from the application.
        tap(settings.findViewById(R.id.stv_feedback));
        FeedbackActivity page = follow(FeedbackActivity.class);

        ((EditText) page.findViewById(R.id.et_suggestionContent)).setText("拍照时画面偏暗");
        // The counter reads typed length over a 200 limit; the text above is 7 characters, hence
        // 7/200.
        assertEquals("7/200", ((TextView) page.findViewById(R.id.tv_textCount)).getText().toString());
        ((EditText) page.findViewById(R.id.et_contact)).setText("13800000001");
        tap(page.findViewById(R.id.iv_addPicture));
        pickPicture(page, file("shot.png", PNG));
        // Counting first keeps the check below independent of any feedback the server already
        // holds.
        int before = server.mineApi.feedbacks().size();
        tap(titleRight(page));
        idleUntil(page::isFinishing, 5000);

        List<apistub.MineApi.Feedback> feedbacks = server.mineApi.feedbacks();
        assertEquals(before + 1, feedbacks.size());
        apistub.MineApi.Feedback sent = feedbacks.get(feedbacks.size() - 1);
        assertEquals("拍照时画面偏暗", sent.content);
        assertEquals("13800000001", sent.contact);
        assertEquals("u1001", sent.userId);
        // `pics` is the uploaded picture's address. The stored bytes match the PNG's length, so
        // this upload is not re-encoded the way the avatar is.
        assertEquals(PNG.length, server.mineApi.uploaded(sent.pics).length);
    }

    @Test
    public void emptyFeedbackIsNotSentAndThePageStays() throws Exception {
        // Nobody signs in here; the empty check stops the submit before any request.
        FeedbackActivity page = start(FeedbackActivity.class, new Intent());
        int before = server.mineApi.feedbacks().size();
        tap(titleRight(page));
        assertTrue(ShadowToast.showedToast("请输入内容"));
        // No thank-you follows the warning.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // The page stays open, and the server count below shows nothing was sent.
        assertFalse(page.isFinishing());
        assertEquals(before, server.mineApi.feedbacks().size());
    }

    @Test
    public void userWithNoLikedPostsOpensSettingsFromTheMineTabAndSignsOut() throws Exception {
        // u9000 is expected to have no liked posts, so the Mine tab shows its empty text.
        KeySpManager.getInstance().setAuthorToken(server.signIn("u9000"));
        // A user who has seen the guide video that the first start of a version opens (TrackGuidePagesTest).
        KeySpManager.getInstance().markShowGuidePage();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = start(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Index 3 of the tab bar opens the Mine tab.
        tap(((ViewGroup) main.findViewById(R.id.tabLayout_commonFastLib)).getChildAt(3));
        // The header row stays above the empty list.
        idleUntil(() -> viewWithText(main.getWindow().getDecorView(), "还没有喜欢的内容") != null
                && main.findViewById(R.id.iv_mine_settings_view) != null
                && main.findViewById(R.id.iv_mine_settings_view).isShown(), 5000);
        // The settings icon sits in the header row, which stays visible above the empty list.
        tap(main.findViewById(R.id.iv_mine_settings_view));
        // Signing out from a settings page reached through the tab clears the login the same way
        // as the direct route.
        tap(follow(SettingActivity.class).findViewById(R.id.tv_signOut));
        assertFalse(KeySpManager.getInstance().isLogin());
    }

    @Test
    public void signOutClearsTheTokenAndTellsTheApp() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1001"));
        SettingActivity page = open("/activity/setting.activity", SettingActivity.class);
        tap(page.findViewById(R.id.tv_signOut));
        assertFalse(KeySpManager.getInstance().isLogin());
        assertTrue(page.isFinishing());
        // SignOutEvent comes before SwitchMainKeyEvent, and nothing was posted before the tap, so
        // they sit at indexes 0 and 1.
        assertTrue(events.get(0) instanceof SignOutEvent);
        assertTrue(events.get(1) instanceof SwitchMainKeyEvent);
    }

    @Test
    public void accountCancellationSignsOutOnlyWhenConfirmed() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1001"));
        SettingActivity page = open("/activity/setting.activity", SettingActivity.class);
        tap(page.findViewById(R.id.stv_account_cancel));
        // The dialog's cancel button dismisses it and leaves the token and page untouched.
        tap(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消"));
        assertTrue(KeySpManager.getInstance().isLogin());
        assertFalse(page.isFinishing());

        tap(page.findViewById(R.id.stv_account_cancel));
        // Only the confirm button signs out, finishes the page and posts SignOutEvent.
        tap(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认注销"));
        assertFalse(KeySpManager.getInstance().isLogin());
        assertTrue(page.isFinishing());
        assertTrue(events.stream().anyMatch(e -> e instanceof SignOutEvent));
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsTheNewSize() throws Exception {
        // 4096 bytes in the cache directory make the shown size non-zero before clearing.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingActivity page = start(SettingActivity.class, new Intent());
        assertNotEquals("0B", right(page, R.id.stv_clearCache));
        tap(page.findViewById(R.id.stv_clearCache));
        assertFalse(cached.exists());
        // After clearing, the row shows the size formatted as 0B.
        assertEquals("0B", right(page, R.id.stv_clearCache));
        assertEquals(View.GONE, page.findViewById(R.id.stv_test).getVisibility());
    }

    @Test
    public void aboutPageShowsTheVersionAndOpensThePolicies() throws Exception {
        SettingActivity settings = start(SettingActivity.class, new Intent());
        tap(settings.findViewById(R.id.stv_about_kpj));
        AboutActivity page = follow(AboutActivity.class);
        String version = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
        // The label is a prefix plus versionName from the package manager, so it follows the
        // build's version.
        assertEquals("版本 " + version, ((TextView) page.findViewById(R.id.tv_versionName)).getText().toString());

        tap(page.findViewById(R.id.stv_privacyPolicy));
        WebViewActivity web = follow(WebViewActivity.class);
        // The privacy row hands its page address to WebViewActivity in the `url` extra.
        assertEquals("http://app.example/privacy", web.getIntent().getStringExtra("url"));
        // No web engine runs here: the page's title arrives as the engine reports it, and the title bar shows it.
        WebView webView = web.findViewById(R.id.web_view);
        // Calls the chrome client the page installed, the way a real engine would when it reads
        // the title.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "隐私政策");
        assertEquals("隐私政策", ((TitleBarView) web.findViewById(R.id.titleBar_headFastLib)).getTextView(Gravity.CENTER).getText().toString());
    }
}
