package unnamed;

import android.util.Log;

import com.snowplowanalytics.snowplow.tracker.LoggerDelegate;
import kotlin.jvm.internal.Intrinsics;

/**
 * Maps the tracker's three log calls to Android levels: a to debug, b to verbose and c to error.
 */
public final class AndroidLogger implements LoggerDelegate {
    @Override
    public void a(String str, String str2) {
        // A null tag or message throws before anything is logged.
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(str2, "msg");
        Log.d(str, str2);
    }

    @Override
    public void b(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(str2, "msg");
        Log.v(str, str2);
    }

    @Override
    public void c(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(str2, "msg");
        Log.e(str, str2);
    }
}
