/*
 * Opens the more-tutorials page by its route with a tag and a title, and checks that it shows that
 * tag's posts under the given title.
 */
package ai.syrezo.duling.module.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import ai.syrezo.duling.module.detail.RoutedPageBase;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "More tutorials" (a server action from a report) lists the feed of its tag under its own title. */
@RunWith(RobolectricTestRunner.class)
public class MoreTutorialTest extends RoutedPageBase {

    @Test
    public void tutorialsOfATagShowUnderTheirTitle() throws Exception {
        // The tutorial_name query parameter becomes the page title that find looks for below.
        MoreTutorialActivity page = open("/feed/list?tag=2&tutorial_name=画眉教程", MoreTutorialActivity.class);
        View screen = page.getWindow().getDecorView();
        waitForText(screen, "Shaping brows for a round face");
        assertNotNull(find(screen, "画眉教程"));
        assertNotNull(find(screen, "Brow pencil or powder?"));
        // A post from the tag-0 home feed must not appear here.
        assertNull(find(screen, "Five habits for calmer skin"));
    }
}
