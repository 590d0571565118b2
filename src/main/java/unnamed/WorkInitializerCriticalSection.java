/*
 * A critical section for the datatransport SynchronizationGuard. When executed, it calls
 * WorkInitializer.a with the captured initializer and returns that call's result.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class WorkInitializerCriticalSection implements SynchronizationGuard.CriticalSection {
    public final WorkInitializer initializer;

    public WorkInitializerCriticalSection(WorkInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public final Object execute() {
        return WorkInitializer.a(initializer);
    }
}
