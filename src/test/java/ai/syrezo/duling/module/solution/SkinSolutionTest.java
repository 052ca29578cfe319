/*
 * Opens the care solution page for the pore part through RoutedPageBase's open and checks it
 * against the test server. It covers the products listed for the part, the plant count that
 * toggles on each tap, and replies sent to the part's topic, from the page and from the overlay
 * that lists all answers of one reply. Tests that post sign in first. The reply checks look both
 * at the shown list and at server.contentApi, so a row shown only locally would not pass.
 */
package ai.syrezo.duling.module.solution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ai.syrezo.duling.R;
import ai.syrezo.duling.module.detail.RoutedPageBase;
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

/** The care solution of a part type shows its products, takes "plants", and its topic takes replies. */
@RunWith(RobolectricTestRunner.class)
public class SkinSolutionTest extends RoutedPageBase {

    /** Writes the text in the send box just opened and sends it. */
    private static void send(String text) {
        // The latest dialog is the send box only when this runs right after the tap that opens it.
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_add_real_comment)).setText(text);
        box.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void solutionPageShowsTheProductsOfItsPartType() throws Exception {
        SkinSolutionActivity page = open("/skin/solution?partType=pore", SkinSolutionActivity.class);
        View screen = page.getWindow().getDecorView();
        waitForText(screen, "毛孔粗大护肤方案");
        waitForText(screen, "氨基酸洁面乳");
        waitForText(screen, "水杨酸爽肤水");
        waitForText(screen, "水光针");
        waitForText(screen, "毛孔粗大怎么办？");
        // A product outside the pore solution is absent, so the page lists only the products of
        // the asked part type.
        assertNull(find(screen, "清爽防晒乳"));
    }

    @Test
    public void plantedProductIsCountedAndCanBeTakenBack() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1003"));
        SkinSolutionActivity page = open("/skin/solution?partType=pore", SkinSolutionActivity.class);
        View product = waitForText(page.getWindow().getDecorView(), "清洁泥膜");
        // Climbs from the product name to the nearest ancestor holding a plant button, which is
        // this product's own row, so the count read below belongs to this product.
        while (product.findViewById(R.id.ll_zhongcao_view) == null) {
            product = (View) product.getParent();
        }
        View plant = product.findViewById(R.id.ll_zhongcao_view);
        TextView count = plant.findViewById(R.id.iv_zhongcao_count);
        assertEquals("种草·0", count.getText().toString());

        // Each click toggles the plant, and the count changes only after the server answers, so
        // each step polls for up to 5 seconds: 0 → 1, then back to 0.
        plant.performClick();
        idleUntil(() -> count.getText().toString().equals("种草·1"), 5000);
        plant.performClick();
        idleUntil(() -> count.getText().toString().equals("种草·0"), 5000);
    }

    @Test
    public void replyToTheTopicAppearsInItsList() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1003"));
        SkinSolutionActivity page = open("/skin/solution?partType=pore", SkinSolutionActivity.class);
        RecyclerView replies = page.findViewById(R.id.rv_contentFastLib);
        // Waiting for a reply from the server's data makes sure the list has loaded before a new
        // reply is posted.
        waitForRow(replies, "泥膜一周一次，效果不错。");

        page.findViewById(R.id.ll_tv_reply).performClick();
        send("我用了水杨酸，毛孔小了一些");

        waitForRow(replies, "我用了水杨酸，毛孔小了一些");
        assertTrue(server.contentApi.replyTexts("t-pore").contains("我用了水杨酸，毛孔小了一些"));
    }

    @Test
    public void allAnswersOfAReplyOpenOverThePageAndTakeNewOnes() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1001"));
        SkinSolutionActivity page = open("/skin/solution?partType=pore", SkinSolutionActivity.class);
        RecyclerView replies = page.findViewById(R.id.rv_contentFastLib);
        // The professional reply has three answers: two show under it, with a link to all.
        TextView all = waitForRow(replies, "查看全部 3 条回复");
        // The link's parent holds the answers shown under the reply: two of the three, so the
        // third is only in the overlay.
        View answersShown = (View) all.getParent();
        assertNotNull(find(answersShown, "那一天洗几次脸合适？"));
        assertNull(find(answersShown, "学到了，谢谢！"));

        all.performClick();
        View overlay = page.findViewById(R.id.fl_fragment_comment_container);
        // The overlay's list reuses the id rv_contentFastLib, so it is looked up under the
        // overlay; a lookup on the whole page could return the page's own reply list.
        idleUntil(() -> overlay.findViewById(R.id.rv_contentFastLib) != null, 5000);
        RecyclerView answers = overlay.findViewById(R.id.rv_contentFastLib);
        waitForRow(answers, "学到了，谢谢！");
        waitForRow(answers, "早晚各一次就好。");

        // This field in the overlay opens the send box that send then fills.
        overlay.findViewById(R.id.et_add_solution_reply).performClick();
        send("谢谢专业解答");
        waitForRow(answers, "谢谢专业解答");
        assertTrue(server.contentApi.replyTexts("t-pore").contains("谢谢专业解答"));
        // The overlay lists only the answers to this reply, not the topic's other replies.
        assertNull(find(overlay, "泥膜一周一次，效果不错。"));
    }
}
