/*
 * Stateless Function0 whose invoke returns whatever the static TriggerBasedInvalidationTracker.f
 * produces.
 */
package unnamed;

import androidx.room.TriggerBasedInvalidationTracker;

import kotlin.jvm.functions.Function0;

public final class TriggerTrackerFactory implements Function0 {

    @Override
    public final Object invoke() {
        return TriggerBasedInvalidationTracker.f();
    }
}
