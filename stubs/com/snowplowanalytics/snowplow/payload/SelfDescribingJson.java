// Stand-in for the Snowplow tracker v5/v6 API, which no registry serves (only tracker 1.x is): records nothing remote.
package com.snowplowanalytics.snowplow.payload;

import java.util.Map;

/** Data described by the Iglu schema it follows. */
public final class SelfDescribingJson {
    public final String schema;
    public final Map<String, ?> data;

    public SelfDescribingJson(String schema, Map<String, ?> data) {
        this.schema = schema;
        this.data = data;
    }
}
