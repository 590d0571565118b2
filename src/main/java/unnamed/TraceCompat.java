/*
 * Static wrappers over android.os.Trace async sections and its enabled check; a begin and its end
 * must use the same name and cookie to pair up.
 */
package unnamed;

import android.os.Trace;

import androidx.annotation.DoNotInline;

abstract class TraceCompat {
    public static void beginAsyncSection(String sectionName, int cookie) {
        Trace.beginAsyncSection(sectionName, cookie);
    }

    public static void endAsyncSection(String sectionName, int cookie) {
        Trace.endAsyncSection(sectionName, cookie);
    }

    @DoNotInline
    public static boolean isEnabled() {
        return Trace.isEnabled();
    }
}
