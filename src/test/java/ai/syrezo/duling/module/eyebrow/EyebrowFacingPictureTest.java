/*
 * Tests the outline page under Robolectric. It routes to the page with a parcel holding a
 * FacePicture path, style key 3 and the -1 colour triple. It runs the looper until the photo view
 * shows a bitmap as wide as the page's photo that has near-white pixels. It then checks that those
 * pixels fall only in a band around the brows, and that the page's own photo bitmap has none.
 * whitePixels does the counting for every check.
 */
package ai.syrezo.duling.module.eyebrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.syrezo.duling.host.AppHost;
import ai.syrezo.duling.module.camera.entity.PictureParcel;
import ai.syrezo.duling.util.KeySpManager;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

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

/** The shaving outline page draws the chosen style's outline on the brows of the photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EyebrowFacingPictureTest extends AppHost {

    /**
     * Destroyed in close after the test.
     */
    private ActivityController<EyebrowFacingPictureActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The white (outline) pixels of a picture between two heights; the photo itself has none. */
    public static int whitePixels(Bitmap picture, int top, int bottom) {
        // Counts rows from top inclusive to bottom exclusive.
        int count = 0;
        // A buffer of one row, refilled for each y.
        int[] row = new int[picture.getWidth()];
        for (int y = top; y < bottom; y++) {
            picture.getPixels(row, 0, picture.getWidth(), 0, y, picture.getWidth(), 1);
            for (int p : row) {
                // A pixel counts as white when all three channels are at least 240. FacePicture's
                // lightest colour, the skin (225, 180, 150), stays below that.
                if (Color.red(p) >= 240 && Color.green(p) >= 240 && Color.blue(p) >= 240) count++;
            }
        }
        return count;
    }

    @Test
    public void theStylesOutlineIsDrawnOverTheBrows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1001"));
        PictureParcel parcel = new PictureParcel();
        parcel.setImagePath(FacePicture.write(new File(app.getCacheDir(), "outline.jpg")).getPath());
        parcel.setEyebrowStyleKey(3);
        // This is the same triple the style panel sends for its "none" colour.
        parcel.setColors(new float[]{-1, -1, -1});
        ARouter.getInstance().build("/activity/eyebrow.facing.picture.activity").withParcelable("picture_parcel", parcel).navigation(app);
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
        controller = Robolectric.buildActivity(EyebrowFacingPictureActivity.class, started[0]).setup();
        EyebrowFacingPictureActivity page = controller.get();
        // The page's photo bitmap. The last assertion shows the outline is not drawn on it.
        Bitmap photo = page.bitmap;

        // The photo settles into place, then the outline is drawn on a copy of it.
        EyebrowEditorTest.runUntil(() -> ((BitmapDrawable) page.photoView.getDrawable()).getBitmap().getWidth() == photo.getWidth()
                && whitePixels(((BitmapDrawable) page.photoView.getDrawable()).getBitmap(), 0, photo.getHeight()) > 0, 20000);
        Bitmap shown = ((BitmapDrawable) page.photoView.getDrawable()).getBitmap();
        // FacePicture's brows lie at 37-39% of its height, its eyes at 46-49%.
        int height = photo.getHeight();
        // More than 100 white pixels must fall in the band that holds the brows.
        assertTrue(whitePixels(shown, height * 28 / 100, height * 45 / 100) > 100);
        assertEquals(0, whitePixels(shown, height * 45 / 100, height));
        // The original photo stays free of white pixels.
        assertEquals(0, whitePixels(photo, 0, photo.getHeight()));
    }
}
