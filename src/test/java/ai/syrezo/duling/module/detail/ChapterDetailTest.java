/*
 * Tests the article page that RoutedPageBase.open starts from a post action, checking the page and
 * the stub server together. A like tapped twice raises and then restores both the server's count
 * and the label. A comment sent from the quick-comment dialog appears on the page and on the
 * server, and deleting it brings back the empty-state text. In the all-comments sheet, the
 * signed-in user's own comment offers delete, while another user's comment offers only report.
 * Each test signs in first, and which comments count as one's own depends on that user.
 */
package ai.syrezo.duling.module.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ai.syrezo.duling.R;
import ai.syrezo.duling.util.KeySpManager;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Articles open from their route, take likes and comments, and list the comments. */
@RunWith(RobolectricTestRunner.class)
public class ChapterDetailTest extends RoutedPageBase {

    @Test
    public void articleOpensFromItsRouteAndItsLikeReachesTheServer() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1003"));
        ChapterDetailActivity page = open("/post/detail?id=p02", ChapterDetailActivity.class);
        waitForText(page.getWindow().getDecorView(), "Shaping brows for a round face");
        // The count is read from the server first, so the test holds whatever count the stub was
        // seeded with.
        int before = server.contentApi.likeCount("p02");
        TextView count = page.findViewById(R.id.tv_likeChapterCount);
        // The page must first show exactly the server's count.
        assertEquals(String.valueOf(before), count.getText().toString());

        page.findViewById(R.id.lb_likeChapter).performClick();
        // Waits on the server and the label together, so a label that changes without the request
        // reaching the server, or the reverse, times out.
        idleUntil(() -> server.contentApi.likeCount("p02") == before + 1
                && count.getText().toString().equals(String.valueOf(before + 1)), 5000);
        // A second tap takes the like back.
        page.findViewById(R.id.lb_likeChapter).performClick();
        idleUntil(() -> server.contentApi.likeCount("p02") == before
                && count.getText().toString().equals(String.valueOf(before)), 5000);
    }

    @Test
    public void commentWrittenUnderAnArticleIsListedUnderItUntilDeleted() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1002"));
        ChapterDetailActivity page = open("/post/detail?id=p04", ChapterDetailActivity.class);
        View screen = page.getWindow().getDecorView();
        waitForText(screen, "Reading your pore score");

        // This view opens the quick-comment dialog, which ShadowDialog.getLatestDialog then
        // returns.
        page.findViewById(R.id.tv_shortcutMsg).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_add_real_comment)).setText("Does this work for oily skin?");
        box.findViewById(R.id.tv_send).performClick();

        waitForText(screen, "Does this work for oily skin?");
        // The comment must also reach the server, not just the page.
        assertTrue(server.contentApi.commentTexts("p04").contains("Does this work for oily skin?"));

        // Deleted from its row under the article, the only comment goes and the page asks for a first one.
        page.findViewById(R.id.ll_commentItemList).findViewById(R.id.iv_commentMore).performClick();
        // The row's menu is another dialog, and its delete item is matched by its exact text.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        // With the only comment gone, the page shows its empty-state text.
        waitForText(screen, "还没有评论，快来抢沙发吧~");
        // find returns null once no visible view shows the text.
        assertNull(find(screen, "Does this work for oily skin?"));
    }

    @Test
    public void ownCommentsCanBeDeletedFromAllCommentsOthersOnlyReported() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1002"));
        ChapterDetailActivity page = open("/post/detail?id=p01", ChapterDetailActivity.class);
        waitForText(page.getWindow().getDecorView(), "Five habits for calmer skin");
        // Opens the all-comments sheet as a dialog. Its decor view is searched below.
        page.findViewById(R.id.itb_detail_comment).performClick();
        Dialog all = ShadowDialog.getLatestDialog();
        View sheet = all.getWindow().getDecorView();
        // This seeded comment belongs to another user and is used further down.
        waitForText(sheet, "Which cleanser do you use?");

        ((EditText) all.findViewById(R.id.et_add_real_comment)).setText("Mine is gone after a week");
        all.findViewById(R.id.tv_send).performClick();
        waitForText(sheet, "Mine is gone after a week");
        // Newest first: the new comment heads the list, and its "more" offers to delete it.
        RecyclerView list = all.findViewById(R.id.rv_contentFastLib);
        // Child 0 is the first laid-out row, which holds the newest comment.
        list.getChildAt(0).findViewById(R.id.iv_commentMore).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        // Waits on the sheet first, then checks that the server dropped the comment too.
        idleUntil(() -> find(sheet, "Mine is gone after a week") == null, 5000);
        assertFalse(server.contentApi.commentTexts("p01").contains("Mine is gone after a week"));

        // Someone else's comment can only be reported; it stays.
        list.getChildAt(0).findViewById(R.id.iv_commentMore).performClick();
        View others = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The menu for someone else's comment has no delete item.
        assertNull(find(others, "删除"));
        find(others, "举报").performClick();
        assertEquals(page.getString(R.string.msg_report_success), ShadowToast.getTextOfLatestToast());
        // Reporting leaves the comment on the server.
        assertTrue(server.contentApi.commentTexts("p01").contains("Which cleanser do you use?"));
    }
}
