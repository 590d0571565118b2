/*
 * Builds three FontFamily constants once, when the class is first loaded, and exposes them through
 * getters. The serif family combines four fonts, the titling family one, and the sans family
 * three. Each Font comes from i.b, given a font resource plus weight and style values read from
 * r.b and o.b.
 */
package unnamed;

import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.i;
import androidx.compose.ui.text.font.o;
import androidx.compose.ui.text.font.r;

public abstract class FontFamilies {
    public static final FontFamily serifFontFamily;
    public static final FontFamily titlingFontFamily;
    public static final FontFamily sansFontFamily;

    public static final FontFamily getTitlingFontFamily() {
        return titlingFontFamily;
    }

    public static final FontFamily getSansFontFamily() {
        return sansFontFamily;
    }

    public static final FontFamily getSerifFontFamily() {
        return serifFontFamily;
    }

    static {
        final r.a_2 weights = r.b;
        // The fonts stored as regular and bold differ only in resource and in taking weights.d()
        // versus weights.b(). The italic ones also pass styles.a().
        final Font regular = i.b(FontResources.pt_serif_regular, weights.d(), 0, 0, 12, null);
        final Font bold = i.b(FontResources.pt_serif_bold, weights.b(), 0, 0, 12, null);
        final o.a_2 styles = o.b;
        final Font italic = i.b(FontResources.pt_serif_italic, weights.d(), styles.a(), 0, 8, null);
        final Font boldItalic = i.b(FontResources.pt_serif_bold_italic, weights.b(), styles.a(), 0, 8, null);
        serifFontFamily = q26.b(regular, bold, italic, boldItalic);
        titlingFontFamily = q26.b(i.b(FontResources.abril_titling_semi_bold, weights.d(), 0, 0, 12, null));
        sansFontFamily = q26.b(i.b(FontResources.pt_sans_regular, weights.d(), 0, 0, 12, null), i.b(FontResources.pt_sans_bold, weights.b(), 0, 0, 12, null), i.b(FontResources.pt_sans_italic, weights.d(), styles.a(), 0, 8, null));
    }
}
