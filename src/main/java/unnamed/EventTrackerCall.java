/*
 * Deferred factory: each invoke returns whatever EventTracker.Companion.create gives for the
 * stored key; nothing is cached here between calls.
 */
package unnamed;

import au.com.obvelix.pubapps.analytics.tracker.EventTracker;

import kotlin.jvm.functions.Function0;

public final class EventTrackerCall implements Function0 {
    public final String key;

    public EventTrackerCall(String str) {
        this.key = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return EventTracker.Companion.create(this.key);
    }
}
