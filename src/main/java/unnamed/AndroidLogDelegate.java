package unnamed;

import android.util.Log;

import com.snowplowanalytics.snowplow.tracker.LoggerDelegate;
import kotlin.jvm.internal.Intrinsics;

/**
 * Sends tracker log lines to android.util.Log. The tag and the message must both be non-null.
 */
public final class AndroidLogDelegate implements LoggerDelegate {
    @Override
    public void a(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(str2, "msg");
        Log.v(str, str2);
    }

    @Override
    public void b(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(str2, "msg");
        Log.d(str, str2);
    }

    @Override
    public void c(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(str2, "msg");
        Log.e(str, str2);
    }
}
