/*
 * Factory helpers that wrap a packed color, given as an int or as a long, in a Glance
 * ColorProvider.
 */
package unnamed;

import androidx.glance.unit.ColorProvider;

public abstract class ColorProviders {
    public static final ColorProvider fromColorInt(int color) {
        return (ColorProvider)(new IntColorProvider(color));
    }

    public static final ColorProvider fromColorLong(long color) {
        return (ColorProvider)(new LongColorProvider(color, null));
    }
}
