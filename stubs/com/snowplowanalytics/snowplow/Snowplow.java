// Stand-in for the Snowplow tracker v5/v6 API, which no registry serves (only tracker 1.x is): records nothing remote.
package com.snowplowanalytics.snowplow;

import android.content.Context;

import com.snowplowanalytics.snowplow.controller.TrackerController;

/** Creates trackers, one per namespace. */
public final class Snowplow {
    private Snowplow() {
    }

    /** A tracker for the namespace that sends its events to the collector at endpoint. */
    public static TrackerController createTracker(Context context, String namespace, String endpoint) {
        return new TrackerController(namespace, endpoint);
    }
}
