/*
 * Holds a logging tag built once in a static initializer with WorkManager's Logger.tagWithPrefix
 * and exposes it through getTag.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import androidx.work.Logger;

public abstract class BatteryTrackerTag {
    public static final String TAG;

    static {
        String tag = Logger.tagWithPrefix("BatteryChrgTracker");
        Intrinsics.checkNotNullExpressionValue(tag, "tagWithPrefix(...)");
        TAG = tag;
    }

    public static final String getTag() {
        return TAG;
    }
}
