package unnamed;

import kotlin.time.Clock;

public final class Api26Clock implements Clock {
    /**
     * Package-private; ClockProvider.createClock picks it for API 26 and up.
     */
    Api26Clock() {
    }
}
