package unnamed;

import com.dd.plist.PropertyListFormatException;

/**
 * Utility class to parse property list files of various formats
 */
public abstract class PropertyListParser {

    /**
     * Detects the file type of the given file and parses it using
     * the parse function matching {@link #detectFormatFromBytes(byte[])}.
     *
     * @param bytes The bytes of the property list.
     * @return The root object of the property list.
     * @throws PropertyListFormatException When the format of the given property list is not
     *                                     recognized.
     */
    public static PlistObject parsePropertyList(byte[] bytes) {
        try {
            PlistObject rootObject = null;
            // 10 (no content) and 11 (unknown) both reach the default branch and throw.
            switch (detectFormatFromBytes(bytes)) {
            case 0:
                rootObject = XmlPlistParser.parse(bytes);
                break;
            case 1:
                rootObject = BinaryPlistParser.parse(bytes);
                break;
            case 2:
                rootObject = AsciiPlistParser.parse(bytes);
                break;
            default:
                throw new PropertyListFormatException("The given data is not a property list of a supported format.");
            }
            return rootObject;
        } catch (Throwable thrown) {
            // Rethrows checked exceptions, such as PropertyListFormatException, as they are,
            // without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Detects the format of the given property list file. A UTF-8 byte order mark and leading
     * whitespace are skipped, then the format is determined from the first characters:
     * "bplist" gives 1, '<' gives 0, '(', '{' or '/' gives 2.
     *
     * @param bytes The bytes of the property list file.
     * @return The detected file format, 10 if there is no content or 11 if the file type could not be detected
     */
    public static int detectFormatFromBytes(byte[] bytes) {
        int position = 0;
        // Skips a UTF-8 byte order mark, EF BB BF.
        if (bytes.length >= 3 && (bytes[0] & 0xFF) == 0xef && (bytes[1] & 0xFF) == 0xbb && (bytes[2] & 0xFF) == 0xbf) {
            position = 3;
        }

        // Skip any whitespace
        while (position < bytes.length && (bytes[position] == ' ' ||
                                           bytes[position] == 9 ||
                                           bytes[position] == 0xd ||
                                           bytes[position] == 0xa ||
                                           bytes[position] == 0xc)) {
            position++;
        }

        // Header is at most 8 characters, the length of MAGIC_NUMBER, or fewer when less data
        // remains. For example, 5 remaining bytes give 5 characters. Decoded with the default
        // charset.
        String header = new String(bytes, position, Math.min(PropertyListParser.MAGIC_NUMBER.length(),
                                                            bytes.length - position));
        return detectFormatFromHeader(header);
    }

    /**
     * Checks '<' first. "bplist" matches on six characters, so any version suffix is accepted.
     */
    public static int detectFormatFromHeader(String headerIn) {
        int result;
        // trim also drops other control characters up to space, so input made only of those gives
        // 10.
        String header = headerIn.trim();
        if (header.length() == 0) {
            result = 10;
        } else if (header.startsWith("<")) {
            result = 0;
        } else if (header.startsWith("bplist")) {
            result = 1;
        } else if (header.startsWith("(") || header.startsWith("{") || header.startsWith("/")) {
            result = 2;
        } else {
            result = 11;
        }
        return result;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final String MAGIC_NUMBER = "bplist02";
}
