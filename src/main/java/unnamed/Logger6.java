/*
 * Writes messages to the Android log under one tag, gated by a static numeric level: verbose needs
 * 4 or more, info and warning need 2 or more. String.format runs only after the level check
 * passes. The level starts at 0, which silences everything until setLogLevel raises it.
 */
package unnamed;

import android.util.Log;

import java.net.UnknownHostException;

public abstract class Logger6 {

  private static final String LOG_TAG = "Hauler";

  public static int logLevel;

  public static boolean isVerboseEnabled() {
    return logLevel >= 4;
  }

  public static boolean isInfoEnabled() {
    return logLevel >= 2;
  }

  public static void setLogLevel(int level) {
    logLevel = level;
  }

  public static void logVerbose(String format, Object... args) {
    logVerbose((Throwable) null, format, args);
  }

  public static void logVerbose(final Throwable t, String format, Object... args) {
    if (isVerboseEnabled()) {
      if (t != null) {
        Log.v(LOG_TAG, String.format(format, args), t);
      } else {
        Log.v(LOG_TAG, String.format(format, args));
      }
    }
  }

  public static void logInfo(String format, Object... args) {
    logInfo((Throwable) null, format, args);
  }

  public static void logInfo(final Throwable t, String format, Object... args) {
    if (isInfoEnabled()) {
      if (t != null) {
        Log.i(LOG_TAG, String.format(format, args), t);
      } else {
        Log.i(LOG_TAG, String.format(format, args));
      }
    }
  }

  /**
   * At level 4 or more the warning carries the stack trace, unless the exception is an
   * UnknownHostException. Otherwise two warning lines are written, the message and then the
   * exception's message; e.g. at level 3 both lines appear without a trace.
   */
  public static void logError(final Throwable t, String format, Object... args) {
    if (isVerboseEnabled() && !(t instanceof UnknownHostException)) {
      logWarning(t, format, args);
    } else {
      logWarning(format, args);
      logWarning("    exception message: %s", t.getMessage());
    }
  }

  public static void logWarning(String format, Object... args) {
    logWarning((Throwable) null, format, args);
  }

  public static void logWarning(final Throwable t, String format, Object... args) {
    if (isInfoEnabled()) {
      if (t != null) {
        Log.w(LOG_TAG, String.format(format, args), t);
      } else {
        Log.w(LOG_TAG, String.format(format, args));
      }
    }
  }
}
