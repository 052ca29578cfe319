/*
 * Runs the track tab of MainActivity and its pages in Robolectric against the server field's
 * trackApi. Tests sign in a seeded user, then start pages either from the launch intent or through
 * ARouter routes, and read back shown texts, toasts, started intents and the track summaries that
 * trackApi stores. Every activity goes through start(), which keeps its controller so close() can
 * destroy them newest first before trackApi is reset. Before each test the router is set up again
 * for this App, and track t5001 is moved to start 13 days before today, so all day counts and
 * calendar dates are relative to the run date. Route opens wait for the router's interceptors, and
 * each next page is taken off the application's queue of started activities.
 */
package ai.syrezo.duling.module.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.SkinTrackItemEntity;
import ai.syrezo.duling.entity.TrackTemplateEntity;
import ai.syrezo.duling.host.AppHost;
import ai.syrezo.duling.module.common.DayRangeSelectDialog;
import ai.syrezo.duling.module.main.MainActivity;
import ai.syrezo.duling.util.KeySpManager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The track tab and its pages against the server stand-in. u1002 runs a pore track that started 13 days ago
 * (tested on its first and eighth day) and finished a blackhead track (2026-10-05..11-01, five tests, score 61
 * to 71, count 48 to 30); u1003 has no track.
 */
@RunWith(RobolectricTestRunner.class)
// A phone of today's size: the month calendar of the track home leaves its list no room on Robolectric's
// default 470dp-high screen.
@Config(qualifiers = "w360dp-h780dp")
public class TrackTest extends AppHost {

    /**
     * Every controller start() built, in start order. close() reverses this list so the last page
     * opened is destroyed first.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /**
     * A Robolectric test that does not extend AppHost leaves the router set up for its own App, so the App of
     * this test would route through that one: set the router up for this App.
     */
    @Before
    public void routerForThisApp() throws Exception {
        // resetStatics comes from AppHost; init is called after it so the router is built around
        // this test's Application.
        resetStatics();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /** The seeded pore track of u1002 (t5001) started 13 days before whatever day the tests run. */
    @Before
    public void poreTrackStartedThirteenDaysAgo() {
        // Because the move is relative to LocalDate.now(), the pore track's two tests fall 13 and
        // 6 days back, the dates the home and detail tests look up.
        server.trackApi.moveTrack("t5001", LocalDate.now().minusDays(13));
    }

    @After
    public void close() {
        // Reversing destroys pages newest first, the order in which backing out of them would
        // close them.
        Collections.reverse(controllers);
        for (ActivityController<? extends Activity> controller : controllers) {
            controller.pause().stop().destroy();
        }
        server.trackApi.reset();
    }

    private <A extends Activity> A start(Class<A> type, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the returned page is
        // already laid out.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private MainActivity launchAs(String userId) throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn(userId));
        // A user who has seen the guide video that the first start of a version opens (TrackGuidePagesTest).
        KeySpManager.getInstance().markShowGuidePage();
        Application app = RuntimeEnvironment.getApplication();
        // The package's launch intent is what a launcher sends, so MainActivity starts as on a
        // cold start.
        MainActivity home = start(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Waiting here keeps a tap made right after launch from being dropped by the router.
        waitForRouter();
        return home;
    }

    /** Opens a route as the app does and starts the page it asked for. */
    private Activity openRoute(String path, String key, String value) throws Exception {
        waitForRouter();
        // navigation() only asks the platform to start the page. startNext then takes that intent
        // off the queue and creates the activity through start().
        ARouter.getInstance().build(path).withString(key, value).navigation();
        return startNext();
    }

    /**
     * The router of a new App loads its interceptors on a thread of its own; a route asked for before they are
     * there is dropped once an earlier App of this JVM has marked them as loaded (a static flag of ARouter's
     * interceptor service that AppHost does not reset).
     */
    private static void waitForRouter() throws Exception {
        // Warehouse.interceptors is a static list in ARouter's core, read by reflection with
        // setAccessible. It is non-empty once the interceptor load on the router's own thread has
        // finished.
        Field interceptors = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("interceptors");
        interceptors.setAccessible(true);
        idleUntil(() -> {
            try {
                return !((List<?>) interceptors.get(null)).isEmpty();
            } catch (IllegalAccessException e) {
                // Wraps the checked exception, which the polling lambda cannot throw.
                throw new IllegalStateException(e);
            }
        }, 5000);
    }

    /** Starts the page that the app asked for last. */
    @SuppressWarnings("unchecked")
    private Activity startNext() throws Exception {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so next[0] keeps the one the
        // lambda took. The class named by its component is then built with that same intent, so
        // the page sees its extras.
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000);
        return start((Class<Activity>) Class.forName(next[0].getComponent().getClassName()), next[0]);
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // isShown also checks the ancestors, so anything under a hidden tab or a gone view adds
        // nothing. Texts are collected depth-first in child order.
        if (!view.isShown()) {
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

    private static List<String> waitForText(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        try {
            idleUntil(() -> texts(root).contains(text), 5000);
        } catch (AssertionError e) {
            // idleUntil reports a timeout as an AssertionError; the new message lists every text
            // that was shown instead.
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        // The texts are read again after the wait, so the caller can check other texts shown at
        // the same moment.
        return texts(root);
    }

    /** Taps a shown text as a finger does: the tap goes to the nearest clickable view around it. */
    private static void tap(Activity activity, String text) {
        // find returns the first shown TextView, depth-first, whose whole text equals the
        // argument. Partial matches do not count.
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        // Climbs from the text to the nearest clickable ancestor, as a touch on that spot would
        // reach it; some ancestor must be clickable.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitForToast(String text) throws InterruptedException {
        // Only the latest toast is compared, so an older toast with the same text stops counting
        // once a newer one has shown.
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    private static TextView textOf(Activity activity, int id) {
        // Looks the id up from the decor view, so views outside the content layout are found too.
        return (TextView) activity.getWindow().getDecorView().findViewById(id);
    }

    // ---- Track home with a running track ----

    @Test
    public void homeShowsTheRunningTrackItsTestedDaysAndUnreadReports() throws Exception {
        MainActivity home = launchAs("u1002");
        // The count of 2 matches the two tested days of t5001, not the 13 days since it started.
        List<String> shown = waitForText(home, "正在追踪 | 已坚持2天");
        // The running track's name is shown exactly once among all shown texts.
        assertEquals(1, Collections.frequency(shown, "Pore tracking"));
        // Two reports are unread: the first week of the pore track and the end of the blackhead track.
        assertEquals(View.VISIBLE, home.findViewById(R.id.v_red_point).getVisibility());

        CalendarView calendar = home.findViewById(R.id.cv_calendar);
        // Six days back is the eighth day of a track that started 13 days back (13 − 6 + 1 = 8),
        // which is a tested day. The day after it has no test, so the status text changes.
        LocalDate tested = LocalDate.now().minusDays(6);
        calendar.scrollToCalendar(tested.getYear(), tested.getMonthValue(), tested.getDayOfMonth());
        assertEquals("当天已测肤打卡", textOf(home, R.id.tv_track_status_text).getText().toString());
        LocalDate next = tested.plusDays(1);
        calendar.scrollToCalendar(next.getYear(), next.getMonthValue(), next.getDayOfMonth());
        assertEquals("当天未测肤打卡", textOf(home, R.id.tv_track_status_text).getText().toString());
    }

    @Test
    public void theArrowUnderTheCalendarFollowsTheTappedDay() throws Exception {
        MainActivity home = launchAs("u1002");
        waitForText(home, "Pore tracking");
        CalendarView calendar = home.findViewById(R.id.cv_calendar);
        View arrow = home.findViewById(R.id.iv_curr_day_arrow);
        // Below a 32dp bar of week days, the second of six rows of the month is always full: tap its
        // Wednesday, then its Saturday.
        float weekBar = 32 * calendar.getResources().getDisplayMetrics().density;
        // The calendar's height is the bar plus six equal rows, so 1.5 rows below the bar is the
        // middle of the second row. For example, a 32dp bar at density 2 is 64px, and a 664px
        // calendar gives 64 + 100 × 1.5 = 214px.
        float y = weekBar + (calendar.getHeight() - weekBar) / 6 * 1.5f;
        for (int column : new int[] {3, 6}) {
            // The centre of a column lies (column + 0.5) sevenths of the width from the left edge.
            float x = calendar.getWidth() / 7f * (column + 0.5f);
            // A down at time 0 and an up 50 ms later at the same point is taken as a tap.
            calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            calendar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
            // The arrow moves through a layout pass, so positions are only read once no layout is
            // pending.
            idleUntil(() -> !arrow.isLayoutRequested(), 5000);
            int[] calendarAt = new int[2];
            int[] arrowAt = new int[2];
            calendar.getLocationOnScreen(calendarAt);
            arrow.getLocationOnScreen(arrowAt);
            // The arrow's centre must land within 1px of the tapped x on screen.
            assertEquals(calendarAt[0] + x, arrowAt[0] + arrow.getWidth() / 2f, 1f);
        }
    }

    // ---- Start a track ----

    @Test
    public void startingATrackFromItsTemplateStoresItAndTheHomeShowsItRunning() throws Exception {
        MainActivity home = launchAs("u1003");
        waitForText(home, "Acne tracking");
        tap(home, "追踪能带来什么？>");
        // The link's page is taken off the queue here, so the next startNext gets the template
        // page rather than this one.
        waitForText(startNext(), "看见变化");
        tap(home, "Acne tracking");
        Activity page = startNext();
        assertEquals(StartNewTrackActivity.class, page.getClass());

        // The second cycle option gives the 14-day range asserted below: today through today + 13.
        page.findViewById(R.id.tv_tack_cycle_2).performClick();
        ((EditText) page.findViewById(R.id.et_input_product_name)).setText("Day cream");
        page.findViewById(R.id.tv_new_track_goto_cefu).performClick();

        LocalDate today = LocalDate.now();
        // A summary line reads type, start..end and product name. pockmark is the type stored for
        // the acne template.
        String expected = "pockmark " + today + ".." + today.plusDays(13) + " Day cream";
        idleUntil(() -> server.trackApi.trackSummaries("u1003").contains(expected), 5000);
        // Then the page asks for the box code of the skin test (Robolectric's list of starts may hold the
        // earlier pages too).
        boolean[] scanAsked = {false};
        idleUntil(() -> {
            // Drains every queued start-for-result and remembers whether any was the scanner,
            // since older entries may come first.
            for (ShadowActivity.IntentForResult next; (next = shadowOf(page).getNextStartedActivityForResult()) != null; ) {
                scanAsked[0] |= CaptureActivity.class.getName().equals(next.intent.getComponent().getClassName());
            }
            return scanAsked[0];
        }, 5000);

        // A second MainActivity loads the home again from the server. The new track shows 0 days
        // kept because none is tested yet.
        MainActivity again = launchAs("u1003");
        List<String> shown = waitForText(again, "正在追踪 | 已坚持0天");
        assertTrue(shown.contains("Acne tracking"));
        assertTrue(again.findViewById(R.id.fl_skin_track_status_view).isShown());
    }

    @Test
    public void aProductNameIsNeededAndHasAtMostTenCharacters() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1003"));
        Activity page = openRoute("/activity/start.new.track.activity", "traceType", "spot");
        EditText name = page.findViewById(R.id.et_input_product_name);
        View done = page.findViewById(R.id.tv_new_track_goto_cefu);

        // An empty name gives the first toast; "Vitamin C 15" has 12 characters, over the limit of
        // 10, and gives the second. Neither click stores a track.
        done.performClick();
        waitForToast("产品名称不能为空~");
        name.setText("Vitamin C 15");
        done.performClick();
        waitForToast("产品名称长度最大为10个字符，请重新输入~");
        assertTrue(server.trackApi.trackSummaries("u1003").isEmpty());

        // "Vitamin C" has 9 characters, within the limit, so exactly one track is stored.
        name.setText("Vitamin C");
        done.performClick();
        idleUntil(() -> server.trackApi.trackSummaries("u1003").size() == 1, 5000);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedPictureShowsInTheRowWhoseImageWasTapped() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1003"));
        Activity page = openRoute("/activity/start.new.track.activity", "traceType", "spot");
        page.findViewById(R.id.ll_add_new_product).performClick();
        RecyclerView list = page.findViewById(R.id.rv_contentFastLib);
        // Positions 1 and 2 hold the two product images that are compared; wait until the later
        // one is bound.
        idleUntil(() -> list.findViewHolderForAdapterPosition(2) != null, 5000);
        ImageView first = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_add_product_image);
        ImageView second = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_add_product_image);

        // Tapping the first row's image starts a picker for a result. An 8×8 PNG in the cache is
        // returned as that result's data Uri, and only the tapped row should then show a drawable.
        first.performClick();
        File picture = new File(page.getCacheDir(), "cream.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idleUntil(() -> first.getDrawable() != null, 5000);
        assertNull(second.getDrawable());
    }

    @Test
    public void aChosenRangeOf7To28DaysIsTheTracksPeriod() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1003"));
        Activity page = openRoute("/activity/start.new.track.activity", "traceType", "spot");
        page.findViewById(R.id.iv_track_canlender).performClick();
        // The calendar icon shows the range dialog at once, so the latest dialog is it without
        // polling.
        DayRangeSelectDialog dialog = (DayRangeSelectDialog) ShadowDialog.getLatestDialog();
        LocalDate today = LocalDate.now();

        // The calendar reports the end day the user taps; the start is today.
        dialog.onCalendarRangeSelect(day(today.plusDays(5)), true);
        // Counting both ends, today..today+5 is 6 days, under 7. Today..today+28 is 29 days, over
        // 28, and the dialog stays open. Today..today+9 is 10 days; it is accepted and closes the
        // dialog.
        dialog.findViewById(R.id.tv_commit).performClick();
        waitForToast("最少只能选 7 天");
        dialog.onCalendarRangeSelect(day(today.plusDays(28)), true);
        dialog.findViewById(R.id.tv_commit).performClick();
        waitForToast("最多只能选 28 天");
        assertTrue(dialog.isShowing());
        dialog.onCalendarRangeSelect(day(today.plusDays(9)), true);
        dialog.findViewById(R.id.tv_commit).performClick();
        assertFalse(dialog.isShowing());

        ((EditText) page.findViewById(R.id.et_input_product_name)).setText("Serum");
        page.findViewById(R.id.tv_new_track_goto_cefu).performClick();
        // The chosen end day, not a preset cycle, becomes the stored end.
        String expected = "spot " + today + ".." + today.plusDays(9) + " Serum";
        idleUntil(() -> server.trackApi.trackSummaries("u1003").contains(expected), 5000);
    }

    private static Calendar day(LocalDate date) {
        // Copies the date into the calendar library's day, with the month as getMonthValue gives
        // it (1 to 12).
        Calendar day = new Calendar();
        day.setYear(date.getYear());
        day.setMonth(date.getMonthValue());
        day.setDay(date.getDayOfMonth());
        return day;
    }

    @Test
    public void aTrackTypeWithoutAnIconShowsNone() {
        TrackTemplateEntity template = new TrackTemplateEntity();
        template.setTraceType("oil");
        // With no icon for the oil type, the item's icon id is 0.
        assertEquals(0, new SkinTrackItemEntity("oil", null, template, false).getTrackItemIconId());
    }

    @Test
    public void aSecondTrackOfTheSameTypeIsRefused() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1002"));
        // u1002 already runs a pore track, so saving another gives the failure toast. The user
        // keeps two tracks: the running pore one and the finished blackhead one.
        Activity page = openRoute("/activity/start.new.track.activity", "traceType", "pore");
        ((EditText) page.findViewById(R.id.et_input_product_name)).setText("Toner");
        page.findViewById(R.id.tv_new_track_goto_cefu).performClick();
        waitForToast("保存数据失败，请稍后再试～");
        assertEquals(2, server.trackApi.trackSummaries("u1002").size());
    }

    // ---- Follow a running track ----

    @Test
    public void theRunningTracksCardOpensItsTestedDays() throws Exception {
        MainActivity home = launchAs("u1002");
        waitForText(home, "Pore tracking");
        // Tapping the card's name reaches its clickable card, which opens the detail page.
        tap(home, "Pore tracking");
        Activity detail = startNext();
        assertEquals(TrackTaskDetailActivity.class, detail.getClass());

        List<String> shown = waitForText(detail, "改善Pores");
        // The shown 2 is the count of tested days.
        assertTrue(shown.contains("2"));
        RecyclerView thumbs = detail.findViewById(R.id.rv_track_detect_image_thumbs);
        // One thumb per tested day, each dated MM/dd: 13 and 6 days back.
        idleUntil(() -> thumbs.getAdapter() != null && thumbs.getAdapter().getItemCount() == 2, 5000);
        DateTimeFormatter monthDay = DateTimeFormatter.ofPattern("MM/dd");
        assertTrue(texts(thumbs).containsAll(Arrays.asList(LocalDate.now().minusDays(13).format(monthDay),
                LocalDate.now().minusDays(6).format(monthDay))));
    }

    @Test
    public void theReportLinkOpensTheReportOfTheShownDay() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1002"));
        // The route the running track's card opens.
        Activity detail = openRoute("/activity/track.task.detail.activity", "traceType", "pore");
        waitForText(detail, "改善Pores");
        RecyclerView thumbs = detail.findViewById(R.id.rv_track_detect_image_thumbs);
        // Both thumbs must be laid out as children before the second is tapped, which selects the
        // later tested day.
        idleUntil(() -> thumbs.getChildCount() == 2, 5000);
        thumbs.getChildAt(1).performClick();
        tap(detail, "查看测肤报告 >");
        Activity report = startNext();
        // r7002 is the skin report of that later test.
        assertEquals("r7002", report.getIntent().getStringExtra("id"));
    }

    @Test
    public void withoutARunningTrackTheDetailShowsTheErrorView() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1003"));
        // u1003 has no running track and the type is empty, so loading fails and the error view
        // stands where the pager would be.
        Activity detail = openRoute("/activity/track.task.detail.activity", "traceType", "");
        waitForToast("网络错误，请稍后再试～");
        assertTrue(detail.findViewById(R.id.network_error_view).isShown());
        assertFalse(detail.findViewById(R.id.vp_track_record_content).isShown());
    }

    // ---- Track records ----

    @Test
    public void recordsListTheReportsNewestFirstAndFilterFinishedOnes() throws Exception {
        MainActivity home = launchAs("u1002");
        waitForText(home, "Pore tracking");
        tap(home, "追踪报告");
        Activity records = startNext();
        assertEquals(TrackRecordListActivity.class, records.getClass());

        // Tab 0 lists all five reports of the user.
        RecyclerView all = recordPage(records, 0, 5);
        List<String> first = texts(all.getChildAt(0));
        assertTrue(first.toString(), first.containsAll(Arrays.asList("Pores", "Clay mask", "阶段")));
        // The two unread reports come first (the week of the pore track, the end of the blackhead one).
        assertTrue(all.getChildAt(1).findViewById(R.id.v_red_point).isShown());
        assertFalse(all.getChildAt(2).findViewById(R.id.v_red_point).isShown());
        tap(records, "Pores");
        Activity report = startNext();
        assertEquals(TrackReportActivity.class, report.getClass());
        // t5001-1 is the id of the pore track's first-week report, the first row.
        assertEquals("t5001-1", report.getIntent().getStringExtra("id"));

        ViewGroup tabs = records.findViewById(R.id.tabLayout_slidingContent);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        RecyclerView finished = recordPage(records, 2, 1);
        assertTrue(texts(finished).containsAll(Arrays.asList("Blackheads", "Pore strip等", "已结束")));
    }

    /** The list of a tab of the records page, once it shows that many reports. */
    private static RecyclerView recordPage(Activity records, int tab, int count) throws InterruptedException {
        ViewPager pager = records.findViewById(R.id.vp_track_record_content);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        RecyclerView[] list = new RecyclerView[1];
        // While a page loads, its status layout stands in for the list.
        idleUntil(() -> page.getView() != null
                && (list[0] = page.getView().findViewById(R.id.rv_contentFastLib)) != null
                && ((BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().size() == count
                && list[0].getChildCount() >= Math.min(count, 3), 5000);
        return list[0];
    }

    // ---- Track report ----

    @Test
    public void reportShowsProductsAndScoreChangesAndIsThenRead() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1002"));
        // t5002-end is the end report of the finished blackhead track.
        Activity report = openRoute("/activity/track.report.activity", "id", "t5002-end");
        waitForText(report, "Blackheads变化追踪分析报告");
        List<String> shown = waitForText(report, "BHA toner");
        // Score 61 -> 71; blackheads 48 -> 30 is 37.5% fewer, shown cut to a whole percent.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(
                "+10", "数量占比", "-37", "5", "Pore strip", "BHA toner", "综合评分提高10分，数量减少38%")));
        LineChart chart = report.findViewById(R.id.chart_score_changes);
        List<Float> scores = new ArrayList<>();
        // The first data set holds one entry per test of the track, in test order: five scores
        // from 61 to 71.
        for (Entry entry : ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues()) {
            scores.add(entry.getY());
        }
        assertEquals(Arrays.asList(61f, 63f, 66f, 68f, 71f), scores);

        // Once the first week of the pore track is read too, no report is unread. (The router drops a second
        // open of a page within a second.)
        Thread.sleep(1100);
        // Reading this report as well leaves no unread report for u1002.
        Activity week = openRoute("/activity/track.report.activity", "id", "t5001-1");
        waitForText(week, "Pores变化追踪分析报告");
        // A fresh MainActivity loads the unread state from the server again.
        MainActivity home = launchAs("u1002");
        waitForText(home, "Pore tracking");
        // With nothing unread the red point is set INVISIBLE, not GONE.
        idleUntil(() -> home.findViewById(R.id.v_red_point).getVisibility() == View.INVISIBLE, 5000);
    }
}
