package unnamed;

/**
 * Splits a file path at its last separator into the directory and the file name.
 */
public class FileNameUtils {
    private static final char SEPARATOR = '/';

    /**
     * The part after the last separator; the whole path when it has none.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf(SEPARATOR) + 1);
    }

    /**
     * The part before the last separator, without it; "" when the path has none.
     */
    public static String getDirectory(String path) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf(SEPARATOR);
        return index < 0 ? "" : path.substring(0, index);
    }

    /**
     * The separator that joins getDirectory(path) back to the file name; "" when the path has none.
     */
    public static String getSeparator(String path) {
        return path != null && path.lastIndexOf(SEPARATOR) >= 0 ? String.valueOf(SEPARATOR) : "";
    }

    public static String getDirectorySuffix(String path) {
        return getSeparator(path);
    }
}
