package unnamed;

import android.graphics.Color;

/**
 * Parses the colour strings of the reader config ("#RRGGBB", "#AARRGGBB", "r,g,b", "rgb(r, g, b)" or a colour name). An
 * unknown or null string throws, as Color.parseColor does; callers catch it.
 */
public final class ColorParser {

    private ColorParser() {
    }

    public static int parseColor(String color) {
        // The app hands the reader its brand colour as "r,g,b" (e.g. "10,22,51"); the config lib's items default to "rgb(0, 0, 0)".
        String[] rgb = color.replace("rgb(", "").replace(")", "").split(",");
        if (rgb.length == 3) {
            return Color.rgb(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()), Integer.parseInt(rgb[2].trim()));
        }
        return Color.parseColor(color);
    }
}
