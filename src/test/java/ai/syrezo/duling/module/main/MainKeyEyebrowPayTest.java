/*
 * Signs u1001 in, opens the main key tab and clicks its second card to check the hand-off to the
 * pay page: the intent to WebViewActivity must carry the server's eyebrow order in its URL, and
 * App must remember that order id. Once the order is marked paid, leaving the pay page and
 * clicking the card again must both open CameraEyebrowActivity. close undoes the paid flag and
 * App's static payment state so other tests start unpaid.
 */
package ai.syrezo.duling.module.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.syrezo.duling.App;
import ai.syrezo.duling.R;
import ai.syrezo.duling.host.AppHost;
import ai.syrezo.duling.module.camera.CameraEyebrowActivity;
import ai.syrezo.duling.module.web.WebViewActivity;
import ai.syrezo.duling.util.KeySpManager;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The eyebrow card of the main key tab asks the server for the purchase and opens its pay page. */
@RunWith(RobolectricTestRunner.class)
public class MainKeyEyebrowPayTest extends AppHost {

    /**
     * Both controllers are fields so close can destroy whichever ones the test got as far as
     * building.
     */
    private ActivityController<MainActivity> controller;
    private ActivityController<WebViewActivity> payPage;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (payPage != null) {
            payPage.pause().stop().destroy();
        }
        // The server and App's static fields outlive the test instance, so they are reset here
        // rather than left for a new instance.
        server.setPaid(server.cameraApi.eyebrowOrderIdOf("u1001"), false);
        App.setPayStatusEntity(null);
        App.setWm(false);
        App.setWmOrderId("");
        App.setWmPayStatusEntity(null);
    }

    /**
     * Depth-first walk that adds every view with the id, including ones nested in lists, since
     * findViewById returns only the first match.
     */
    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    @Test
    public void eyebrowCardOpensThePayPageOfTheUsersOrderUntilItIsPaid() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1001"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((ViewGroup) main.findViewById(R.id.tabLayout_commonFastLib)).getChildAt(1).performClick();
        List<View> cardButtons = new ArrayList<>();
        idleUntil(() -> {
            cardButtons.clear();
            collect(main.getWindow().getDecorView(), R.id.tv_mk_card_button, cardButtons);
            // The tab is ready once two card buttons are laid out; the second one is the eyebrow
            // card clicked below.
            return cardButtons.size() == 2;
        }, 5000);
        // Drops activity starts queued during launch so the next one popped is the card's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        cardButtons.get(1).performClick();

        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000);
        assertEquals(WebViewActivity.class.getName(), started[0].getComponent().getClassName());
        String orderId = server.cameraApi.eyebrowOrderIdOf("u1001");
        // The pay URL is built from the user's order id on the server, with type=2 and repeat=0.
        assertEquals("https://pay.example/newOrder?orderId=" + orderId + "&type=2&repeat=0", started[0].getStringExtra("url"));
        assertEquals(orderId, App.getWmOrderId());

        // Paid there: leaving the pay page opens the eyebrow camera, and so does the card from then on.
        server.setPaid(orderId, true);
        payPage = Robolectric.buildActivity(WebViewActivity.class, started[0]).setup();
        // Pressing back on the pay page, now that the order is paid, is what opens the eyebrow
        // camera.
        payPage.get().onBackPressed();
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000);
        assertEquals(CameraEyebrowActivity.class.getName(), started[0].getComponent().getClassName());
        // The router opens the same page again only a second later (its double-tap guard).
        Thread.sleep(1100);
        cardButtons.get(1).performClick();
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000);
        assertEquals(CameraEyebrowActivity.class.getName(), started[0].getComponent().getClassName());
    }
}
