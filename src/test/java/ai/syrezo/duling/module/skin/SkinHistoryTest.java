/*
 * Opens the skin history page through its ARouter route with a tab index and checks the user's
 * test records and the change-trend charts against the `server` from AppHost. signIn() stores the
 * token and a UserEntity with the user's id, mirroring the state after login. close() clears that
 * entity and resets skinApi, whose data the delete test changes.
 */
package ai.syrezo.duling.module.skin;

import static ai.syrezo.duling.module.skin.SkinScreens.tapText;
import static ai.syrezo.duling.module.skin.SkinScreens.texts;
import static ai.syrezo.duling.module.skin.SkinScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.UserEntity;
import ai.syrezo.duling.host.AppHost;
import ai.syrezo.duling.util.KeySpManager;
import ai.syrezo.duling.util.UserInfoManager;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.stream.Collectors;

/** The test records and the change trend of the skin history page. */
@RunWith(RobolectricTestRunner.class)
public class SkinHistoryTest extends AppHost {

    /**
     * Opens pages through ARouter and closes them all in close().
     */
    private final SkinScreens screens = new SkinScreens();

    @After
    public void close() {
        screens.closeAll();
        UserInfoManager.getInstance().setUserEntity(null);
        server.skinApi.reset();
    }

    /** Signs in as the app does after login: the token, and the user info the Mine tab loads. */
    private static void signIn(String userId) {
        KeySpManager.getInstance().setAuthorToken(server.signIn(userId));
        UserEntity user = new UserEntity();
        user.setId(userId);
        // The UserEntity carries only the id; no other user info is filled in.
        UserInfoManager.getInstance().setUserEntity(user);
    }

    private Activity openHistory(int tab) throws InterruptedException {
        // `tab_index` 0 opens the test records and 1 opens the change trend.
        return screens.open(ARouter.getInstance().build("/skin/states").withInt("tab_index", tab));
    }

    @Test
    public void historyListsTheUsersTestsAndDeletingOneRemovesItOnTheServer() throws Exception {
        signIn("u1001");
        Activity page = openHistory(0);
        assertEquals(SkinHistoryActivity.class, page.getClass());
        RecyclerView[] found = new RecyclerView[1];
        // Waits for the oldest test's day, which appears once the list has loaded.
        AppHost.idleUntil(() -> (found[0] = SkinScreens.listWith(page.getWindow().getDecorView(), "11-20")) != null, 5000);
        RecyclerView list = found[0];
        // Newest first, by month, with each test's day, time and overall score.
        assertEquals(Arrays.asList("2026年12月", "12-10", "09:05", "78", "12-07", "21:10", "74", "2026年11月", "11-20", "08:30", "71"),
                SkinScreens.listTexts(list).stream().filter(t -> t.matches("\\d.*")).collect(Collectors.toList()));
        // Two tests in the 7 days up to the latest one: the head compares them.
        assertTrue(SkinScreens.listTexts(list).contains("近7天测肤2次，肤质变化如下"));

        // Looks for the row holding the oldest test; if several rows matched, the last one would
        // be kept.
        View row = null;
        for (View candidate : SkinScreens.rows(list)) {
            if (texts(candidate).contains("11-20")) {
                row = candidate;
            }
        }
        // A long press on a row opens the dialog that offers deletion.
        row.performLongClick();
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");

        AppHost.idleUntil(() -> !SkinScreens.listTexts(list).contains("11-20"), 5000);
        // The server keeps the other two reports, newest first.
        assertEquals(Arrays.asList("r6003", "r6002"), server.skinApi.reportIds("u1001"));
        // Only the deleted row disappears; the others stay in the list.
        assertTrue(SkinScreens.listTexts(list).contains("12-07"));
    }

    @Test
    public void changeTrendShowsEachChartWithItsCategories() throws Exception {
        signIn("u1001");
        Activity page = openHistory(1);
        View root = page.getWindow().getDecorView();
        waitForText(root, "水油平衡");
        // One tab per chart the user's tests have.
        for (String chart : Arrays.asList("综合评分", "光滑度", "黑眼圈", "痘痘", "黑头", "毛孔")) {
            // Each chart name must appear among the tab texts.
            assertTrue(chart, texts(page.findViewById(R.id.tl_skinChangeNames)).contains(chart));
        }
        // The water and oil chart picks its category, starting with the first.
        RecyclerView charts = SkinScreens.listWith(root, "油分");
        // Scrolling makes the layout manager place the second chart, and idle() completes that
        // layout before the lookup.
        charts.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        View waterAndOil = charts.getLayoutManager().findViewByPosition(1);
        assertEquals("水油平衡", ((TextView) waterAndOil.findViewById(R.id.tv_skinChangeTitle)).getText().toString());
        assertTrue(((RadioButton) SkinScreens.findText(waterAndOil, "水分")).isChecked());
        assertFalse(((RadioButton) SkinScreens.findText(waterAndOil, "油分")).isChecked());

        // Bound again (as after a refresh), the row keeps its two categories with the first checked.
        ((RadioButton) SkinScreens.findText(waterAndOil, "油分")).performClick();
        charts.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        waterAndOil = charts.getLayoutManager().findViewByPosition(1);
        assertEquals(2, ((ViewGroup) waterAndOil.findViewById(R.id.rg_category)).getChildCount());
        assertTrue(((RadioButton) SkinScreens.findText(waterAndOil, "水分")).isChecked());
    }
}
