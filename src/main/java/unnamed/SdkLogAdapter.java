/*
 * Sends each log call to every registered SDK instance whose configured log level admits it,
 * writing through the device manager obtained for this adapter's context and that instance.
 * isLoggable accepts every level, so all filtering happens per instance inside log. Any failure
 * while sending to the instances is swallowed, so logging never throws to the caller.
 */
package unnamed;

import android.content.Context;

import com.moengage.core.internal.logger.LogAdapter;

import java.util.Collection;
import java.util.List;

public final class SdkLogAdapter implements LogAdapter {
    private final Context context;

    public SdkLogAdapter(Context context) {
        NullChecks.checkParameter(context, "context");
        this.context = context;
    }

    private final boolean isLevelEnabled(SdkInstance sdkInstance, int level) {
        return LogLevels.allows(sdkInstance.getConfig().getLogLevel(), level);
    }

    @Override
    public void log(int level, String tag, String subTag, String message, List logData, Throwable throwable) {
        // tag and subTag must be non-null but are not forwarded; only level, message, logData and
        // throwable reach the device manager.
        NullChecks.checkParameter(tag, "tag");
        NullChecks.checkParameter(subTag, "subTag");
        NullChecks.checkParameter(message, "message");
        NullChecks.checkParameter(logData, "logData");
        try {
            for (SdkInstance sdkInstance : (Collection<SdkInstance>) SdkInstanceStore.INSTANCE.getAllInstances().values()) {
                if (this.isLevelEnabled(sdkInstance, level)) {
                    SdkInstanceRegistry.INSTANCE.getDeviceManager(this.context, sdkInstance).log(level, message, logData, throwable);
                }
            }
        } catch (Throwable ignored) {
        }

    }

    @Override
    public boolean isLoggable(int level) {
        return true;
    }
}
