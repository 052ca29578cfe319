/*
 * Tests EyebrowConfigUtil's style lists and recommendations, and the colours that
 * EyebrowStylePanel reports. The female list holds keys 1 to 6 and the male list 7 to 11.
 * recommend builds a fresh list, runs the recommendation for one face type, and asserts that only
 * the returned index carries a flag. The panel test captures the colour sent to its listener when
 * items of the colour bar are clicked. It then checks that item's RGB and whether EyebrowColorUtil
 * finds a colour map for it.
 */
package ai.syrezo.duling.module.eyebrow.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.FeaturesEntity;
import ai.syrezo.duling.module.eyebrow.entity.EyebrowPanelEntity;
import ai.syrezo.duling.module.eyebrow.view.EyebrowStylePanel;
import ai.syrezo.duling.module.eyebrow.view.ScrollerBarLayout;

import android.app.Application;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The style lists and recommendations of the eyebrow editor, and the colours its panel passes on. */
@RunWith(RobolectricTestRunner.class)
public class EyebrowConfigUtilTest {

    /**
     * The application context used to build both the lists and the panel.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    /** Recommends for faceType on a fresh list and checks that only that item is flagged. */
    private int recommend(boolean male, String faceType) {
        // A new list on each call keeps a flag from an earlier recommendation from carrying over.
        List<ScrollerBarLayout.ItemEntity<EyebrowPanelEntity>> list =
                male ? EyebrowConfigUtil.configMaleEyebrow(context) : EyebrowConfigUtil.configFemaleEyebrow(context);
        FeaturesEntity features = new FeaturesEntity();
        features.setFaceType(faceType);
        int index = male ? EyebrowConfigUtil.configRecommendMale(context, list, features)
                : EyebrowConfigUtil.configRecommendFemale(context, list, features);
        for (int i = 0; i < list.size(); i++) {
            // The returned index must be the one flagged item. If it is outside the list, every
            // item must be unflagged.
            assertEquals(i == index, list.get(i).getFlagDrawable() != null);
        }
        return index;
    }

    @Test
    public void womenGetStylesOneToSixAndMenSevenToElevenEachRecommendedByFaceShape() {
        List<ScrollerBarLayout.ItemEntity<EyebrowPanelEntity>> female = EyebrowConfigUtil.configFemaleEyebrow(context);
        List<ScrollerBarLayout.ItemEntity<EyebrowPanelEntity>> male = EyebrowConfigUtil.configMaleEyebrow(context);
        assertEquals(6, female.size());
        assertEquals(5, male.size());
        assertEquals(1, female.get(0).getAttachData().getEyebrowStyle().getKey());
        assertEquals(11, male.get(4).getAttachData().getEyebrowStyle().getKey());
        // The male list begins at style 7, so its first title is that style's string.
        assertEquals(context.getString(R.string.eyebrow_type_7), male.get(0).getTitle());

        // "egg" and null are face types with no rule of their own.
        String[] faces = {"oval_face", "normal_face", "pointed_face", "diamond_face", "round_face", "long_face", "square_face", "egg", null};
        // These are indexes into each list. For example, round_face gives 3 for both; long_face
        // gives 4 for women but 2 for men, the same as diamond_face; and "egg" and null fall back
        // to 0.
        int[] forWomen = {0, 0, 1, 2, 3, 4, 5, 0, 0};
        int[] forMen = {0, 0, 1, 2, 3, 2, 4, 0, 0};
        for (int i = 0; i < faces.length; i++) {
            // The face type is the failure message, so a mismatch names the face.
            assertEquals(faces[i], forWomen[i], recommend(false, faces[i]));
            assertEquals(faces[i], forMen[i], recommend(true, faces[i]));
        }
    }

    @Test
    public void aPaletteColourPickedInThePanelComesWithItsColourMapAndNoneWithout() {
        // A one-element array lets the anonymous listener store what it receives.
        float[][] picked = new float[1][];
        EyebrowStylePanel panel = new EyebrowStylePanel(context, 55);
        panel.setListener(new EyebrowStylePanel.Listener() {
            @Override
            public void onPanelVSDown() {
            }

            @Override
            public void onPanelVSUp() {
            }

            @Override
            public void onProgressChanged(float[] colorRGB, float size, float[] attributeValues) {
                // A clone is kept so that later writes by the panel to its array cannot change the
                // captured value.
                picked[0] = colorRGB.clone();
            }

            @Override
            public void onPanelBack() {
            }
        });
        // The colour bar: "none" first, then the palette in order.
        ViewGroup colours = (ViewGroup) ((ViewGroup) ((ViewGroup) panel.findViewById(R.id.ll_colorScrollBar)).getChildAt(0)).getChildAt(0);
        // One item per palette colour, plus the "none" item.
        assertEquals(EyebrowColorUtil.colors.length + 1, colours.getChildCount());

        // Child 2 is palette entry 1, because child 0 is "none".
        colours.getChildAt(2).performClick();
        assertArrayEquals(new float[]{129, 82, 56}, picked[0], 0);
        assertNotNull(EyebrowColorUtil.getColorMapByColors(picked[0]));
        // This colour's map is the one stored for style key 1.
        assertArrayEquals(EyebrowColorUtil.getColorMapByStyleKey(1), EyebrowColorUtil.getColorMapByColors(picked[0]), 0);

        colours.getChildAt(0).performClick();
        // The "none" item sends -1 in each channel, and no colour map exists for that.
        assertArrayEquals(new float[]{-1, -1, -1}, picked[0], 0);
        assertNull(EyebrowColorUtil.getColorMapByColors(picked[0]));
    }
}
