package ai.syrezo.duling.module.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.syrezo.duling.R;
import ai.syrezo.duling.host.AppHost;
import ai.syrezo.duling.module.camera.entity.CameraSkinMessage;
import ai.syrezo.duling.module.skin.SkinAnalysisActivity;
import ai.syrezo.duling.util.KeySpManager;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The skin camera page. There is no camera to take the picture here, so the capture is followed
 * from where the page's picture callback has the picture file.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSkinTest extends AppHost {

    private ActivityController<CameraSkinActivity> controller;

    @After
    public void close() {
        // Null when a test fails before any page was opened.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The camera page of a paid test, as PayUtil opens it. */
    private CameraSkinActivity open() {
        controller = Robolectric.buildActivity(CameraSkinActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraSkinActivity.class)).setup();
        return controller.get();
    }

    @Test
    public void takenPictureIsHandedToTheAnalysisPage() throws Exception {
        CameraSkinActivity page = open();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "taken.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The file holds only the JPEG start-of-image marker; the test checks only that its
            // path is passed on.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8});
        }
        // Drops the starts of opening the page so the next start read is the analysis page.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // What the picture callback does once the file is saved.
        page.filePath = picture.getAbsolutePath();
        // The handler runs on the main looper, so the start appears only once the looper is idled.
        page.skinStateHandler.sendEmptyMessage(CameraSkinMessage.MSG_SUCCESS);

        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000);
        assertEquals(SkinAnalysisActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(picture.getAbsolutePath(), started[0].getStringExtra("file_path"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void hintShowsOnTheFirstVisitOnlyAndTheSelfSwitchMarksWhoseSkinItIs() throws Exception {
        open();
        assertNotNull(ShadowDialog.getLatestDialog());
        // The first page is torn down and the dialog record reset, so a null below means the
        // second open showed no hint.
        controller.pause().stop().destroy();
        ShadowDialog.reset();

        CameraSkinActivity page = open();
        assertNull(ShadowDialog.getLatestDialog());
        // The page starts as the user's own test; the switch makes it a friend's, which the upload tells.
        assertEquals("1", KeySpManager.getInstance().getSelfAnalyze());
        page.findViewById(R.id.bt_self_switch).performClick();
        assertEquals("0", KeySpManager.getInstance().getSelfAnalyze());
    }
}
