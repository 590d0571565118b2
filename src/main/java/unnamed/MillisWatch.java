/*
 * Implements AutoCloser.Watch by returning AutoCloser.a() unchanged from getMillis.
 */
package unnamed;

import androidx.room.support.AutoCloser;

public final class MillisWatch implements AutoCloser.Watch {
    @Override
    public final long getMillis() {
        return AutoCloser.a();
    }
}
