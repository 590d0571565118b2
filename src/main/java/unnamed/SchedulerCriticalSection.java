/*
 * Packages a scheduler, transport context and event so that a SynchronizationGuard can run one
 * call as its critical section. execute passes all three to DefaultScheduler.a and returns that
 * call's result unchanged. The fields are fixed at construction, so running execute again repeats
 * the same call with the same arguments.
 */
package unnamed;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class SchedulerCriticalSection implements SynchronizationGuard.CriticalSection {
    public final EventInternal event;
    public final TransportContext transportContext;
    public final DefaultScheduler scheduler;

    public SchedulerCriticalSection(DefaultScheduler defaultScheduler, TransportContext transportContext, EventInternal eventInternal) {
        this.scheduler = defaultScheduler;
        this.transportContext = transportContext;
        this.event = eventInternal;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        return DefaultScheduler.a(this.scheduler, this.transportContext, this.event);
    }
}
