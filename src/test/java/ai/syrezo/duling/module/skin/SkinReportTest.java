/*
 * Drives the skin report screens in Robolectric. Each test signs a seeded user in through
 * KeySpManager and opens a report route through SkinScreens. It then idles the main looper until
 * the expected texts are drawn, and checks views, the next started activity, or the JSON that the
 * server's skinApi now stores for the report. SkinScreens keeps every page opened here, and the
 * After hook closes them before resetting skinApi, so saved changes such as r6003's new tags do
 * not carry into the next test. Two tests build a view holder or the radar view on their own, with
 * no page behind them.
 */
package ai.syrezo.duling.module.skin;

import static ai.syrezo.duling.module.skin.SkinScreens.drawnTexts;
import static ai.syrezo.duling.module.skin.SkinScreens.tapText;
import static ai.syrezo.duling.module.skin.SkinScreens.texts;
import static ai.syrezo.duling.module.skin.SkinScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.ProposalEntity;
import ai.syrezo.duling.entity.SkinReportEntity;
import ai.syrezo.duling.entity.TagsEntity;
import ai.syrezo.duling.host.AppHost;
import ai.syrezo.duling.module.skin.setting.ReportSkinColorSetting;
import ai.syrezo.duling.module.skin.view.SkinStatusDialog;
import ai.syrezo.duling.util.KeySpManager;
import ai.syrezo.duling.widget.radarview.ZMRadarDataItem;
import ai.syrezo.duling.widget.radarview.ZMRadarView;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The full report, its status dialog and item actions, the sample report and the "inaccurate?" page. */
@RunWith(RobolectricTestRunner.class)
public class SkinReportTest extends AppHost {

    /**
     * Holds the activities this test opened so close() can shut them. JUnit 4 builds a new test
     * object for each method, so each test gets its own instance.
     */
    private final SkinScreens screens = new SkinScreens();

    @After
    public void close() {
        // Pages are closed first, then skinApi is reset. The before/after JSON comparison in
        // unchangedStatusIsNotSentAgain relies on r6003 starting from the same stored form in
        // every test.
        screens.closeAll();
        server.skinApi.reset();
    }

    /**
     * Builds the /skin/report route with the report id and /skin/states as its entry, and returns
     * the page SkinScreens started. Callers sign in first, since the report is fetched for the
     * signed-in user, as anotherUsersReportIsNotShown shows.
     */
    private Activity openReport(String id) throws InterruptedException {
        return screens.open(ARouter.getInstance().build("/skin/report").withString("id", id).withString("entry", "/skin/states"));
    }

    /** The score the summary card's ring draws, once its count-up has ended. */
    private static List<String> shownScore(Activity page) throws InterruptedException {
        // The ring view is only in the layout once the report has arrived, so poll for up to 5000
        // ms. One more idle second then lets the count-up reach its final value before the drawn
        // text is read.
        idleUntil(() -> page.findViewById(R.id.cpb_skinScore) != null, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return drawnTexts(page.findViewById(R.id.cpb_skinScore));
    }

    @Test
    public void reportPageShowsTheSeededReport() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1001"));
        Activity page = openReport("r6003");
        assertEquals(SkinReportActivity.class, page.getClass());
        // The ring draws the score as a single text, so the drawn list prints as [78] for r6003.
        assertEquals("[78]", shownScore(page).toString());
        // Waiting for the user's name first makes sure the header is bound before its tag texts
        // are collected.
        waitForText(page, R.id.ll_self_userinfo_container, "Lily");
        View header = page.findViewById(R.id.ll_self_userinfo_container);
        assertTrue(texts(header).containsAll(Arrays.asList("熬夜后", "经期")));
        // The month count of the header: r6002 and r6003 were tested in December.
        assertTrue(texts(header).toString(), texts(header).stream().anyMatch(t -> t.endsWith("本月第 2 次测肤")));
    }

    @Test
    public void problemTabShowsEachFullFaceMeasureWithItsOwnGrade() throws Exception {
        // r7002: pores 中度, spots 轻度.
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1002"));
        Activity page = openReport("r7002");
        // The problem tab label only appears after the report loads, so wait for it before
        // tapping.
        waitForText(page.getWindow().getDecorView(), "问题分析");
        tapText(page.getWindow().getDecorView(), "问题分析");
        RecyclerView[] list = new RecyclerView[1];
        // The one-element array lets the lambda hand out the list it found. listWith gives null
        // until a shown RecyclerView holds the pore text.
        idleUntil(() -> (list[0] = SkinScreens.listWith(page.getWindow().getDecorView(), "毛孔")) != null, 5000);
        list[0].scrollToPosition(0);
        // Scrolling to the top and idling lays out the full-face rows before they are looked up by
        // id.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("色斑", "轻度"), texts(list[0].findViewById(R.id.layout_ff_item_seban)));
        assertEquals(Arrays.asList("毛孔", "中度"), texts(list[0].findViewById(R.id.layout_ff_item_maokong)));
    }

    @Test
    public void aRecommendedProposalIsListedOnceOneLineForEachOfItsPieces() {
        BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.item_skin_report_skin_color, null));
        // The top-level value repeats the first sub-item's value. The three expected lines show
        // that each sub-item's value is split at ';' into one line per piece, and that the
        // top-level copy is not listed a second time.
        ProposalEntity proposal = new Gson().fromJson("{\"value\":\"防晒;保湿\",\"subList\":["
                + "{\"subIndex\":\"1\",\"value\":\"防晒;保湿\"},{\"subIndex\":\"2\",\"value\":\"早睡\"}]}", ProposalEntity.class);
        new ReportSkinColorSetting().settingProposalContent(holder, proposal);
        assertEquals(Arrays.asList("防晒", "保湿", "早睡"), texts(holder.getView(R.id.ll_proposalLines)));
    }

    @Test
    public void theRadarDrawsASummaryOfFewerThanFiveScores() {
        // There is no assertion here: the test passes if layout and a draw into a 300x300 bitmap
        // with three scores complete without an exception.
        ZMRadarView radar = new ZMRadarView(RuntimeEnvironment.getApplication());
        List<ZMRadarDataItem> scores = new ArrayList<>();
        for (String name : new String[] {"健康度", "水油平衡", "抗衰老"}) {
            ZMRadarDataItem score = new ZMRadarDataItem();
            score.setName(name);
            score.setScore(70);
            score.setIconRes(R.drawable.ic_health);
            scores.add(score);
        }
        radar.setDataList(scores);
        radar.layout(0, 0, 300, 300);
        radar.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void statusDialogSavesTheChosenStatusAndTagsOnTheServer() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1001"));
        Activity page = openReport("r6003");
        waitForText(page, R.id.ll_skin_status_tags_view, "熬夜后");
        // The edit icon opens SkinStatusDialog on a later looper pass, hence the poll on the
        // latest dialog.
        page.findViewById(R.id.iv_skin_status_tag_edit).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SkinStatusDialog, 5000);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first tap replaces the status 熬夜后 and the second adds a tag beside the kept 経期. The
        // asserted order below lists the status first, then the tags.
        tapText(dialog, "运动后");
        tapText(dialog, "压力大");
        tapText(dialog, "完成");

        waitForText(page, R.id.ll_skin_status_tags_view, "运动后");
        assertEquals(Arrays.asList("运动后", "经期", "压力大"), texts(page.findViewById(R.id.ll_skin_status_tags_view)));
        // The saved report is read back from skinApi as JSON: status id 4 and tag ids 11 and 13
        // are what the dialog's choices were stored as.
        SkinReportEntity stored = new Gson().fromJson(server.skinApi.reportJson("r6003"), SkinReportEntity.class);
        assertEquals(4, stored.getSkinStatus().getId());
        List<Integer> tagIds = new ArrayList<>();
        for (TagsEntity tag : stored.getTags()) {
            tagIds.add(tag.getId());
        }
        assertEquals(Arrays.asList(11, 13), tagIds);
    }

    @Test
    public void unchangedStatusIsNotSentAgain() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1001"));
        // Snapshot of the stored JSON before the page opens. An equal value after 完成 shows that
        // confirming an unchanged dialog alters nothing on the server.
        String before = server.skinApi.reportJson("r6003");
        Activity page = openReport("r6003");
        waitForText(page, R.id.ll_skin_status_tags_view, "熬夜后");
        page.findViewById(R.id.iv_skin_status_tag_edit).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SkinStatusDialog, 5000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapText(dialog.getWindow().getDecorView(), "完成");
        // A second of idling gives the dialog time to close and any request time to finish before
        // both are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertEquals(before, server.skinApi.reportJson("r6003"));
    }

    @Test
    public void reportItemActionOpensItsRoute() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1001"));
        Activity page = openReport("r6003");
        // The tolerance card of the synthesis tab, below its first screen.
        RecyclerView[] list = new RecyclerView[1];
        idleUntil(() -> (list[0] = SkinScreens.listWith(page.getWindow().getDecorView(), "耐受性")) != null, 5000);
        // Position 4 brings the tolerance card's link on screen; tapText only finds shown texts.
        list[0].scrollToPosition(4);
        waitForText(list[0], "查看耐受性检测图");
        tapText(list[0], "查看耐受性检测图");
        // The route's target is started from the queued intent, whose extras carry the report id
        // and part type chosen by the link.
        Activity detect = screens.startNext();
        assertEquals(SkinJiancetuActivity.class, detect.getClass());
        assertEquals("r6003", detect.getIntent().getStringExtra("reportId"));
        assertEquals("sensitive", detect.getIntent().getStringExtra("partType"));
    }

    @Test
    public void anotherUsersReportIsNotShown() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1002"));
        // u1002 does not own r6003, which belongs to u1001 in the other tests.
        Activity page = openReport("r6003");
        // The server refuses the report, and the page shows it has none.
        waitForText(page.getWindow().getDecorView(), "暂无数据");
        // With the report refused, the score ring is never inflated.
        assertEquals(null, page.findViewById(R.id.cpb_skinScore));
    }

    @Test
    public void sampleReportShowsASignedOutTest() throws Exception {
        // No token is set in this test; the sample route is opened with only the sample id r0001.
        Activity page = screens.open(ARouter.getInstance().build("/skin/samplereport").withString("id", "r0001"));
        assertEquals(SkinSimpleReportActivity.class, page.getClass());
        assertEquals("[81]", shownScore(page).toString());
        waitForText(page.getWindow().getDecorView(), "登录测肤");
    }

    @Test
    public void inaccurateLinkOpensTheAdvicePage() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1001"));
        Activity page = openReport("r6003");
        // tv_skinProblem exists only after the report is bound.
        idleUntil(() -> page.findViewById(R.id.tv_skinProblem) != null, 5000);
        page.findViewById(R.id.tv_skinProblem).performClick();
        Activity advice = screens.startNext();
        assertEquals(SkinInaccurateActivity.class, advice.getClass());
        waitForText(advice.getWindow().getDecorView(), "重新测肤");
        // The page sets no back icon of its own: the title bar's default one closes it.
        TextView back = ((TitleBarView) advice.findViewById(R.id.titleBar_headFastLib)).getTextView(Gravity.LEFT);
        assertNotNull(back.getCompoundDrawables()[0]);
        back.performClick();
        assertTrue(advice.isFinishing());

        // The tutorial route is opened from a parsed path Uri rather than a path string, and is
        // expected to show its title text.
        Activity tutorial = screens.open(ARouter.getInstance().build(Uri.parse("/activity/skin.tutorial.activity")));
        waitForText(tutorial.getWindow().getDecorView(), "测肤教程");
    }
}
