// Stand-in for the Snowplow tracker v5/v6 API, which no registry serves (only tracker 1.x is): records nothing remote.
package com.snowplowanalytics.core.tracker;

/** Gives a controller the tracker services it works on. */
public interface ServiceProviderInterface {
}
