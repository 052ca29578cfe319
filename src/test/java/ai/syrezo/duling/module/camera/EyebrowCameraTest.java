package ai.syrezo.duling.module.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.syrezo.duling.R;
import ai.syrezo.duling.host.AppHost;
import ai.syrezo.duling.module.eyebrow.EyebrowMainActivity;
import ai.syrezo.duling.module.eyebrow.FacePicture;
import ai.syrezo.duling.util.KeySpManager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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
 * Job 28: the eyebrow camera takes a frontal face from the gallery to the editor, with the amount of
 * its beauty filter (the preview and its filter need OpenGL, which does not run here).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EyebrowCameraTest extends AppHost {

    private ActivityController<CameraEyebrowActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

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
        ARouter.getInstance().build("/eyebrow/fix").navigation(app);
        controller = Robolectric.buildActivity(CameraEyebrowActivity.class, nextStarted()).setup();
        CameraEyebrowActivity camera = controller.get();
        // The picture detector comes up on its own thread.
        long ready = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < ready) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        camera.findViewById(R.id.bt_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(app).clearNextStartedActivities();
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent editor = nextStarted();
        assertEquals(EyebrowMainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(35, editor.getIntExtra("filter_amount", -1));
        assertEquals(photo.length(), new File(editor.getStringExtra("file_path")).length());
    }
}
