/*
 * Tests the eyebrow camera under Robolectric, in two ways. One test opens the camera through the
 * router and idles while the detector starts. It then checks that a cancelled gallery pick keeps
 * the camera open and that a picked photo starts the editor with the filter amount and a file
 * path. The other test calls FaceLandmarkHelper.isFaceInCircle directly on a hand-built landmark
 * result, with no activity. The controller field holds the built camera so that close can destroy
 * it after each test.
 */
package ai.syrezo.duling.module.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.LandmarkKey;
import ai.syrezo.duling.entity.FaceLandmarkResult;
import ai.syrezo.duling.host.AppHost;
import ai.syrezo.duling.module.eyebrow.EyebrowMainActivity;
import ai.syrezo.duling.module.eyebrow.FacePicture;
import ai.syrezo.duling.util.KeySpManager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/**
 * The eyebrow camera takes a frontal face from the gallery to the editor, with the amount of
 * its beauty filter (the preview and its filter need OpenGL, which does not run here).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EyebrowCameraTest extends AppHost {

    /**
     * Null when a test builds no activity, so close skips it.
     */
    private ActivityController<CameraEyebrowActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            // Runs the activity down to destroy so it does not outlive its test.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Polls the application's queue of started activities for up to 5000 ms using the inherited
     * idleUntil. The one-element array lets the lambda keep the intent it takes off the queue.
     * EyebrowTutorialTest also uses this method.
     */
    public static Intent nextStarted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
        return started[0];
    }

    @Test
    public void aFrontalFaceFromTheGalleryOpensTheEditorWithTheBeautyAmount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1001"));
        File photo = FacePicture.write(new File(app.getCacheDir(), "gallery/face.jpg"));
        // Under Robolectric the navigation only records the intent. nextStarted picks it up, and
        // buildActivity(...).setup() then creates the camera.
        ARouter.getInstance().build("/eyebrow/fix").navigation(app);
        controller = Robolectric.buildActivity(CameraEyebrowActivity.class, nextStarted()).setup();
        CameraEyebrowActivity camera = controller.get();
        // The picture detector comes up on its own thread.
        long ready = System.currentTimeMillis() + 1000;
        // Idles for a fixed second instead of waiting on a condition, because the detector's
        // readiness is not observable from here.
        while (System.currentTimeMillis() < ready) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // A cancelled pick leaves the camera open.
        camera.findViewById(R.id.bt_gallery).performClick();
        ShadowActivity.IntentForResult cancelled = shadowOf(camera).getNextStartedActivityForResult();
        // Empties the start queue so the assertNull below sees only activities started in answer
        // to the cancelled result.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(camera).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // A cancelled pick must leave the camera open and start nothing.
        assertFalse(camera.isFinishing());

        camera.findViewById(R.id.bt_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(app).clearNextStartedActivities();
        // Hands back a file URI of the written photo as the picked item.
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent editor = nextStarted();
        assertEquals(EyebrowMainActivity.class.getName(), editor.getComponent().getClassName());
        // The -1 default makes a missing extra fail, because the camera must pass 35.
        assertEquals(35, editor.getIntExtra("filter_amount", -1));
        // Only the file sizes are compared, so the editor's path may name a file other than the
        // picked one if it holds the same number of bytes.
        assertEquals(photo.length(), new File(editor.getStringExtra("file_path")).length());
    }

    @Test
    public void theShutterTakesAFaceInsideTheCircleOnly() {
        // A 1280 x 720 frame turned 90 degrees onto a 1080 x 1920 view: fullScreenTransform has put
        // the box and the points into view pixels.
        FaceLandmarkResult face = new FaceLandmarkResult();
        face.width = 1280;
        face.height = 720;
        face.orientation = 90;
        // The box spans x 300 to 780 and y 600 to 1300, which lies inside the circle box of x 90
        // to 990 and y 400 to 1400.
        face.rect = new Rect(300, 600, 780, 1300);
        for (int i = 0; i < face.keyPoint.length; i++) {
            face.keyPoint[i] = new PointF(540, 900);
        }
        // Points 33 and 42 sit at x 310 and 770 and point 8 at y 1250, all inside the circle.
        // Every other point sits at 540, 900.
        face.keyPoint[LandmarkKey.LANDMARK_KEY_33] = new PointF(310, 900);
        face.keyPoint[LandmarkKey.LANDMARK_KEY_42] = new PointF(770, 900);
        face.keyPoint[LandmarkKey.LANDMARK_KEY_8] = new PointF(540, 1250);
        Rect circle = new Rect(90, 400, 990, 1400);
        assertTrue(new FaceLandmarkHelper().isFaceInCircle(face, 1080, 1920, 0, false, circle));
        // The top of the face is above the circle.
        face.rect.top = 300;
        // Only the box changes here: its top at 300 is above the circle's top at 400, so the same
        // points now give false.
        assertFalse(new FaceLandmarkHelper().isFaceInCircle(face, 1080, 1920, 0, false, circle));
    }
}
