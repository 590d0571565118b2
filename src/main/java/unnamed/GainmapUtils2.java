/*
 * Sets a gainmap's maximum ratio separately for red, green and blue.
 */
package unnamed;

import android.graphics.Gainmap;

public abstract class GainmapUtils2 {
    public static void setGainmapRatioMax(Gainmap gainmap, float red, float green, float blue) {
        gainmap.setRatioMax(red, green, blue);
    }
}
