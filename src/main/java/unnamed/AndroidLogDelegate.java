/*
 * Routes a logger's three entry points to Android's Log at verbose (a), debug (b) and error (c)
 * priority, using the tag and message unchanged.
 */
package unnamed;

import android.util.Log;

import com.snowplowanalytics.snowplow.tracker.LoggerDelegate;
import kotlin.jvm.internal.Intrinsics;

public final class AndroidLogDelegate implements LoggerDelegate {
    @Override
    public void a(String tag, String msg) {
        // A null tag or message throws here, before anything reaches Log; the same check guards
        // the other two methods.
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Log.v(tag, msg);
    }

    @Override
    public void b(String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Log.d(tag, msg);
    }

    @Override
    public void c(String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Log.e(tag, msg);
    }
}
