// Stand-in for the Snowplow tracker v5/v6 API, which no registry serves (only tracker 1.x is): records nothing remote.
package com.snowplowanalytics.snowplow.controller;

import java.util.Set;

/** Keeps the global contexts added to every event. */
public interface GlobalContextsController {
    /** The tags of the global contexts held (named as the app code implements it). */
    Set c();
}
