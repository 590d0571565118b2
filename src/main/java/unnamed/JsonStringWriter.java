/*
 * Builds JSON text in a char array taken from JsonBufferPool.POOL, with position counting the
 * chars filled so far. Every write first reserves room through reserveCapacity, which may replace
 * the array and returns the position it was given. Quoted strings take a fast path that copies the
 * text raw and switches to appendEscaped at the first char the escape table flags. toString copies
 * the filled part, and releaseBuffer hands the current array back to the pool.
 */
package unnamed;

import java.util.Arrays;

import kotlinx.serialization.json.internal.InternalJsonWriter;
import kotlin.jvm.internal.Intrinsics;

public final class JsonStringWriter implements InternalJsonWriter {
    public int position;
    public char[] buffer = JsonBufferPool.POOL.take();

    @Override // kotlinx.serialization.json.internal.InternalJsonWriter
    public void a(char c) {
        ensureCapacity(1);
        char[] chars = this.buffer;
        int pos = this.position;
        this.position = pos + 1;
        chars[pos] = c;
    }

    @Override // kotlinx.serialization.json.internal.InternalJsonWriter
    public void b(String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        // The two extra slots are for the opening and closing quotes.
        ensureCapacity(str.length() + 2);
        char[] chars = this.buffer;
        int start = this.position;
        chars[start] = '\"';
        start++;
        int length = str.length();
        // The text is copied unescaped, then scanned in place. Chars at or beyond the escape
        // table's length never need escaping.
        str.getChars(0, length, chars, start);
        int end = start + length;
        for (int index = start; index < end; index++) {
            char ch = chars[index];
            if (ch < JsonEscapeTable.escapeMarkers().length && JsonEscapeTable.escapeMarkers()[ch] != 0) {
                // index - start is the string index of the first flagged char and index is its
                // buffer slot, so appendEscaped overwrites from there. Position has not yet moved
                // past the opening quote's successor.
                appendEscaped(index - start, index, str);
                return;
            }
        }
        chars[end] = '\"';
        this.position = end + 1;
    }

    @Override // kotlinx.serialization.json.internal.InternalJsonWriter
    public void c(String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        int length = str.length();
        if (length == 0) {
            return;
        }
        ensureCapacity(length);
        char[] chars = this.buffer;
        int pos = this.position;
        str.getChars(0, str.length(), chars, pos);
        this.position += length;
    }

    // Writes the rest of the string from fromIndex, escaping characters, and closes the quote.
    public final void appendEscaped(int fromIndex, int currentPosition, String str) {
        int length = str.length();
        int pos = currentPosition;
        for (int index = fromIndex; index < length; index++) {
            // Two slots per char are enough for what this loop writes directly: a backslash plus
            // one marker char, or one plain char.
            pos = reserveCapacity(pos, 2);
            char ch = str.charAt(index);
            if (ch < JsonEscapeTable.escapeMarkers().length) {
                byte marker = JsonEscapeTable.escapeMarkers()[ch];
                if (marker != 0) {
                    // Marker 1 means the escape is the whole string in escapeStrings. Any other
                    // nonzero marker is written as the char after a backslash.
                    if (marker != 1) {
                        char[] chars = this.buffer;
                        chars[pos] = '\\';
                        chars[pos + 1] = (char) marker;
                        pos += 2;
                        this.position = pos;
                    } else {
                        String escaped = JsonEscapeTable.escapeStrings()[ch];
                        Intrinsics.checkNotNull(escaped);
                        int start = reserveCapacity(pos, escaped.length());
                        char[] chars = this.buffer;
                        escaped.getChars(0, escaped.length(), chars, start);
                        pos = start + escaped.length();
                        this.position = pos;
                    }
                } else {
                    char[] chars = this.buffer;
                    chars[pos] = ch;
                    pos++;
                }
            } else {
                char[] chars = this.buffer;
                chars[pos] = ch;
                pos++;
            }
        }
        int end = reserveCapacity(pos, 1);
        char[] chars = this.buffer;
        chars[end] = '\"';
        this.position = end + 1;
    }

    public final void ensureCapacity(int additional) {
        reserveCapacity(this.position, additional);
    }

    public void releaseBuffer() {
        JsonBufferPool.POOL.release(this.buffer);
    }

    /**
     * The array grows when currentPosition + desiredCapacity reaches its length, to the larger of
     * that sum and twice currentPosition. For example, position 10 needing 5 more in an array of
     * length 12 gives a new length of 20.
     */
    public final int reserveCapacity(int currentPosition, int desiredCapacity) {
        int endPosition = currentPosition + desiredCapacity;
        char[] chars = this.buffer;
        if (chars.length <= endPosition) {
            char[] copyOf = Arrays.copyOf(chars, Math.max(endPosition, currentPosition * 2));
            Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
            this.buffer = copyOf;
        }
        return currentPosition;
    }

    @Override
    public String toString() {
        return new String(this.buffer, 0, this.position);
    }

    @Override // kotlinx.serialization.json.internal.InternalJsonWriter
    public void writeLong(long value) {
        // The digits are written unquoted through c.
        c(String.valueOf(value));
    }
}
