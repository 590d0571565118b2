package unnamed;

import android.graphics.Color;

/**
 * Parses the colour strings of the reader config ("#RRGGBB", "#AARRGGBB" or a colour name). An
 * unknown or null string throws, as Color.parseColor does; callers catch it.
 */
public final class ColorParser {

    private ColorParser() {
    }

    public static int parseColor(String color) {
        return Color.parseColor(color);
    }
}
