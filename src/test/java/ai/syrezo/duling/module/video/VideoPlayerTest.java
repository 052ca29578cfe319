/*
 * Opens the video page through RoutedPageBase and checks that playback follows the page's life
 * cycle and a user's tap. shownItem takes the player view in the list's first child, and playing
 * reads that view's private mVodPlayer field by reflection. The tests wait for playback before
 * asserting anything. They then pause and resume the page through RoutedPageBase's controller, and
 * check that a resume restarts a video the page paused but not one the user paused.
 */
package ai.syrezo.duling.module.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.ChapterDetailEntity;
import ai.syrezo.duling.module.detail.RoutedPageBase;
import ai.syrezo.duling.module.video.view.VideoPlayerItemView2;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.rtmp.TXVodPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The video page plays the opened video, follows the page's life and leaves a user's pause alone. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest extends RoutedPageBase {

    /** The page of the list now on screen. */
    private static VideoPlayerItemView2 shownItem(VideoPlayerActivity page) {
        RecyclerView list = page.findViewById(R.id.rv_page_video);
        // Gives null while the list has no row yet; playing treats null as not playing, so
        // idleUntil can poll before the list fills.
        return list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.vpiv_videoPlayerView);
    }

    /** Whether the item's player (made when it starts playing) plays. */
    private static boolean playing(VideoPlayerItemView2 item) {
        try {
            Field field = VideoPlayerItemView2.class.getDeclaredField("mVodPlayer");
            field.setAccessible(true);
            // The player is made only when playback starts, so a null field also counts as not
            // playing.
            TXVodPlayer player = item == null ? null : (TXVodPlayer) field.get(item);
            return player != null && player.isPlaying();
        } catch (ReflectiveOperationException e) {
            // A missing field ends the test with an assertion error instead of reading as not
            // playing.
            throw new AssertionError(e);
        }
    }

    @Test
    public void videoPagePlaysTheOpenedVideoAndPausesWithThePage() throws Exception {
        VideoPlayerActivity page = open("/video/detail?id=p03", VideoPlayerActivity.class);
        idleUntil(() -> playing(shownItem(page)), 5000);
        VideoPlayerItemView2 item = shownItem(page);
        assertEquals("Salicylic acid and patience beat squeezing.",
                ((TextView) item.findViewById(R.id.tv_desc)).getText().toString());
        // Once playback begins the play button goes away.
        idleUntil(() -> item.findViewById(R.id.iv_videoPlay).getVisibility() == View.GONE, 5000);
        // The other videos follow it; articles among the recommendations are left out.
        RecyclerView list = page.findViewById(R.id.rv_page_video);
        List<String> ids = new ArrayList<>();
        // Polls until more than one video is listed, since the other videos arrive after the
        // opened one.
        idleUntil(() -> {
            ids.clear();
            for (Object video : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                ids.add(((ChapterDetailEntity) video).getId());
            }
            return ids.size() > 1;
        }, 5000);
        // The opened video comes first and the only other video follows; no article ids appear.
        assertEquals("[p03, p07]", ids.toString());

        // Pausing the page pauses the player and shows the play button again; the resume restarts
        // the video.
        controller.pause();
        assertFalse(playing(item));
        assertEquals(View.VISIBLE, item.findViewById(R.id.iv_videoPlay).getVisibility());
        controller.resume();
        assertTrue(playing(item));
    }

    @Test
    public void aTapPausesTheVideoAndTheResumedPageLeavesItPaused() throws Exception {
        VideoPlayerActivity page = open("/video/detail?id=p07", VideoPlayerActivity.class);
        idleUntil(() -> playing(shownItem(page)), 5000);
        VideoPlayerItemView2 item = shownItem(page);

        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make one tap.
        item.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // One tap is known as such once the double-tap time is over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(playing(item));

        // A page pause and resume after the user's pause must not start the video again.
        controller.pause().resume();
        assertFalse(playing(item));
    }
}
