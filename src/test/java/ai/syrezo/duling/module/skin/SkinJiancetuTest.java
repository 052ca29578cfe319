/*
 * Drives the skin detection-image page through the router as a signed-in user. It checks the
 * footer's thumbnail labels, the pager's scroll position, the standard dialog behind the rule
 * line, and how a thumbnail tap or a swipe moves the pager. Each test opens the page through
 * openDetect, and the shared SkinScreens keeps every page started so it can be torn down after the
 * test. Pager positions are compared as scrollX against a page index times the pager width, so
 * page n sits at n × width.
 */
package ai.syrezo.duling.module.skin;

import static ai.syrezo.duling.module.skin.SkinScreens.tapText;
import static ai.syrezo.duling.module.skin.SkinScreens.texts;
import static ai.syrezo.duling.module.skin.SkinScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.syrezo.duling.R;
import ai.syrezo.duling.host.AppHost;
import ai.syrezo.duling.util.KeySpManager;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** The detection images of a report. */
@RunWith(RobolectricTestRunner.class)
public class SkinJiancetuTest extends AppHost {

    /**
     * One per test instance, since JUnit 4 makes a new instance for each test, so the controllers
     * listed here are only those of the running test.
     */
    private final SkinScreens screens = new SkinScreens();

    @After
    public void close() {
        // Destroys the pages newest first, so no page started by this test stays alive into the
        // next one.
        screens.closeAll();
    }

    private Activity openDetect(String action) throws InterruptedException {
        // The token is stored before the route is navigated and the page set up, so requests the
        // page makes while starting already carry it.
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1001"));
        return screens.open(ARouter.getInstance().build(Uri.parse(action)));
    }

    @Test
    public void detectionPageOpensOnTheAskedPart() throws Exception {
        // partType chooses the part the page opens on, and reportId chooses the test server's
        // report.
        Activity page = openDetect("/skin/detect?reportId=r6003&partType=wrinkle");
        assertEquals(SkinJiancetuActivity.class, page.getClass());
        View footer = page.findViewById(R.id.fl_footerBannerContainer);
        // The footer shows the wrinkle images, one per kind of wrinkle.
        waitForText(footer, "鱼尾纹");
        assertTrue(texts(footer).containsAll(Arrays.asList("抬头纹", "法令纹")));
        // A pore label is absent, so the footer lists only the current part's images, not those of
        // every part.
        assertFalse(texts(footer).contains("脸颊毛孔"));
        // Full face (1 image), blackhead (1) and pore (3) come first: the wrinkle images start at page 5.
        View pager = page.findViewById(R.id.jiv_jiancetu_image_view);
        // The page moves to the asked part after loading, so the test waits for any scroll first;
        // a scrollX of 0 would mean it still shows the full-face image.
        AppHost.idleUntil(() -> pager.getScrollX() > 0, 5000);
        assertEquals(5 * pager.getWidth(), pager.getScrollX());
    }

    @Test
    public void ruleLineOpensThePartsDetectionStandard() throws Exception {
        Activity page = openDetect("/skin/detect?reportId=r6003&partType=pore");
        View root = page.getWindow().getDecorView();
        // Waiting for a pore label first means the part's data has loaded before the rule line is
        // looked for.
        waitForText(root, "脸颊毛孔");
        waitForText(root, "毛孔检测标准");
        // tapText climbs from the label to the nearest ancestor with a click listener, so the tap
        // reaches the row that handles it.
        tapText(root, "毛孔检测标准");
        // The standard opens in a container inside the page, not in a separate window, so it is
        // found by id under the page.
        View dialog = page.findViewById(R.id.fl_footerDiaglogContainer);
        waitForText(dialog, "按鼻翼、脸颊和额头分别检测毛孔粗大程度");
        assertTrue(texts(dialog).containsAll(Arrays.asList("毛孔检测标准", "轻度", "少量，注意日常护理")));
    }

    @Test
    public void tappingAThumbnailShowsItsImage() throws Exception {
        Activity page = openDetect("/skin/detect?reportId=r6003&partType=wrinkle");
        View footer = page.findViewById(R.id.fl_footerBannerContainer);
        View pager = page.findViewById(R.id.jiv_jiancetu_image_view);
        waitForText(footer, "法令纹");
        // Waiting for the page's own jump to the wrinkle part keeps that jump from racing the tap.
        AppHost.idleUntil(() -> pager.getScrollX() > 0, 5000);
        tapText(footer, "法令纹");
        // The tapped thumbnail maps to page 7: the wrinkle images start at 5, and this is the
        // third of them (5 + 2).
        assertEquals(7 * pager.getWidth(), pager.getScrollX());
    }

    @Test
    public void swipingPastThePartsLastImageMovesToTheNextPart() throws Exception {
        // Without partType the page opens on its first part, the full face.
        Activity page = openDetect("/skin/detect?reportId=r6003");
        View footer = page.findViewById(R.id.fl_footerBannerContainer);
        View pager = page.findViewById(R.id.jiv_jiancetu_image_view);
        waitForText(footer, "全脸");
        long t = SystemClock.uptimeMillis();
        // One gesture, since all events share downtime t: down at x 250, then moves to 200 and 60,
        // then up at 60, a 190-pixel leftward drag in 30 ms that the pager takes as a swipe to the
        // next page.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 60, 300, 0));
        // One second of looper time lets the pager settle on its page before the offset is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The full face has one image, so the next one is the first blackhead image.
        assertEquals(pager.getWidth(), pager.getScrollX());
        // The footer now lists the blackhead part's thumbnails in place of the full face's.
        assertTrue(texts(footer).contains("黑头"));
        assertFalse(texts(footer).contains("全脸"));
    }
}
