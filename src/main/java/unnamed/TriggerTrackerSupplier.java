/*
 * A no-argument function that returns TriggerBasedInvalidationTracker.b() on each invoke.
 */
package unnamed;

import androidx.room.TriggerBasedInvalidationTracker;

import kotlin.jvm.functions.Function0;

public final class TriggerTrackerSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return TriggerBasedInvalidationTracker.b();
    }
}
