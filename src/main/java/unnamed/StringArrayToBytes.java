package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Convert array of strings to array of bytes. The strings are concatenated and each character
 * is narrowed to a single byte.
 *
 */
public abstract class StringArrayToBytes {
    /**
     * Keeps only the low 8 bits of each char. For example, 'é' (0xE9) becomes -23. A null element
     * throws NullPointerException, and an empty array gives an empty result.
     */
    public static final byte[] toBytes(String[] strings) {
        Intrinsics.checkNotNullParameter(strings, "strings");
        int totalLength = 0;
        for (String string : strings) {
            totalLength += string.length();
        }

        byte[] bytes = new byte[totalLength];
        int position = 0;

        for (String string : strings) {
            int length = string.length();

            // position advances in the loop header and charIndex in the body, so both move once
            // per char.
            for (int charIndex = 0; charIndex < length; ++position) {
                byte value = (byte) string.charAt(charIndex);
                bytes[position] = value;
                ++charIndex;
            }
        }

        return bytes;
    }
}
