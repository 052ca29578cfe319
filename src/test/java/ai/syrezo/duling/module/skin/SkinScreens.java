package ai.syrezo.duling.module.skin;

import static org.robolectric.Shadows.shadowOf;

import ai.syrezo.duling.host.AppHost;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** What the skin screens' tests share: opening a page through the router, reading and tapping what it shows. */
final class SkinScreens {

    /**
     * Held in start order; closeAll walks them backwards.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /** Navigates as the app does and starts the page the router asked for. */
    Activity open(Postcard postcard) throws InterruptedException {
        // Under Robolectric, navigation() only records the start request; no activity exists until
        // startNext builds one.
        postcard.navigation();
        return startNext();
    }

    /** Starts the page that the app asked the system for last. */
    @SuppressWarnings("unchecked")
    Activity startNext() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        // The router may start the page after a post, so poll; getNextStartedActivity takes the
        // intent off the queue, so each call sees a new one.
        AppHost.idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
        try {
            // The intent's component names the class, so any routed page can be built without a
            // list of known types.
            Class<? extends Activity> page = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
            // setup() takes the page through create, start and resume and makes it visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(page, started[0]).setup();
            controllers.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            // A class named by the intent but absent from the test classpath fails the test.
            throw new AssertionError(e);
        }
    }

    void closeAll() {
        // Newest first, so a page opened over another is destroyed before the one beneath it.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
        // Cleared, so a second call closes nothing twice.
        controllers.clear();
    }

    /** The texts of the shown text views under view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view hides everything under it, so its children are not read either.
        if (view.getVisibility() != View.VISIBLE) {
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

    static void waitForText(View root, String text) throws InterruptedException {
        try {
            AppHost.idleUntil(() -> texts(root).contains(text), 5000);
        } catch (AssertionError e) {
            // Rethrown with what the view does show, so a failure says more than that time ran
            // out.
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
    }

    /** The row at this position, scrolled into view and laid out, or null. */
    private static View rowAt(RecyclerView list, int position) {
        // findViewByPosition gives null for a row that is not laid out, so scroll to it and idle
        // first.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The rows of a list one by one, each scrolled into view and laid out. */
    static List<View> rows(RecyclerView list) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            // A row the layout manager still did not lay out is left out, not reported as empty.
            if (row != null) {
                out.add(row);
            }
        }
        return out;
    }

    /** The texts of all rows of a list, each read while its row is in view (a row scrolled away is bound again). */
    static List<String> listTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            if (row != null) {
                out.addAll(texts(row));
            }
        }
        return out;
    }

    /** The list under root that has a row with this text (a page may hold the lists of several tabs), or null. */
    static RecyclerView listWith(View root, String text) {
        // A list with no adapter has no rows, and listTexts would need its item count.
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null
                && listTexts((RecyclerView) root).contains(text)) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = listWith(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the text in the page's view with this id (which a loading layout may stand in for a while). */
    static void waitForText(Activity page, int id, String text) throws InterruptedException {
        // The view with this id may not exist until the loading layout is replaced.
        AppHost.idleUntil(() -> page.findViewById(id) != null, 5000);
        waitForText(page.findViewById(id), text);
    }

    /** The shown text view with this text under root, or null. */
    static TextView findText(View root, String text) {
        // A hidden subtree is skipped, so a hidden copy of the text is never found or tapped.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only a whole-text match counts, not a part of a longer text.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a user does: the tap reaches the nearest view around it that handles taps. */
    static void tapText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        // The text view itself often has no listener; the tap goes to the nearest ancestor that
        // has one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The texts a view draws itself (such as the score in its ring). */
    static List<String> drawnTexts(View view) {
        List<String> out = new ArrayList<>();
        // A bitmap cannot be 0 wide or high, so a view not yet laid out still gets a 1 by 1 one.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888)) {
            // Both drawText overloads record the text instead of drawing it, whichever one the
            // view calls.
            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                out.add(text.subSequence(start, end).toString());
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.add(text);
            }
        };
        // draw() runs the view's own drawing on this canvas, collecting its texts in the order
        // drawn.
        view.draw(canvas);
        return out;
    }
}
