package ai.syrezo.duling.module.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.syrezo.duling.R;
import ai.syrezo.duling.host.AppHost;
import ai.syrezo.duling.module.main.MainActivity;
import ai.syrezo.duling.util.KeySpManager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The track guide video and the report's picture comparison, opened as a user opens them. Robolectric decodes no
 * video: its VideoView keeps the clip's address and the play state, and the test ends the clip through the
 * completion listener that the page gave it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class TrackGuidePagesTest extends AppHost {

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    @Before
    public void routerForThisApp() throws Exception {
        resetStatics();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        Collections.reverse(controllers);
        for (ActivityController<? extends Activity> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    private <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Starts the page that the app asked for last. */
    @SuppressWarnings("unchecked")
    private Activity startNext() throws Exception {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000);
        return start((Class<Activity>) Class.forName(next[0].getComponent().getClassName()), next[0]);
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Taps a shown text, once there is one, as a finger does: the nearest clickable view around it. */
    private static void tap(View root, String text) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        idleUntil(() -> {
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            found.removeIf(view -> !view.isShown());
            return !found.isEmpty();
        }, 5000);
        View view = found.get(0);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void theGuideVideoOpensOnTheFirstStartAndFromTheTrackTabAndPlaysToItsEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity home = start(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(TrackMovieActivity.class, startNext().getClass());

        // The router drops a second open of a page within a second.
        Thread.sleep(1100);
        tap(home.getWindow().getDecorView(), "为什么要做肤质追踪？看视频了解 >");
        Activity movie = startNext();
        assertEquals(TrackMovieActivity.class, movie.getClass());
        ShadowVideoView video = shadowOf((VideoView) movie.findViewById(R.id.vv_track_movie));
        assertEquals("android.resource://ai.syrezo.duling/" + R.raw.track_guide, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(movie.isFinishing());
    }

    @Test
    public void allPicturesCompareTheFirstAndLastDayAndAThumbnailChangesTheRightOne() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1002"));
        ARouter.getInstance().build("/activity/track.report.activity").withString("id", "t5002-end").navigation();
        Activity report = startNext();
        idleUntil(() -> texts(report.getWindow().getDecorView()).contains("BHA toner"), 5000);
        tap(report.getWindow().getDecorView(), "全部图片 >");
        Activity compare = startNext();
        assertEquals(TrackImageCompareActivity.class, compare.getClass());

        RecyclerView pair = compare.findViewById(R.id.rv_track_compare_images);
        idleUntil(() -> texts(pair).equals(Arrays.asList("10/05", "11/01")), 5000);
        RecyclerView thumbs = compare.findViewById(R.id.rv_track_compare_thumbs);
        assertEquals(Arrays.asList("10/05", "10/09", "10/16", "10/24", "11/01"), texts(thumbs));
        tap(thumbs, "10/16");
        idleUntil(() -> texts(pair).equals(Arrays.asList("10/05", "10/16")), 5000);
    }
}
