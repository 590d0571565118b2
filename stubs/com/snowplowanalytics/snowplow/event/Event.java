// Stand-in for the Snowplow tracker v5/v6 API, which no registry serves (only tracker 1.x is): records nothing remote.
package com.snowplowanalytics.snowplow.event;

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson;

import java.util.ArrayList;
import java.util.List;

/** An event with the entities (context) sent along with it. */
public abstract class Event {
    private final List<SelfDescribingJson> entities = new ArrayList<>();

    public Event entities(List<SelfDescribingJson> entities) {
        this.entities.addAll(entities);
        return this;
    }

    public List<SelfDescribingJson> getEntities() {
        return entities;
    }
}
