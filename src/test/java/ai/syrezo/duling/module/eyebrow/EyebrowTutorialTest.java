/*
 * Tests the path from the outline page to its tutorial and back. The outline page is opened
 * through the router with a parcel carrying only style key 3. Its title-right view starts the
 * tutorial, and the tutorial's button must start the outline page again with the same parcel. Each
 * page is built from the intent that EyebrowCameraTest.nextStarted takes off the application's
 * queue. Every controller built goes into a list that close destroys after the test.
 */
package ai.syrezo.duling.module.eyebrow;

import static ai.syrezo.duling.module.camera.EyebrowCameraTest.nextStarted;
import static org.junit.Assert.assertEquals;

import ai.syrezo.duling.R;
import ai.syrezo.duling.host.AppHost;
import ai.syrezo.duling.module.camera.entity.PictureParcel;
import ai.syrezo.duling.util.KeySpManager;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Help on the photo outline opens the tutorial, whose button opens the photo outline again. */
@RunWith(RobolectricTestRunner.class)
public class EyebrowTutorialTest extends AppHost {

    /**
     * A list is needed because two pages are built. close destroys them in the order they were
     * added.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theTutorialsButtonOpensTheOutlineOnThePhotoWithItsParcel() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1001"));
        PictureParcel parcel = new PictureParcel();
        parcel.setEyebrowStyleKey(3);
        ARouter.getInstance().build("/activity/eyebrow.facing.picture.activity").withParcelable("picture_parcel", parcel)
                .navigation(RuntimeEnvironment.getApplication());
        ActivityController<EyebrowFacingPictureActivity> facing = Robolectric.buildActivity(EyebrowFacingPictureActivity.class, nextStarted()).setup();
        controllers.add(facing);

        // The title-right view is the help entry that starts the tutorial.
        facing.get().findViewById(R.id.tv_title_right).performClick();
        ActivityController<EyebrowTutorialActivity> tutorial = Robolectric.buildActivity(EyebrowTutorialActivity.class, nextStarted()).setup();
        controllers.add(tutorial);
        // The tutorial's button, which must lead back to the outline page.
        tutorial.get().findViewById(R.id.bt_facingPicture).performClick();

        Intent again = nextStarted();
        assertEquals(EyebrowFacingPictureActivity.class.getName(), again.getComponent().getClassName());
        // The style key must survive the trip through the tutorial.
        assertEquals(3, again.<PictureParcel>getParcelableExtra("picture_parcel").getEyebrowStyleKey());
    }
}
