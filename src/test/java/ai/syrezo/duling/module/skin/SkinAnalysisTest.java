/*
 * Runs the skin analysis page on generated JPEG face photos and checks what the `server` from
 * AppHost records: whether a report was made, for whom, and with what sharpness and problems.
 * photo() draws faces on a canvas and saves them to the cache directory. analyse() starts the page
 * on that file with the camera page's extra, and the page then checks the photo, uploads it and
 * starts the report, or shows a message and stops. Native graphics mode makes the drawn pixels
 * real so the page's checks see them. After each test, close() tears down the open pages and
 * resets App's order id and pay status.
 */
package ai.syrezo.duling.module.skin;

import static ai.syrezo.duling.module.skin.SkinScreens.tapText;
import static ai.syrezo.duling.module.skin.SkinScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.syrezo.duling.App;
import ai.syrezo.duling.R;
import ai.syrezo.duling.host.AppHost;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.KeySpManager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

/** The analysis page checks the photo, uploads the face and opens the report the server made of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinAnalysisTest extends AppHost {

    /**
     * Only one analysis page is open at a time. A test that analyses twice destroys the first page
     * through this field before analyse() replaces it.
     */
    private ActivityController<SkinAnalysisActivity> controller;
    /**
     * Pages opened through `screens` are closed by it in close().
     */
    private final SkinScreens screens = new SkinScreens();

    @After
    public void close() {
        screens.closeAll();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // App keeps the order id and pay status across tests, so they are reset here; the order
        // test sets the id.
        App.setOrderId("");
        App.setPayStatusEntity(null);
    }

    /**
     * A 900 x 1200 photo of faces (skin-coloured ovals with brows, eyes and lips) side by side on a pale
     * wall, saved as the camera saves it. Sharp photos have the fine grain of skin; blurred ones are
     * taken at a sixth of the size and enlarged.
     */
    static File photo(String name, int faces, boolean sharp) throws Exception {
        // A blurred photo is drawn at 150 x 200 (900/6 by 1200/6) and enlarged later, which smears
        // edges. The canvas scale lets the drawing keep 900 x 1200 coordinates.
        int scale = sharp ? 1 : 6;
        Bitmap bitmap = Bitmap.createBitmap(900 / scale, 1200 / scale, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / scale, 1f / scale);
        canvas.drawColor(Color.rgb(200, 210, 225));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // One face is 500 wide, centred at x 450. Two faces are 380 wide at x 210 and 690, so
        // 210+190=400 stays clear of 690-190=500.
        float faceWidth = faces == 1 ? 500 : 380;
        for (int f = 0; f < faces; f++) {
            float cx = faces == 1 ? 450 : 210 + 480 * f;
            float top = 240;
            float w = faceWidth;
            // Faces are 1.28 times taller than wide; a 500-wide face is 640 high and spans y 240
            // to 880.
            float h = w * 1.28f;
            paint.setColor(Color.rgb(224, 172, 140));
            canvas.drawOval(new RectF(cx - w / 2, top, cx + w / 2, top + h), paint);
            paint.setColor(Color.rgb(25, 25, 30));
            // Side -1 and 1 place a brow and an eye on each side of the centre, 0.2 of the width
            // out.
            for (int side = -1; side <= 1; side += 2) {
                float ex = cx + side * w * 0.2f;
                canvas.drawOval(new RectF(ex - w * 0.11f, top + h * 0.3f, ex + w * 0.11f, top + h * 0.325f), paint);
                canvas.drawOval(new RectF(ex - w * 0.06f, top + h * 0.4f, ex + w * 0.06f, top + h * 0.435f), paint);
            }
            paint.setColor(Color.rgb(190, 70, 80));
            // The lips span 0.76 to 0.81 of the face height, centred on the face.
            canvas.drawOval(new RectF(cx - w * 0.13f, top + h * 0.76f, cx + w * 0.13f, top + h * 0.81f), paint);
        }
        if (sharp) {
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            // A fixed seed gives the same grain on every run, so the page's sharpness result is
            // repeatable.
            Random grain = new Random(7);
            for (int i = 0; i < pixels.length; i++) {
                // nextInt(25) - 12 gives a shift in -12..12, added equally to all three channels.
                // This adds fine texture without changing the hue, and clamp keeps each channel
                // within 0..255.
                int d = grain.nextInt(25) - 12;
                int c = pixels[i];
                pixels[i] = Color.rgb(clamp(Color.red(c) + d), clamp(Color.green(c) + d), clamp(Color.blue(c) + d));
            }
            bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        } else {
            // Enlarging back to 900 x 1200 with filtering matches a sharp photo's size but not its
            // detail.
            bitmap = Bitmap.createScaledBitmap(bitmap, 900, 1200, true);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The page reads a JPEG file, so the bitmap is saved as one at quality 95.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }

    /** Opens the analysis page on a photo, as the camera page opens it. */
    private SkinAnalysisActivity analyse(File photo) {
        // `file_path` is the extra the page reads its photo from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkinAnalysisActivity.class)
                .putExtra("file_path", photo.getAbsolutePath());
        controller = Robolectric.buildActivity(SkinAnalysisActivity.class, intent).setup();
        return controller.get();
    }

    private static Intent nextStarted(long ms) throws InterruptedException {
        Intent[] started = new Intent[1];
        // Polls up to `ms` and returns the first intent consumed from the application's record of
        // started activities.
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, ms);
        return started[0];
    }

    private static String progressText(Activity page) {
        return ((TextView) page.findViewById(R.id.tv_Progress)).getText().toString();
    }

    @Test
    public void photoIsUploadedAndItsReportOpensForTheSignedOutUser() throws Exception {
        // The new report is the one at index `before` in the server's id list.
        int before = server.cameraApi.reportIds().size();
        SkinAnalysisActivity page = analyse(photo("face", 1, true));

        // Checking, upload and analysis take longer than a page start, hence the 10000 ms wait.
        Intent report = nextStarted(10000);
        assertEquals(SkinSimpleReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(before + 1, server.cameraApi.reportIds().size());
        String id = server.cameraApi.reportIds().get(before);
        assertEquals(id, report.getStringExtra("id"));
        assertEquals("/activity/skin.analysis.activity", report.getStringExtra("entry"));
        assertTrue(page.isFinishing());

        // The server kept the report, with no owner, of the sharp photo it got.
        assertEquals(null, server.cameraApi.reportOwner(id));
        JsonObject stored = new JsonParser().parse(server.cameraApi.reportJson(id)).getAsJsonObject();
        // The sharp photo gets warn level 0; the blurred photo in a later test gets 1.
        assertEquals(0, stored.getAsJsonObject("sharpness").get("sharpnessWarnLevel").getAsInt());
        assertEquals(6, stored.getAsJsonArray("problems").size());
    }

    @Test
    public void problemsTabOfAComputedReportListsItsSevereProblemAndTheFullFaceLevels() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1003"));
        // With self-analyze set to "1", the page does not ask whose face it is, unlike the empty
        // value used in signedInUserWhoDidNotSayWhoseFaceItIsIsAsked.
        KeySpManager.getInstance().setSelfAnalyze("1");
        // Dark brown spots all over the face.
        File file = photo("spotted", 1, true);
        // The saved photo is decoded and copied with `mutable` true, since a Canvas needs a
        // mutable bitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath()).copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(150, 95, 70));
        // Radius-8 circles every 40 px over x 260..620 and y 300..780 give 10 x 13 = 130 spots,
        // all inside the face, which spans x 200..700 and y 240..880.
        for (int y = 300; y < 820; y += 40) {
            for (int x = 260; x < 640; x += 40) {
                new Canvas(bitmap).drawCircle(x, y, 8, paint);
            }
        }
        // Overwrites the photo with the spotted version before the page reads it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        SkinAnalysisActivity page = analyse(file);
        idleUntil(page::isFinishing, 10000);
        // The report page is opened through `screens`, which closeAll() tears down.
        View root = screens.startNext().getWindow().getDecorView();
        waitForText(root, "问题分析");
        tapText(root, "问题分析");
        RecyclerView[] list = new RecyclerView[1];
        idleUntil(() -> (list[0] = SkinScreens.listWith(root, "全脸问题概览")) != null, 5000);
        List<String> overview = SkinScreens.texts(SkinScreens.rows(list[0]).get(0));
        // In the overview row each level follows its problem name, so the text after the spot
        // label must be the severe level.
        assertEquals(overview.toString(), "重度", overview.get(overview.indexOf("色斑") + 1));
        List<String> shown = SkinScreens.listTexts(list[0]);
        // The spot label must appear in the part of the list between the two section headings.
        assertTrue(shown.toString(), shown.subList(shown.indexOf("继续解决"), shown.indexOf("有待提高")).contains("色斑"));
    }

    @Test
    public void signedInUserWhoDidNotSayWhoseFaceItIsIsAsked() throws Exception {
        KeySpManager.getInstance().setAuthorToken(server.signIn("u1002"));
        // An empty self-analyze value leaves open whose face it is, so the page asks after
        // uploading.
        KeySpManager.getInstance().setSelfAnalyze("");
        int before = server.cameraApi.reportIds().size();
        analyse(photo("face", 1, true));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        String id = server.cameraApi.reportIds().get(before);
        // The report already belongs to the signed-in user when the question appears.
        assertEquals("u1002", server.cameraApi.reportOwner(id));
        // Both answers show across the dialog.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_label_is_me).getWidth() > 0);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_label_not_me).getWidth() > 0);

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_label_not_me).performClick();
        // Answering "not me" updates the stored report to selfAnalyze 0.
        idleUntil(() -> server.cameraApi.reportJson(id).contains("\"selfAnalyze\":0"), 5000);
    }

    @Test
    public void blurredPhotoWaitsForTheUserBeforeUploading() throws Exception {
        int before = server.cameraApi.reportIds().size();
        SkinAnalysisActivity page = analyse(photo("blurred", 1, false));
        // A blurred photo shows the sharpness warning instead of the progress view.
        idleUntil(() -> page.findViewById(R.id.ll_sharpness_view).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, page.findViewById(R.id.ll_progress_view).getVisibility());
        // Nothing is uploaded while the warning waits for the user.
        assertEquals(before, server.cameraApi.reportIds().size());

        // Continuing uploads anyway, and the stored report keeps sharpness warn level 1.
        page.findViewById(R.id.tv_bt_skin_continue).performClick();
        Intent report = nextStarted(10000);
        String id = report.getStringExtra("id");
        JsonObject stored = new JsonParser().parse(server.cameraApi.reportJson(id)).getAsJsonObject();
        assertEquals(1, stored.getAsJsonObject("sharpness").get("sharpnessWarnLevel").getAsInt());
    }

    @Test
    public void photosWithoutOneFaceAreNotUploaded() throws Exception {
        int before = server.cameraApi.reportIds().size();
        Activity page = analyse(photo("wall", 0, true));
        String noFace = page.getString(R.string.msg_analysis_no_face1);
        // Zero faces leads to the no-face message in the progress text.
        idleUntil(() -> noFace.equals(progressText(page)), 10000);
        // The first page is destroyed here, since analyse() overwrites `controller` and close()
        // would then miss it.
        controller.pause().stop().destroy();

        Activity twoFaces = analyse(photo("two", 2, true));
        String many = twoFaces.getString(R.string.msg_analysis_no_face_more);
        idleUntil(() -> many.equals(progressText(twoFaces)), 10000);
        // With two faces the page shows its many-faces message and offers a retake.
        assertEquals(View.VISIBLE, twoFaces.findViewById(R.id.tv_bt_retakephoto).getVisibility());
        assertEquals(before, server.cameraApi.reportIds().size());
    }

    @Test
    public void testOfAnUnpaidOrderIsRefusedAndAPaidOneClearsTheOrder() throws Exception {
        KeySpManager.getInstance().setSelfAnalyze("1");
        // The box is scanned: the server makes its order, which the camera page keeps.
        ApiRepository.getInstance().getPayStatus("3300000010", 3).subscribe(status -> { });
        idleUntil(() -> server.cameraApi.orderIdOf("3300000010") != null, 5000);
        String orderId = server.cameraApi.orderIdOf("3300000010");
        // Sets the order id the way the camera page keeps it after a scan.
        App.setOrderId(orderId);
        int before = server.cameraApi.reportIds().size();
        Activity unpaid = analyse(photo("face", 1, true));
        String fail = unpaid.getString(R.string.msg_analysis_face_fail);
        // With the order unpaid, the page shows the failure message, uploads nothing and keeps the
        // order id.
        idleUntil(() -> fail.equals(progressText(unpaid)), 10000);
        assertEquals(before, server.cameraApi.reportIds().size());
        assertEquals(orderId, App.getOrderId());
        controller.pause().stop().destroy();

        // Once the order is paid, the same photo is uploaded and the report opens.
        server.setPaid("3300000010", true);
        analyse(photo("face", 1, true));
        nextStarted(10000);
        assertEquals(before + 1, server.cameraApi.reportIds().size());
        // A completed test on a paid order empties App's order id.
        assertEquals("", App.getOrderId());
    }
}
