package ai.syrezo.duling.host;

import static org.robolectric.Shadows.shadowOf;

import ai.syrezo.duling.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (kept out of the default test run by its name): starts the app as a user opens it -
 * the API server stand-in running, the App from the manifest, the launcher activity resumed and the main looper
 * idled - then writes screenshots to target/screenshots/ (main.png as opened, home.png after a tap on the home
 * tab) and prints the view tree.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp extends AppHost {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails with a NullPointerException if the manifest declares no launcher activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        settle();
        File opened = screenshot(activity, "main.png");
        // The home feed is the first tab: tap it as a user would.
        ViewGroup tabs = activity.findViewById(R.id.tabLayout_commonFastLib);
        // Assumes the tab views are the direct children of the tab layout, first tab first.
        tabs.getChildAt(0).performClick();
        settle();
        File home = screenshot(activity, "home.png");
        StringBuilder tree = new StringBuilder();
        dump(activity.getWindow().getDecorView(), 0, tree);
        System.out.println(tree);
        System.out.println("Screenshots: " + opened.getAbsolutePath() + " (as opened), " + home.getAbsolutePath() + " (home tab)");
    }

    /** Gives the screens' requests to the server stand-in time to come back. */
    private static void settle() throws InterruptedException {
        // No condition to wait on: this always spends the full 2 seconds, idling every 50 ms, and
        // misses any answer that comes later.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // 1080 x 1920 pixels is the configured 360 x 640 dp at xxhdpi, 3 pixels per dp; change
        // both together.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // The bitmap holds real pixels only because the class runs in native graphics mode.
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name);
        // The path is relative to the working directory; a screenshot of the same name is
        // overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void dump(View view, int depth, StringBuilder out) {
        // A view that is not visible is left out together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(view.getClass().getSimpleName()).append(" [").append(view.getWidth()).append("x").append(view.getHeight()).append(" a=").append(view.getAlpha()).append("]");
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for
                // an id with no resource entry.
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
