/*
 * Holds two static values built once at class load: the WorkManager logging tag made by
 * Logger.tagWithPrefix, and the SQLite journal, shared-memory and write-ahead-log file suffixes.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import androidx.work.Logger;

public abstract class WorkDbPathHelper {
    private static final String TAG;
    private static final String[] SIDECAR_SUFFIXES = new String[]{"-journal", "-shm", "-wal"};

    static {
        String tag = Logger.tagWithPrefix("WrkDbPathHelper");
        Intrinsics.checkNotNullExpressionValue(tag, "tagWithPrefix(\"WrkDbPathHelper\")");
        TAG = tag;
    }

    public static final String[] getSIDECAR_SUFFIXES() {
        // The same array object is returned on every call, so a change made by one caller is seen
        // by all.
        return SIDECAR_SUFFIXES;
    }

    public static final String getTag() {
        return TAG;
    }
}
