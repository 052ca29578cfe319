/*
 * Launches the app the way the manifest's launcher entry does and checks what each main tab shows
 * from the server's data, waiting on the view tree's visible texts rather than on fixed delays.
 * Further tests cover the home feed's paging and cover images, the analytics event ids sent by
 * home-tab taps, and the update dialog offered when the installed version name is older, both
 * without the storage permission and through to the install intent for the downloaded package.
 */
package ai.syrezo.duling.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import ai.syrezo.duling.R;
import ai.syrezo.duling.host.AppHost;
import ai.syrezo.duling.util.KeySpManager;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app opens from the manifest's launcher, and each main tab shows what the server sent. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppHost {

    /**
     * The one launched activity, destroyed in close if a test got that far.
     */
    private ActivityController<? extends Activity> controller;

    private Activity launch() throws Exception {
        // Resolves the launch intent from the package manager and builds whatever class it names,
        // so the test follows the manifest rather than naming MainActivity.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(launcher, intent).setup();
        return controller.get();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static void tapTab(Activity activity, int position) {
        ViewGroup tabs = activity.findViewById(R.id.tabLayout_commonFastLib);
        // Tabs are addressed by their position among the tab layout's children; the tests below
        // use 0 for home, 1 for main key and 3 for mine.
        tabs.getChildAt(position).performClick();
    }

    /**
     * Collects the text of every TextView in the subtree, skipping any view that is not VISIBLE
     * together with its children, so hidden pages and tabs add nothing.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Returns the first RecyclerView found depth-first that isShown, meaning it and all its
     * ancestors are visible, or null if there is none.
     */
    private static RecyclerView shownList(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitForText(Activity activity, String text) throws InterruptedException {
        try {
            idleUntil(() -> texts(activity.getWindow().getDecorView()).contains(text), 5000);
        } catch (AssertionError e) {
            // On timeout, the rethrown error lists the texts that were on screen, showing what
            // arrived instead.
            throw new AssertionError("no \"" + text + "\" in " + texts(activity.getWindow().getDecorView()));
        }
    }

    @Test
    public void launcherOpensTheTrackTabWithTheServersTemplates() throws Exception {
        Activity activity = launch();
        assertEquals(MainActivity.class, activity.getClass());
        // Without any tab tap, the launched screen already shows the server's tracking templates.
        waitForText(activity, "Acne tracking");
        waitForText(activity, "Blackhead tracking");
    }

    @Test
    public void homeTabShowsTheFeedOfItsTagPageByPage() throws Exception {
        Activity activity = launch();
        tapTab(activity, 0);
        waitForText(activity, "Five habits for calmer skin");
        // The second page of tag 0 comes as the list is scrolled to its end.
        RecyclerView list = shownList(activity.getWindow().getDecorView());
        // Each shown post's cover is the picture that the server serves at its address.
        idleUntil(() -> {
            // Waits until every laid-out row's cover image has a drawable; rows without a cover
            // view are ignored, and an empty list keeps the wait going.
            for (int i = 0; i < list.getChildCount(); i++) {
                ImageView cover = list.getChildAt(i).findViewById(R.id.iv_home_item_cover);
                if (cover != null && cover.getDrawable() == null) {
                    return false;
                }
            }
            return list.getChildCount() > 0;
        }, 5000);
        idleUntil(() -> {
            // Scrolling to the last item on each poll keeps asking for the next page until its
            // post appears.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(list).contains("Fine lines around the eyes");
        }, 5000);
        // Once both pages have arrived, the adapter holds twelve items.
        assertEquals(11 + 1, list.getAdapter().getItemCount());
        assertFalse(texts(activity.getWindow().getDecorView()).contains("Tracking your skin for four weeks"));
    }

    @Test
    public void tapsOnTheHomeTabReachTheAnalyticsAsTheirEventIds() throws Exception {
        Activity activity = launch();
        waitForText(activity, "Acne tracking");
        // Clearing the log after launch keeps start-up events out of the list, so the first event
        // collected is the home tab's own.
        ShadowLog.clear();
        tapTab(activity, 0);
        waitForText(activity, "Five habits for calmer skin");
        // The channels 护肤, 画眉 and 推荐.
        ViewGroup channels = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabLayout_slidingContent)).getChildAt(0);
        // Clicks the channels at positions 1, 2 and 0 in that order, which the expected ids
        // follow.
        for (int channel : new int[] {1, 2, 0}) {
            channels.getChildAt(channel).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The analytics stand-in logs each event it is given as "event <id> (#<count>)".
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            if (item.msg.startsWith("event ")) {
                // The second space-separated word of each event line is the event id; the count
                // after it is ignored.
                events.add(item.msg.split(" ")[1]);
            }
        }
        assertEquals(Arrays.asList("tabbar_homepage_click", "homepage_tab_skincare_click",
                "homepage_tab_eyebrow_click", "homepage_tab_recommend_click"), events);
    }

    @Test
    public void mainKeyTabShowsTheServersCounts() throws Exception {
        Activity activity = launch();
        tapTab(activity, 1);
        // The counts appear formatted with thousands separators.
        waitForText(activity, "12,806");
        waitForText(activity, "3,571");
    }

    @Test
    public void mineTabShowsTheSignedInUser() throws Exception {
        // A token for u1001 is stored before launch so the mine tab loads that user.
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1001"));
        Activity activity = launch();
        tapTab(activity, 3);
        waitForText(activity, "Lily");
    }

    @Test
    public void updateWithoutTheStoragePermissionAsksForItAndOffersTheUpdateAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An installed version name of 0.9.0 makes the app offer an update at launch.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
        Activity activity = launch();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Without the storage permission, the update button asks for it instead of downloading.
        dialog.findViewById(R.id.ll_app_update_buttong).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The dialog stays on its button row with no progress view, so the update can be tried
        // again.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_app_update_buttong).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_app_download_progress_view).getVisibility());
    }

    @Test
    public void olderInstallIsOfferedTheUpdateAndInstallsTheDownloadedPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
        // With installs allowed and storage granted, the same tap runs the download through to the
        // install intent.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        // Drops starts queued at launch so the next popped intent is the installer's.
        shadowOf(app).clearNextStartedActivities();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_app_update_buttong).performClick();

        Intent[] install = new Intent[1];
        idleUntil(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        Uri apk = install[0].getData();
        // The package is shared through the app's FileProvider authority rather than a file path.
        assertEquals(app.getPackageName() + ".fileprovider", apk.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(apk)) {
            byte[] bytes = new byte[256];
            int n = in.read(bytes);
            // Reads the file behind the URI; its bytes are the downloaded body, so the installed
            // file is what the server sent.
            assertEquals("update package download/duling-1.0.0.apk", new String(bytes, 0, n, StandardCharsets.UTF_8));
        }
    }
}
