package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Standard charsets and helpers for looking up a {@link Charset}.
 *
 * @see StandardCharsets
 */
public abstract class Charsets {

    public static final Charset ISO_8859_1 = StandardCharsets.ISO_8859_1;

    public static final Charset US_ASCII = StandardCharsets.US_ASCII;

    public static final Charset UTF_16 = StandardCharsets.UTF_16;

    public static final Charset UTF_16BE = StandardCharsets.UTF_16BE;

    public static final Charset UTF_16LE = StandardCharsets.UTF_16LE;

    public static final Charset UTF_8 = StandardCharsets.UTF_8;


    private static final SortedMap<String, Charset> charsetsByName;
    static
    {
        // Case-insensitive ordering makes "utf-8" and "UTF-8" reach the same entry.
        final SortedMap<String, Charset> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Charset iso88591 = StandardCharsets.ISO_8859_1;
        map.put(iso88591.name(), iso88591);
        final Charset usAscii = StandardCharsets.US_ASCII;
        map.put(usAscii.name(), usAscii);
        final Charset utf16 = StandardCharsets.UTF_16;
        map.put(utf16.name(), utf16);
        final Charset utf16be = StandardCharsets.UTF_16BE;
        map.put(utf16be.name(), utf16be);
        final Charset utf16le = StandardCharsets.UTF_16LE;
        map.put(utf16le.name(), utf16le);
        final Charset utf8 = StandardCharsets.UTF_8;
        map.put(utf8.name(), utf8);

        // Unmodifiable
        charsetsByName = Collections.unmodifiableSortedMap(map);
    }

    /**
     * Returns the specified {@code Charset}, defaulting to platform's default {@code Charset} if
     * the charsetName is null
     *
     * @param charsetName the name of the standard {@code Charset}
     * @return the specified {@code Charset}, or the default {@code Charset} on {@code null} input
     * @throws UnsupportedCharsetException If no support for the named charset is available
     *                                     in this instance of the Java virtual machine
     */
    public static Charset forName(final String charsetName)
    {
        // A null name gives the platform default. Any other name goes to Charset.forName, which
        // throws for illegal, unknown or unsupported names.
        return charsetName == null ? Charset.defaultCharset() : Charset.forName(charsetName);
    }

    /**
     * Returns the given charset unchanged, or the platform default when it is null.
     */
    public static Charset orDefault(final Charset charset){
        return charset == null ? Charset.defaultCharset() : charset;
    }
}
