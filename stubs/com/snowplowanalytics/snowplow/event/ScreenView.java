// Stand-in for the Snowplow tracker v5/v6 API, which no registry serves (only tracker 1.x is): records nothing remote.
package com.snowplowanalytics.snowplow.event;

/** A screen view, by screen name. */
public final class ScreenView extends Event {
    public final String name;

    public ScreenView(String name) {
        this.name = name;
    }
}
