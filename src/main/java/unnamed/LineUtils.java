/*
 * Finds the bounds of the line containing an index, with '\n' as the separator. The start is just
 * after the previous newline, and the end is the next newline or the text length. Example: in
 * "ab\ncd", index 4 gives start 3 and end 5.
 */
package unnamed;

public abstract class LineUtils {
    public static final int findLineStart(CharSequence charSequence, int i) {
        while (i > 0 && charSequence.charAt(i - 1) != '\n') {
            i--;
        }
        return i;
    }

    public static final int findLineEnd(CharSequence charSequence, int i) {
        int length = charSequence.length();
        for (; i < length; i++) {
            if (charSequence.charAt(i) == '\n') {
                return i;
            }
        }
        return charSequence.length();
    }

    public static final long lineRange(CharSequence charSequence, int i) {
        return TextRanges.of(findLineStart(charSequence, i), findLineEnd(charSequence, i));
    }
}
