package unnamed;

import android.text.Spanned;

public abstract class SpannedUtils {
    /**
     * Starting at -1 lets a span that begins at offset 0 count. With no span, nextSpanTransition
     * returns the limit.
     */
    public static final boolean hasSpan(Spanned spanned, Class<?> tag) {
        return spanned.nextSpanTransition(-1, spanned.length(), tag) != spanned.length();
    }

    /**
     * The same test over start..end. Starting at start - 1 lets a span beginning exactly at start
     * count.
     */
    public static final boolean hasSpanInRange(Spanned spanned, Class<?> tag, int start, int end) {
        return spanned.nextSpanTransition(start - 1, end, tag) != end;
    }
}
