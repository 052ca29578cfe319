/*
 * Drives the eyebrow editor to its for-shaving button and builds the outline page from the intent
 * that button starts. It then feeds the page NV21 frames made from the saved face picture and from
 * a plain wall. The page's outline holder is swapped for one that draws into a bitmap, so white
 * pixels can be counted in row bands. Last, it checks that the facing-picture button passes on the
 * photo path, style key and params the outline page was given.
 */
package ai.syrezo.duling.module.camera;

import static ai.syrezo.duling.module.camera.EyebrowCameraTest.nextStarted;
import static ai.syrezo.duling.module.eyebrow.EyebrowFacingPictureTest.whitePixels;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.syrezo.duling.R;
import ai.syrezo.duling.host.AppHost;
import ai.syrezo.duling.module.camera.entity.PictureParcel;
import ai.syrezo.duling.module.eyebrow.EyebrowEditorTest;
import ai.syrezo.duling.module.eyebrow.EyebrowFacingPictureActivity;
import ai.syrezo.duling.module.eyebrow.EyebrowMainActivity;
import ai.syrezo.duling.module.eyebrow.FacePicture;
import ai.syrezo.duling.util.KeySpManager;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The editor's "for shaving" button opens the live outline. No camera frames come here, so
 * the page is handed the frames of saved pictures; its overlay surface has no canvas here either,
 * so it draws into a picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraOutlineTest extends AppHost {

    /**
     * Each built controller is recorded so that close can pause, stop and destroy every page, even
     * after a failed assertion.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    /** A picture as the camera hands a frame over: NV21 (full-range YCbCr, V before U). */
    private static byte[] nv21(Bitmap picture) {
        int w = picture.getWidth(), h = picture.getHeight();
        // Y takes w*h bytes, then one V,U pair per 2x2 block adds w*h/2 more; a 4x2 picture gives
        // 8+4=12 bytes.
        byte[] frame = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = picture.getPixel(x, y), r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                frame[y * w + x] = (byte) Math.round(0.299f * r + 0.587f * g + 0.114f * b);
                if (y % 2 == 0 && x % 2 == 0) {
                    // Chroma comes from the top-left pixel of each 2x2 block. For w=4 and h=2,
                    // pixel (2,0) puts V at 8+0+2=10 and U at 11.
                    int vu = w * h + y / 2 * w + x;
                    frame[vu] = (byte) Math.round(128 + 0.5f * r - 0.418688f * g - 0.081312f * b);
                    frame[vu + 1] = (byte) Math.round(128 - 0.168736f * r - 0.331264f * g + 0.5f * b);
                }
            }
        }
        return frame;
    }

    @Test
    public void eachFramesBrowsGetTheStylesOutlineAndTheButtonOpensItOnThePhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The editor is opened as a signed-in user, with a token issued by the test server.
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1001"));
        File photo = FacePicture.write(new File(app.getCacheDir(), "face.jpg"));
        ActivityController<EyebrowMainActivity> editor = Robolectric.buildActivity(EyebrowMainActivity.class,
                EyebrowEditorTest.route("/activity/eyebrow.main.activity", photo)).setup();
        controllers.add(editor);
        View forShaving = editor.get().findViewById(R.id.itb_forEyebrowShaving);
        EyebrowEditorTest.runUntil(() -> forShaving.getVisibility() == View.VISIBLE, 90000);
        // Clearing first makes nextStarted return the intent from this click, not one started
        // while the editor came up.
        shadowOf(app).clearNextStartedActivities();
        forShaving.performClick();
        Intent opened = nextStarted();
        ActivityController<CameraOutlineActivity> outline = Robolectric.buildActivity(CameraOutlineActivity.class, opened).setup();
        controllers.add(outline);
        CameraOutlineActivity page = outline.get();

        Bitmap picture = BitmapFactory.decodeFile(photo.getPath());
        int width = picture.getWidth(), height = picture.getHeight();
        Bitmap overlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Set after setup, this holder makes every locked canvas paint into overlay, a bitmap the
        // size of the photo.
        page.outlineHolder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return new Canvas(overlay);
            }
        };
        // The detector and the engine come up on their own threads; frames wait for them.
        byte[] face = nv21(picture);
        // The condition calls drawOutline on each poll, so the frame is resent until the threads
        // are ready and white appears.
        EyebrowEditorTest.runUntil(() -> {
            page.drawOutline(face, width, height, 0);
            return whitePixels(overlay, 0, height) > 0;
        }, 10000);
        // FacePicture's brows lie at 37-39% of its height, its eyes at 46-49%.
        assertTrue(whitePixels(overlay, height * 28 / 100, height * 45 / 100) > 100);
        assertEquals(0, whitePixels(overlay, height * 45 / 100, height));

        // A frame without a face clears the overlay.
        Bitmap wall = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The wall has the photo's size, so the frame dimensions passed stay the same as before.
        wall.eraseColor(Color.rgb(100, 110, 130));
        page.drawOutline(nv21(wall), width, height, 0);
        // The whole overlay must now hold no white, so the earlier outline has been erased.
        assertEquals(0, whitePixels(overlay, 0, height));

        // The preview may have asked for the camera meanwhile.
        shadowOf(app).clearNextStartedActivities();
        page.findViewById(R.id.bt_facingPicture).performClick();
        Intent facing = nextStarted();
        assertEquals(EyebrowFacingPictureActivity.class.getName(), facing.getComponent().getClassName());
        // The outline page's own intent is the reference, and the params arrays must match with
        // zero tolerance.
        PictureParcel given = opened.getParcelableExtra("picture_parcel");
        PictureParcel passed = facing.getParcelableExtra("picture_parcel");
        assertEquals(photo.getPath(), passed.getImagePath());
        assertEquals(given.getEyebrowStyleKey(), passed.getEyebrowStyleKey());
        assertArrayEquals(given.getParams(), passed.getParams(), 0);
    }
}
