/*
 * Supplies the current instant from java.time.Instant, keeping both the epoch seconds and the
 * nanosecond part instead of cutting to milliseconds.
 */
package unnamed;

import kotlin.time.Clock;
import kotlin.time.Instant;

public final class Api26Clock implements Clock {
    Api26Clock() {
    }

    @Override
    public Instant now() {
        java.time.Instant instant = java.time.Instant.now();
        return Instant.Companion.fromEpochSeconds(instant.getEpochSecond(), instant.getNano());
    }
}
