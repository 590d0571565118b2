// Stand-in for the Snowplow tracker v5/v6 API, which no registry serves (only tracker 1.x is): records nothing remote.
package com.snowplowanalytics.snowplow.controller;

import com.snowplowanalytics.snowplow.event.Event;

import java.util.UUID;

/** Tracks events for one namespace; each event gets its own id. */
public final class TrackerController {
    private final String namespace;
    private final String endpoint;

    public TrackerController(String namespace, String endpoint) {
        this.namespace = namespace;
        this.endpoint = endpoint;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getEndpoint() {
        return endpoint;
    }

    /** Tracks the event and returns its id; no collector is reachable, so it is not sent. */
    public UUID track(Event event) {
        return UUID.randomUUID();
    }
}
