/*
 * A no-argument function with no state; invoke returns TriggerBasedInvalidationTracker.d().
 */
package unnamed;

import androidx.room.TriggerBasedInvalidationTracker;

import kotlin.jvm.functions.Function0;

public final class TrackerInitializer implements Function0 {
    @Override
    public final Object invoke() {
        return TriggerBasedInvalidationTracker.d();
    }
}
