package unnamed;

import androidx.room.support.AutoCloser;

/**
 * Supplies the current time in milliseconds to the auto closer.
 */
public final class AutoCloserClock implements AutoCloser.Watch {
    @Override
    public final long getMillis() {
        return AutoCloser.a();
    }
}
