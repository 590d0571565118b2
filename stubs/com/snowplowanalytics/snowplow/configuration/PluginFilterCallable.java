// Stand-in for the Snowplow tracker v5/v6 API, which no registry serves (only tracker 1.x is): records nothing remote.
package com.snowplowanalytics.snowplow.configuration;

public interface PluginFilterCallable extends PluginIdentifiable {
    /** The plugin's filter configuration (named as the app code calls it). */
    Object a();
}
