/*
 * Drives the QR-scan payment flow under Robolectric against the in-process API server. Each test
 * signs user u1001 in, opens the main screen's second tab and taps the skin card. It then feeds a
 * scanned text back through CaptureActivity's result and collects the pages the answer starts.
 * Those intents are built into real activities to check the camera page's pay panel, order id and
 * amount, and the server's paid flags are flipped to reach the paid path. Every controller is kept
 * so close() can tear it down, and App's static order and pay status are reset between tests.
 */
package ai.syrezo.duling.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.syrezo.duling.App;
import ai.syrezo.duling.R;
import ai.syrezo.duling.host.AppHost;
import ai.syrezo.duling.module.camera.CameraSkinActivity;
import ai.syrezo.duling.module.main.MainActivity;
import ai.syrezo.duling.module.web.WebViewActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The skin card's QR scan of a test box goes to payment or straight to the camera. */
@RunWith(RobolectricTestRunner.class)
public class ScanPayTest extends AppHost {

    /**
     * A box code is this prefix plus the box number, for example QR + "3300000001".
     */
    private static final String QR = "https://www.app.example/qrCode/scan/page/verify&Identify=";

    /**
     * Every activity built here, kept so close() can pause, stop and destroy it after the test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void signIn() {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1001"));
    }

    @After
    public void close() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // The camera page stores its order id in App's static state, which would otherwise carry
        // over into the next test.
        App.setOrderId("");
        App.setPayStatusEntity(null);
    }

    /** The main screen on its main key tab, as the user opens it. */
    private MainActivity openMainKeyTab() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(controller);
        MainActivity main = controller.get();
        ((ViewGroup) main.findViewById(R.id.tabLayout_commonFastLib)).getChildAt(1).performClick();
        idleUntil(() -> main.findViewById(R.id.tv_mk_card_button) != null, 5000);
        return main;
    }

    /** Taps the skin card, "scans" the text with the scan page and hands its result back to the main screen. */
    private void scan(MainActivity main, String text) {
        main.findViewById(R.id.tv_mk_card_button).performClick();
        // The tap must start the scan page for a result. Its intent is reused below so the
        // delivered result matches the request.
        ShadowActivity.IntentForResult scanPage = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scanPage.intent.getComponent().getClassName());
        // Clears the queue so the scan page is not counted later by startedPages.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(scanPage.intent).putExtra("scan_text", text)).setup();
        // Hands the scan page's result code and data to the main screen as if the user had come
        // back from it.
        shadowOf(main).receiveResult(scanPage.intent, shadowOf(capture.get()).getResultCode(),
                shadowOf(capture.get()).getResultIntent());
    }

    /** The pages started from now until one is there (or the time is up). */
    private static List<Intent> startedPages(long ms) throws InterruptedException {
        List<Intent> started = new ArrayList<>();
        try {
            // Drains every started intent, repeating until at least one is there.
            idleUntil(() -> {
                for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    started.add(next);
                }
                return !started.isEmpty();
            }, ms);
            // Whatever else the same answer started.
            idleUntil(() -> true, 0);
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(next);
            }
        } catch (AssertionError e) {
            // None started.
        }
        return started;
    }

    @Test
    public void unpaidBoxOpensTheCameraPageOnceWithItsOrderAndAmount() throws Exception {
        MainActivity main = openMainKeyTab();
        scan(main, QR + "3300000001");

        List<Intent> started = startedPages(5000);
        assertEquals(1, started.size());
        Intent camera = started.get(0);
        assertEquals(CameraSkinActivity.class.getName(), camera.getComponent().getClassName());
        // The order id the server made for this box reaches the camera page as an extra.
        assertEquals(server.cameraApi.orderIdOf("3300000001"), camera.getStringExtra("order_id"));
        assertEquals("990", camera.getStringExtra("amount"));

        // The camera page asks for the amount in yuan before the test.
        ActivityController<CameraSkinActivity> page = Robolectric.buildActivity(CameraSkinActivity.class, camera).setup();
        controllers.add(page);
        TextView amount = page.get().findViewById(R.id.tv_amount);
        // The amount extra "990" is shown on the page as 9.9 yuan.
        assertEquals("付款金额：¥ 9.9元", amount.getText().toString());
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.pay_button).getVisibility());
        // Opening the camera page records the order id in App, which is why close() resets it.
        assertEquals(server.cameraApi.orderIdOf("3300000001"), App.getOrderId());
    }

    @Test
    public void paidBoxGoesStraightToTheCamera() throws Exception {
        // Marked paid before the scan, so the answer carries no order and the camera page skips
        // the pay panel.
        server.setPaid("3300000002", true);
        MainActivity main = openMainKeyTab();
        scan(main, QR + "3300000002");

        List<Intent> started = startedPages(5000);
        assertEquals(1, started.size());
        assertEquals(CameraSkinActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertNull(started.get(0).getStringExtra("order_id"));

        ActivityController<CameraSkinActivity> page = Robolectric.buildActivity(CameraSkinActivity.class, started.get(0)).setup();
        controllers.add(page);
        assertEquals(View.GONE, page.get().findViewById(R.id.pay_button).getVisibility());
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.camera_view).getVisibility());
    }

    /** Taps "去支付" on the camera page, leaves the pay page it opens and returns the pages started then. */
    private List<Intent> payAndLeave(CameraSkinActivity camera, long ms) throws InterruptedException {
        // Cleared first so an earlier page is not taken for the pay page.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        camera.findViewById(R.id.pay_button).performClick();
        List<Intent> payPage = startedPages(5000);
        assertEquals(WebViewActivity.class.getName(), payPage.get(0).getComponent().getClassName());
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, payPage.get(0)).setup();
        controllers.add(web);
        // Pages started after backing out of the pay page are collected for up to ms milliseconds.
        web.get().onBackPressed();
        return startedPages(ms);
    }

    @Test
    public void leavingThePayPageOpensTheCameraWithoutThePayPanelOnceTheOrderIsPaid() throws Exception {
        MainActivity main = openMainKeyTab();
        scan(main, QR + "3300000004");
        ActivityController<CameraSkinActivity> unpaid = Robolectric.buildActivity(CameraSkinActivity.class, startedPages(5000).get(0)).setup();
        controllers.add(unpaid);
        // While the order is unpaid, leaving the pay page starts nothing within 1500 ms.
        assertTrue(payAndLeave(unpaid.get(), 1500).isEmpty());

        server.setPaid("3300000004", true);
        // The same camera page from the unpaid scan is used again. Once the box is paid, leaving
        // must open exactly one new camera page.
        List<Intent> started = payAndLeave(unpaid.get(), 5000);
        assertEquals(1, started.size());
        ActivityController<CameraSkinActivity> paid = Robolectric.buildActivity(CameraSkinActivity.class, started.get(0)).setup();
        controllers.add(paid);
        assertEquals(View.GONE, paid.get().findViewById(R.id.pay_button).getVisibility());
        assertEquals(View.VISIBLE, paid.get().findViewById(R.id.camera_view).getVisibility());
    }

    @Test
    public void codesThatAreNoBoxOrAnotherUsersBoxOpenNothing() throws Exception {
        // Another user scanned this box first: it is bound to them.
        MainActivity main = openMainKeyTab();
        // The token is switched on the already open main screen, so the next scan is made as u1002
        // without reopening it.
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1002"));
        scan(main, QR + "3300000003");
        // The first user to scan this box gets a page, and the box is bound to them.
        assertEquals(1, startedPages(5000).size());

        KeySpManager.getInstance().setAuthorToken(server.signIn("u1001"));
        scan(main, QR + "3300000003");
        // Scanning the same box now as u1001 opens nothing, and the wait below expects the
        // bound-box toast within 3000 ms.
        assertTrue(startedPages(1500).isEmpty());
        idleUntil(() -> "盒子已被绑定".equals(ShadowToast.getTextOfLatestToast()), 3000);

        // A QR code of something else than a box.
        scan(main, "https://www.app.example/somewhere");
        // A code that is not a box starts no page, and its toast is asserted right away without
        // waiting.
        assertTrue(startedPages(500).isEmpty());
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
    }
}
