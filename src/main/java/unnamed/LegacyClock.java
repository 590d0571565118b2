package unnamed;

import kotlin.time.Clock;

public final class LegacyClock implements Clock {
    /**
     * Package-private; ClockProvider.createClock picks it below API 26.
     */
    LegacyClock() {
    }
}
