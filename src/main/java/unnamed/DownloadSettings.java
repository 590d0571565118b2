package unnamed;

/**
 * Switches of the download library: debug logging, and whether DownloadManager downloads show in
 * the downloads UI and notifications.
 */
public class DownloadSettings {
    public static boolean debug;
    public static boolean visible;
}
