/*
 * Hands out colours from a fixed palette of eleven opaque ARGB values and counts how often each
 * has been returned, so repeated calls on one instance spread picks across the palette. The counts
 * live in the instance, so a new RandomColor starts over with every colour unused.
 */
package ai.syrezo.duling.widget.radarview.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;

public class RandomColor {
    private HashMap<Integer, Integer> BrightColor;
    private HashMap<Integer, Integer> LightColor;

    public RandomColor() {
        LightColor = new HashMap<>();
        BrightColor = new HashMap<>();

        LightColor.put(0xFFE84E40, 0);
        LightColor.put(0xFFAB47BC, 0);
        LightColor.put(0xFF7E57C2, 0);
        LightColor.put(0xFF738FFE, 0);
        LightColor.put(0xFF29B6F6, 0);
        LightColor.put(0xFF26C6DA, 0);
        LightColor.put(0xFF9CCC65, 0);
        LightColor.put(0xFFD4E157, 0);
        LightColor.put(0xFFFFCA28, 0);
        LightColor.put(0xFFFF7043, 0);
        LightColor.put(0xFF8D6E63, 0);
    }

    public int randomColor() {
        int level = 0;
        int color = 0;
        Set<Integer> set = LightColor.keySet();
        ArrayList<Integer> keys = new ArrayList<>(set);
        int count = 0;
        // Prefer colours used least often; once more picks than colours were tried, accept higher usage levels
        while (true) {
            // A new Random is built on each draw, and each draw picks uniformly among the keys,
            // including colours already used more often.
            color = keys.get(new Random().nextInt(keys.size()));
            count++;
            // Worked example with eleven colours: draws 1 to 11 accept only unused colours, and
            // draw 12 raises level to 1. From then on every miss raises level again, so the loop
            // always ends once level reaches the smallest count.
            if (count > keys.size())
                level++;
            if (LightColor.get(color) <= level) {
                // Bumping the count here is what makes this colour less likely to be accepted at
                // level 0 on later calls.
                LightColor.put(color, LightColor.get(color) + 1);
                break;
            }
        }
        return color;
    }
}
