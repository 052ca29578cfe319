/*
 * Runs the message centre as user u1001: the centre is opened through its ARouter path, and each
 * started activity is then followed into the conversation or replies page. Rows are found by their
 * content text in the visible list, and unread state is read both from the red-point views and
 * from the server's viewed flags. The last two tests open a conversation directly, once with
 * sender extras and once with none.
 */
package ai.syrezo.duling.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.syrezo.duling.R;
import ai.syrezo.duling.host.AppHost;
import ai.syrezo.duling.util.KeySpManager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.ui.view.title.TitleBarView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The message centre, the replies to my comments and one conversation, with u1001's messages of api-data-mine.json. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppHost {

    /**
     * Every controller built by follow or directly, destroyed in close.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<? extends Activity> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T follow(Class<T> type) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        // Pops the next started intent, the one the navigation produced, and fails if the wrong
        // page started.
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, next[0]).setup();
        controllers.add(controller);
        return controller.get();
    }

    private MessagesActivity openMessageCentre() throws InterruptedException {
        // The token must be stored before navigating so the page's requests run as u1001.
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1001"));
        ARouter.getInstance().build("/activity/messages.activity").navigation();
        return follow(MessagesActivity.class);
    }

    /** The shown row of the page's list whose content text is the given one. */
    private static View row(Activity page, String content) throws InterruptedException {
        View[] found = new View[1];
        idleUntil(() -> {
            // The list is out of the window while the loading layout shows.
            RecyclerView list = page.findViewById(R.id.rv_contentFastLib);
            // The null check sits in the loop condition: while the loading layout replaces the
            // list, the id is not found and the poll simply tries again.
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.tv_message_content);
                // contentEquals compares the TextView's CharSequence directly with the wanted
                // text.
                if (text != null && content.contentEquals(text.getText())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, 5000);
        return found[0];
    }

    private static String shownText(View row, int id) {
        TextView view = row.findViewById(id);
        // Null when the view is hidden or gone, so a missing badge and a hidden one read the same.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private static void tap(View view) {
        view.performClick();
        // Idles the main looper after the click so its navigation and requests are queued before
        // the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openingAConversationMarksItReadAndShowsItsSender() throws Exception {
        MessagesActivity page = openMessageCentre();
        // The tips message's row carries a red badge of 2.
        assertEquals("2", shownText(row(page, "本周护肤小贴士：换季记得加强保湿"), R.id.tv_red_point_text));
        // The latest message with u1003 is u1001's own answer; u1003's question is still unread.
        View conversation = row(page, "灰棕色的那支，很自然");
        assertEquals("1", shownText(conversation, R.id.tv_red_point_text));
        // Relative time for a message one day old.
        assertEquals("1天前", shownText(conversation, R.id.tv_message_time));

        tap(conversation.findViewById(R.id.ll_message_item));
        KpjMessagesActivity thread = follow(KpjMessagesActivity.class);
        // The conversation is opened with the other user's id, plus their nickname from the
        // server's user record, as extras.
        assertEquals("u1003", thread.getIntent().getStringExtra("id"));
        assertEquals(server.mineApi.user("u1003").get("nickname"), thread.getIntent().getStringExtra("nick_name"));
        idleUntil(() -> server.mineApi.isViewed("m104"), 5000);
        // The server's viewed flag for m104 is set first, and then the row's badge disappears.
        idleUntil(() -> shownText(conversation, R.id.tv_red_point_text) == null, 5000);
        assertFalse(server.mineApi.isViewed("m103"));
    }

    @Test
    public void viewingAReplyToMyCommentMarksItRead() throws Exception {
        MessagesActivity centre = openMessageCentre();
        row(centre, "本周护肤小贴士：换季记得加强保湿");
        View header = centre.findViewById(R.id.ll_reply_container);
        // The replies header badge counts one unread reply.
        idleUntil(() -> "1".equals(shownText(header, R.id.tv_red_point_text)), 5000);
        tap(header);
        ReplyMessagesActivity page = follow(ReplyMessagesActivity.class);

        View reply = row(page, "我也是这样慢慢淡下去的");
        // The reply row quotes my original comment after the 我： prefix.
        assertEquals("我：痘印用了三个月才淡", shownText(reply, R.id.tv_my_message_content));
        assertEquals(View.VISIBLE, reply.findViewById(R.id.v_red_point).getVisibility());
        // A reply that has already been read has no red point.
        assertEquals(View.GONE, row(page, "粉更适合新手").findViewById(R.id.v_red_point).getVisibility());

        tap(reply.findViewById(R.id.ll_message_item));
        idleUntil(() -> server.mineApi.isViewed("c201"), 5000);
        // Tapping the reply marks c201 viewed on the server and then hides its red point.
        idleUntil(() -> reply.findViewById(R.id.v_red_point).getVisibility() == View.GONE, 5000);
    }

    @Test
    public void conversationPageListsTheMessagesWithOneSenderNewestFirst() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1001"));
        // Routes straight to the conversation page with the sender's id, and with the name that
        // the page shows as its title.
        ARouter.getInstance().build("/activity/kpj.messages.activity")
                .withString("id", "u9000").withString("nick_name", "Duling Editor").navigation();
        KpjMessagesActivity page = follow(KpjMessagesActivity.class);
        TitleBarView title = page.findViewById(R.id.titleBar_headFastLib);
        assertEquals("Duling Editor", title.getTextView(Gravity.CENTER).getText().toString());

        row(page, "欢迎来到 Duling，完成第一次测肤吧");
        RecyclerView list = page.findViewById(R.id.rv_contentFastLib);
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_message_content);
            if (text != null) contents.add(text.getText().toString());
        }
        // All three messages from this sender are laid out, with the newest at index 0 and the
        // welcome message last.
        assertEquals(3, contents.size());
        assertEquals("本周护肤小贴士：换季记得加强保湿", contents.get(0));
        assertEquals("欢迎来到 Duling，完成第一次测肤吧", contents.get(2));
    }

    @Test
    public void conversationWithoutSenderAsksNothing() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1001"));
        // An intent with no extras leaves the page without a sender: it shows a toast saying the
        // request parameters are empty and shows the network reload view.
        ActivityController<KpjMessagesActivity> controller =
                Robolectric.buildActivity(KpjMessagesActivity.class, new Intent()).setup();
        controllers.add(controller);
        assertEquals("请求参数为空～", ShadowToast.getTextOfLatestToast());
        View reload = controller.get().findViewById(R.id.tv_networkReload);
        assertNotNull(reload);
        assertTrue(reload.isShown());
    }
}
