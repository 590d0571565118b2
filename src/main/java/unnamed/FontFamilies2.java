package unnamed;

import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.Typeface;

public abstract class FontFamilies2 {
    /**
     * Creates a font family that uses the given typeface.
     */
    public static final FontFamily fromTypeface(Typeface typeface) {
        return new androidx.compose.ui.text.font.t(typeface);
    }

    /**
     * Creates a font family from a list of fonts.
     */
    public static final FontFamily fromFonts(Font... fonts) {
        // No check here rejects an empty fonts array; it is passed on as a list.
        return new androidx.compose.ui.text.font.j(ArrayUtils.asList(fonts));
    }
}
