package com.melvalor.android.internal.util;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.regex.Pattern;

/**
 * This class contains utility methods to be used with {@link CharSequence}s and {@link String}s.
 */
public class StringUtil {

    /**
     * Limit in chars, i.e. UTF-16 code units, as counted by String.length().
     */
    private static final int TRUNCATION_MAX_LENGTH = 1024;

    /**
     * Matches any character outside ASCII letters and digits, so a single find() detects a
     * disallowed character.
     */
    private static final Pattern sPatternAlphaNumeric = Pattern.compile("[^a-zA-Z0-9]");

    /**
     * Converts a color hex string (e.g. "#FF0000" or "#FF000030") to an {@link Integer}
     * representation, typically for use by Android SDK UI elements.
     * Only string in the forms "#RRGGBB" or "#RRGGBBAA" are supported.
     *
     * @param colorHexString hex color string
     */
    @Nullable
    public static Integer colorFromHexString(@NonNull String colorHexString) {
        // Only lengths 7 and 9 pass. For example "#FF000080" becomes "#80FF0000", red with alpha
        // 0x80, while "#FF0000" is parsed as is.
        if (colorHexString == null
            || !colorHexString.startsWith("#")
            || (colorHexString.length() != 7 && colorHexString.length() != 9))  {
            Logger.log(2000, "Color", null, "Not supported: ", colorHexString);
            return null;
        }
        String androidColor = colorHexString;
        try {
            // AARRGGBB is supported by SDK for #colorCode strings
            if (colorHexString.length() == 9) {
                // re-encode #RRGGBBAA as #AARRGGBB
                androidColor = "#" + colorHexString.substring(7, 9) + colorHexString.substring(1, 7);
            }
            return Color.parseColor(androidColor);
        } catch (Exception e) {
            Logger.log(2000, "Color", null, "Unable to parse color: ", androidColor);
            return null;
        }
    }

    /**
     * Convenience method to check for non-null and non-empty
     *
     * @param sequence the char sequence to check, or null
     * @return True iff char sequence is non-null and non-empty
     */
    public static boolean isValid(@Nullable CharSequence sequence) {
        return sequence != null && sequence.length() > 0;
    }

    /**
     * Convenience method returns 'true' if the String (or CharSequence) only contains alphanumeric characters
     *
     * @param source null or String
     */
    public static boolean onlyAlphaNumericCharsInString(@Nullable final String source) {

        // Null or empty counts as alphanumeric and returns true. Non-ASCII letters such as "é"
        // return false.
        return !isValid(source) || !sPatternAlphaNumeric.matcher(source).find();
    }

    /**
     * Trims the raw string.
     *
     * @param label the string identifier
     * @param raw raw string value
     *
     * @return the trimmed string
     */
    public static @Nullable String trimString(@NonNull String label, @Nullable String raw) {
        String out;
        if (raw == null) {
            out = null;
        } else {
            out = raw.trim();
            // Logs only when trimming actually removed whitespace. A null input is returned as
            // null.
            if (raw.length() != out.length()) {
                Logger.log(3000, "StringUtil", null, "Trimmed white space around ", label);
            }
        }
        return out;
    }

    /**
     * Truncates the raw string.
     *
     * @param label the string identifier
     * @param raw the raw input string
     *
     * @return a truncated string of maximum length
     */
    @Nullable
    public static String truncate(final @NonNull String label, final @Nullable String raw) {
        // A string of exactly 1024 chars is kept whole. One of 1500 chars is cut to its first
        // 1024.
        if (raw != null && raw.length() > TRUNCATION_MAX_LENGTH) {
            Logger.log(2000, "StringUtil", null,
                    "Truncating ",
                    label,
                    " to length ",
                    Integer.toString(TRUNCATION_MAX_LENGTH),
                    " before sending");
            return raw.substring(0, TRUNCATION_MAX_LENGTH);
        }
        return raw;
    }
}
