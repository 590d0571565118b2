package unnamed;

import java.util.Map;

/**
 * The {@code session} (client session) entity, described by the Snowplow client_session schema.
 *
 * @property values Map of client_session fields
 */
public final class ClientSessionContext extends SelfDescribingEntity {

    public final Map<String, Object> values;

    /**
     * @param values client_session fields
     */
    public ClientSessionContext(Map<String, Object> values) {
        // The schema URI is fixed at version 1-0-2, so values must fit that schema. The same map
        // reference is kept in this.values.
        super("iglu:com.snowplowanalytics.snowplow/client_session/jsonschema/1-0-2", values);
        this.values = values;
    }
}
