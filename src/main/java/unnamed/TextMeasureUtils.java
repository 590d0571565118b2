/*
 * Lays text out as a Compose paragraph with the given style, density and font resolver, and packs
 * its width and height, each rounded to an int, into one long. The $default variant fills in
 * omitted arguments from a bit mask before delegating.
 */
package unnamed;

import androidx.compose.ui.text.Paragraph;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.Density;

import java.util.List;

import kotlin.text.l;

public abstract class TextMeasureUtils {
    /**
     * Used as the text whenever a caller of measureTextSize$default leaves the text out.
     */
    private static final String SAMPLE_TEXT = l.O("H", 10);

    public static final long measureTextSize(androidx.compose.ui.text.b0 style, Density density, FontFamily.Resolver resolver, String str, int i) {
        // No styled ranges are applied; the paragraph uses the base style throughout.
        List list = kotlin.collections.m.l();
        int overflow = OverflowMode.Companion.getDefault();
        Paragraph paragraph = androidx.compose.ui.text.p.b(str, style, LayoutConstraints.create(0, 0, 0, 0, 15, null), density, resolver, list, null, i, overflow, 64, null);
        // Width in the high 32 bits, height in the low 32 bits.
        return PackedSize.of((((long) Rounding.toInt(paragraph.a())) << 32) | (((long) Rounding.toInt(paragraph.getHeight())) & 4294967295L));
    }

    public static long measureTextSize$default(androidx.compose.ui.text.b0 style, Density density, FontFamily.Resolver resolver, String str, int i, int i2, Object obj) {
        // Mask bit 8 marks the text as omitted, giving SAMPLE_TEXT; bit 16 marks the int argument
        // as omitted, giving 1.
        if ((i2 & 8) != 0) {
            str = SAMPLE_TEXT;
        }
        if ((i2 & 16) != 0) {
            i = 1;
        }
        return measureTextSize(style, density, resolver, str, i);
    }

    public static final String getSampleText() {
        return SAMPLE_TEXT;
    }
}
