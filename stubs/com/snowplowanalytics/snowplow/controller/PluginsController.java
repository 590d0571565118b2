// Stand-in for the Snowplow tracker v5/v6 API, which no registry serves (only tracker 1.x is): records nothing remote.
package com.snowplowanalytics.snowplow.controller;

/** Adds and removes tracker plugins. */
public interface PluginsController {
}
