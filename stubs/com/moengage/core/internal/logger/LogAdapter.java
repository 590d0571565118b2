// Stand-in for the MoEngage SDK, which no registry serves: accepts the calls and records nothing remote.
package com.moengage.core.internal.logger;

import java.util.List;

/** Where the SDK writes its log lines. */
public interface LogAdapter {
    void log(int level, String tag, String subTag, String message, List logData, Throwable throwable);

    boolean isLoggable(int level);
}
