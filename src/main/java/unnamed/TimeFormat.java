package unnamed;

import java.util.Locale;

/**
 * Formats a media duration given in milliseconds as the player shows it: m:ss, or h:mm:ss from
 * one hour up.
 */
public final class TimeFormat {
    private TimeFormat() {
    }

    public static String formatDuration(long millis) {
        long totalSeconds = Math.max(0L, millis) / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0L) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
