/*
 * Checks two eyebrow helpers under Robolectric: PointComputeUtil's distance and line-extension
 * maths, and EyebrowColorUtil's lookup from an RGB triple to its colour map, plus its split of a
 * packed colour into channels.
 */
package ai.syrezo.duling.module.eyebrow.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The eyebrow editor's point geometry and its colour palette. */
@RunWith(RobolectricTestRunner.class)
public class EyebrowGeometryAndColourTest {

    @Test
    public void distanceAndExtendedPointFollowTheLine() {
        assertEquals(5f, PointComputeUtil.computeDistance(new PointF(0, 0), new PointF(3, 4)), 1e-6);
        // From (0,0) through (2,4) with 2, the result is (3,6), which lies on the same line half
        // the segment's length past (2,4).
        PointF extended = PointComputeUtil.computeExtendPoint(new PointF(0, 0), new PointF(2, 4), 2);
        assertEquals(3f, extended.x, 1e-6);
        assertEquals(6f, extended.y, 1e-6);
        // A null start point gives (0,0) instead of throwing.
        PointF origin = PointComputeUtil.computeExtendPoint(null, new PointF(2, 4), 2);
        assertEquals(0f, origin.x, 0);
        assertEquals(0f, origin.y, 0);
    }

    @Test
    public void onlyAnExactPaletteColourHasAColourMap() {
        assertArrayEquals(new float[] {32f, 7f, -11f},
                EyebrowColorUtil.getColorMapByColors(new float[] {129.7f, 82f, 56f}), 0);
        // A near-miss triple and a two-element array both get null rather than a nearest match.
        assertNull(EyebrowColorUtil.getColorMapByColors(new float[] {1f, 2f, 3f}));
        assertNull(EyebrowColorUtil.getColorMapByColors(new float[] {75f, 54f}));
        assertArrayEquals(new int[] {75, 54, 37}, EyebrowColorUtil.getRGB(Color.rgb(75, 54, 37)));
    }
}
