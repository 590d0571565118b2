/*
 * Supplies the current instant from System.currentTimeMillis, so the sub-millisecond part is
 * always zero.
 */
package unnamed;

import kotlin.time.Clock;
import kotlin.time.Instant;

public final class LegacyClock implements Clock {
    LegacyClock() {
    }

    @Override
    public Instant now() {
        return Instant.Companion.fromEpochMilliseconds(java.lang.System.currentTimeMillis());
    }
}
