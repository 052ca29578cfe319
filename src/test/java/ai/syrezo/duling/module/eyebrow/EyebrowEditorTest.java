/*
 * Tests the eyebrow editor end to end against the stub server. The editor is opened through the
 * router with a FacePicture photo and a filter amount of 0. The main looper then runs with its
 * clock advancing until the first result is uploaded and resultBitmap is set. The test checks that
 * the upload carries the analysed face id, the selected style and the result's width. Mean pixel
 * differences between the original and result bitmaps, over boxes built from landmarkPoints, show
 * that the brows changed and the mouth did not. Pressing save must then upload again with the same
 * face id. EyebrowFacingPictureTest also uses runUntil.
 */
package ai.syrezo.duling.module.eyebrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.syrezo.duling.host.AppHost;
import ai.syrezo.duling.module.eyebrow.entity.EyebrowPanelEntity;
import ai.syrezo.duling.util.KeySpManager;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import apistub.EyebrowApi;

/** The editor analyses the face, tries the recommended style on it and saves the result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EyebrowEditorTest extends AppHost {

    private ActivityController<?> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Runs the main looper with its clock moving on (animations, delays) until the condition holds. */
    public static void runUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        // The deadline is wall time. Each round moves the looper clock 100 ms, so the timeout
        // limits real time, not simulated time.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            // The condition is tested before each step, so one that already holds returns without
            // advancing.
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within " + timeoutMs + " ms");
            // idleFor moves the looper's clock forward and runs delayed messages and animation
            // frames. A plain idle() would only run messages that are already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The pause gives background threads time between steps.
            Thread.sleep(5);
        }
    }

    /** Starts the page of a route as the app's router opens it. */
    public static Intent route(String path, File photo) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the same extra keys the camera sends, but with a filter amount of 0 instead of 35.
        ARouter.getInstance().build(path).withString("file_path", photo.getPath()).withInt("filter_amount", 0).navigation(app);
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
        return started[0];
    }

    /**
     * Depth-first, returning the first match. Unlike RoutedPageBase.find, it ignores visibility.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Mean difference of the channels of two same-sized pictures over a box. */
    private static double difference(Bitmap a, Bitmap b, int left, int top, int right, int bottom) {
        // A long is used because each pixel adds up to 765 (3 × 255).
        long sum = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int p = a.getPixel(x, y), q = b.getPixel(x, y);
                sum += Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q))
                        + Math.abs(Color.blue(p) - Color.blue(q));
            }
        }
        // Gives the mean per channel on a 0 to 255 scale. For example, a 10 × 10 box where every
        // channel differs by 30 sums to 9000, and 9000 / 300 = 30. An empty box gives 0 / 0.0,
        // which is NaN.
        return sum / (3.0 * (right - left) * (bottom - top));
    }

    @Test
    public void theRecommendedStyleChangesTheBrowsAndIsSavedWithTheAnalysedFace() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1001"));
        // Kept as a reference: a different object from lastSaved marks a new upload.
        EyebrowApi.Saved before = server.eyebrowApi.lastSaved();
        File photo = FacePicture.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg"));
        controller = Robolectric.buildActivity(EyebrowMainActivity.class, route("/activity/eyebrow.main.activity", photo)).setup();
        EyebrowMainActivity editor = (EyebrowMainActivity) controller.get();

        // Analysis, its animation and the first style: the result is uploaded once on its own.
        runUntil(() -> server.eyebrowApi.lastSaved() != before && editor.resultBitmap != null, 90000);
        EyebrowApi.Saved saved = server.eyebrowApi.lastSaved();
        assertFalse(editor.features.getFaceId().isEmpty());
        assertEquals(editor.features.getFaceId(), saved.getFaceId());
        // The selected tab's attached data is the style applied, so its key must match the
        // uploaded type.
        EyebrowPanelEntity style = (EyebrowPanelEntity) editor.selectedTab.getAttachData();
        assertEquals(style.getEyebrowStyle().getKey(), saved.getEyebrowType());
        Bitmap uploaded = BitmapFactory.decodeByteArray(saved.getImage(), 0, saved.getImage().length);
        // The uploaded bytes decode to a picture as wide as the result.
        assertEquals(editor.resultBitmap.getWidth(), uploaded.getWidth());

        // The brows (key points 33-42) changed; the mouth below them did not.
        int[] p = editor.landmarkPoints;
        // landmarkPoints is a flat array of x, y pairs: point n's x is at 2n and its y at 2n+1.
        // The box runs from 20 px above point 35's y to 20 px below point 65's y.
        int browTop = p[2 * 35 + 1] - 20, browBottom = p[2 * 65 + 1] + 20;
        // Horizontally the box spans from point 33's x to point 42's x. The mean difference there
        // must exceed 10.
        assertTrue(difference(editor.originalBitmap, editor.resultBitmap, p[2 * 33], browTop, p[2 * 42], browBottom) > 10);
        // The box from points 84, 87, 90 and 93 must be unchanged, with a delta of 0 allowing no
        // difference at all.
        assertEquals(0, difference(editor.originalBitmap, editor.resultBitmap, p[2 * 84], p[2 * 87 + 1], p[2 * 90], p[2 * 93 + 1]), 0);

        // The user saves: the photo goes to the server again with its face.
        View save = withText(editor.getWindow().getDecorView(), "保存");
        assertNotNull(save);
        save.performClick();
        // A new object from lastSaved shows that the second upload happened.
        runUntil(() -> server.eyebrowApi.lastSaved() != saved, 10000);
        assertEquals(editor.features.getFaceId(), server.eyebrowApi.lastSaved().getFaceId());
    }
}
