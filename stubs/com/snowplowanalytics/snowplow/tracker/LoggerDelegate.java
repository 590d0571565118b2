// Stand-in for the Snowplow tracker v5/v6 API, which no registry serves (only tracker 1.x is): records nothing remote.
package com.snowplowanalytics.snowplow.tracker;

/** Where the tracker writes its log lines, at three levels (named as the app code implements them). */
public interface LoggerDelegate {
    void a(String tag, String msg);

    void b(String tag, String msg);

    void c(String tag, String msg);
}
