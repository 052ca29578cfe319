/*
 * Checks that opening the web page through its helper ends in a started WebViewActivity that
 * carries the URL, using the router and login interceptor that AppHost resets for each test.
 */
package ai.syrezo.duling.arouter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.syrezo.duling.host.AppHost;
import ai.syrezo.duling.module.web.WebViewActivity;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Routes resolve through the App's router set-up and its login interceptor to their pages. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest extends AppHost {

    @Test
    public void webPageRouteOpensTheWebViewWithItsUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebViewActivity.start(app, "http://app.example/agreement");
        Intent[] started = new Intent[1];
        // The start passes through the router's asynchronous set-up, so the main looper is idled
        // until an activity is recorded. The one-element array lets the lambda hand that intent
        // out.
        idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
        assertEquals(WebViewActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("http://app.example/agreement", started[0].getStringExtra("url"));
    }
}
