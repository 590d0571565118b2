/*
 * Sends the tracker's logger callbacks to Android's Log: a logs at debug level, b at verbose and c
 * at error.
 */
package unnamed;

import android.util.Log;

import com.snowplowanalytics.snowplow.tracker.LoggerDelegate;
import kotlin.jvm.internal.Intrinsics;

public final class AndroidLogger implements LoggerDelegate {
    @Override
    public void a(String tag, String msg) {
        // A null tag or message throws NullPointerException here, so Log never receives null; the
        // same check opens each method.
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Log.d(tag, msg);
    }

    @Override
    public void b(String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Log.v(tag, msg);
    }

    @Override
    public void c(String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Log.e(tag, msg);
    }
}
