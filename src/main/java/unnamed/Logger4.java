package unnamed;

/**
 * Logging interface with plain and formatted message variants.
 */
public abstract class Logger4 {
    /**
     * Logs the message at the given level.
     *
     * @param logLevel the level of logging
     * @param message the message to log
     */
    public abstract void log(LogLevel logLevel, String message);

    /**
     * Logs the formatted message at the given level.
     *
     * @param logLevel the level of logging
     * @param formatString the format string
     * @param args the format arguments
     */
    public abstract void logFormatted(LogLevel logLevel, String formatString, Object... args);

    /**
     * Declared from least to most severe. Reordering changes ordinal() and compareTo.
     */
    public enum LogLevel {
        DEBUG,
        INFO,
        WARNING,
        ERROR
    }
}
