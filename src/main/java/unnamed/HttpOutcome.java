/*
 * Records the result of an HTTP send (status code, a retry-disabled flag and the event ids
 * involved) and decides whether to retry. Success is any status from 200 to 299.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class HttpOutcome {
    private final List eventIds;
    private final boolean retryDisabled;
    private final int statusCode;

    public HttpOutcome(int statusCode, boolean retryDisabled, List eventIds) {
        KotlinChecks.checkNotNullParameter(eventIds, "eventIds");
        this.statusCode = statusCode;
        this.retryDisabled = retryDisabled;
        this.eventIds = eventIds;
    }

    public final List getEventIds() {
        return this.eventIds;
    }

    public final boolean isSuccess() {
        return 200 <= this.statusCode && this.statusCode < 300;
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    public final boolean shouldRetry(Map map, boolean retriesAllowed) {
        if (isSuccess()) {
            return false;
        }
        // Success, the caller's flag and the stored flag are checked before the map is read.
        // Status 500 with no map entry retries, while 422 does not.
        if (!retriesAllowed || this.retryDisabled) {
            return false;
        }
        if (map == null || !map.containsKey(Integer.valueOf(this.statusCode))) {
            // Client errors that will not succeed on a retry
            return !new HashSet<>((Collection) kotlin.collections.m.o(new Integer[]{400, 401, 403, 410, 422})).contains(Integer.valueOf(this.statusCode));
        }
        Object override = map.get(Integer.valueOf(this.statusCode));
        // A present key must map to a non-null Boolean, since a null value fails this check.
        KotlinChecks.checkNotNull(override);
        return ((Boolean) override).booleanValue();
    }
}
