package unnamed;

import java.io.IOException;
import java.io.Writer;

public abstract class UnicodeEscaper extends CodePointTranslator {

    public final int rangeStart;

    public final int rangeEnd;

    public final boolean rangeInside;

    public UnicodeEscaper(int rangeStart, int rangeEnd, boolean rangeInside) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.rangeInside = rangeInside;
    }

    public abstract String escapeSupplementary(int paramInt);

    @Override
    public boolean translateCodePoint(int codepoint, Writer out) throws IOException {
        boolean between = (rangeStart <= codepoint && codepoint <= rangeEnd);
        // When rangeInside is true, only points in [rangeStart, rangeEnd] are escaped; when it is
        // false, only points outside that range are.
        if (between != rangeInside) {
            return false;
        }
        // Points above 0xFFFF do not fit in four hex digits, so subclasses supply the escape.
        if (codepoint > 65535) {
            out.write(escapeSupplementary(codepoint));
        } else {
            // Writes a backslash and 'u', then four nibbles from high to low; 0xE9 gives indexes
            // 0, 0, 14 and 9 into HexDigits.DIGITS.
            out.write(92);
            out.write(117);
            char[] hexdigits = HexDigits.DIGITS;
            out.write(hexdigits[codepoint >> 12 & 0xF]);
            out.write(hexdigits[codepoint >> 8 & 0xF]);
            out.write(hexdigits[codepoint >> 4 & 0xF]);
            out.write(hexdigits[codepoint & 0xF]);
        }
        return true;
    }
}
