/*
 * Gives routed-page tests an open method and text lookup helpers. open passes an action string to
 * ActionJumpUtil, takes the started intent off the application's queue, checks that it targets the
 * expected class, and builds the activity. It keeps the activity's controller so closePage can
 * destroy it. textViews, find and waitForText search only views whose own visibility and every
 * ancestor's is VISIBLE. waitForRow scrolls a RecyclerView so rows off screen get laid out.
 */
package ai.syrezo.duling.module.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.syrezo.duling.arouter.ActionJumpUtil;
import ai.syrezo.duling.host.AppHost;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the tests of pages that server actions open (articles, videos, tutorials, solutions):
 * opens an action as a tapped card or report item does and starts the page the router asked for,
 * and finds what the page shows.
 */
public abstract class RoutedPageBase extends AppHost {

    /**
     * Each call to open overwrites this, so closePage destroys only the last page opened.
     */
    protected ActivityController<? extends Activity> controller;

    @After
    public void closePage() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T open(String action, Class<T> page) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The callback is empty, so the outcome is seen only through the intent the router starts.
        ActionJumpUtil.handleAction(action, postcard -> { });
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
        // Fails at once if the action routes to a different page.
        assertEquals(page.getName(), started[0].getComponent().getClassName());
        ActivityController<T> pageController = Robolectric.buildActivity(page, started[0]).setup();
        controller = pageController;
        return pageController.get();
    }

    protected static List<TextView> textViews(View view) {
        List<TextView> out = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree: its children are not visited. Views
        // that are clipped or scrolled away still count.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first in child order, so find returns the first match in layout order.
                out.addAll(textViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The shown view with this text, or null. */
    protected static TextView find(View root, String text) {
        for (TextView view : textViews(root)) {
            // Matches the whole text exactly. A view whose text only contains the string does not
            // match.
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }

    protected static TextView waitForText(View root, String text) throws InterruptedException {
        try {
            idleUntil(() -> find(root, text) != null, 5000);
        } catch (AssertionError e) {
            List<String> shown = new ArrayList<>();
            for (TextView view : textViews(root)) {
                shown.add(view.getText().toString());
            }
            throw new AssertionError("no \"" + text + "\" in " + shown);
        }
        // Searches again rather than returning from the lambda, so the result is the first match
        // at this moment.
        return find(root, text);
    }

    /** Scrolls the list row by row until a row shows the text (rows off screen are not laid out). */
    protected static TextView waitForRow(RecyclerView list, String text) throws InterruptedException {
        TextView[] found = new TextView[1];
        try {
            idleUntil(() -> {
                // Each round scrolls to every position in turn and idles, so the row at that
                // position is laid out before find looks in it. The loop stops at the first match.
                // An empty adapter never matches, so the wait ends by timeout.
                for (int position = 0; position < list.getAdapter().getItemCount() && found[0] == null; position++) {
                    list.scrollToPosition(position);
                    shadowOf(Looper.getMainLooper()).idle();
                    found[0] = find(list, text);
                }
                return found[0] != null;
            }, 5000);
        } catch (AssertionError e) {
            // The message names only the text, not the rows seen.
            throw new AssertionError("no row shows \"" + text + "\"");
        }
        return found[0];
    }
}
