/*
 * Captures a scheduler, a transport context and an event so that DefaultScheduler.a with those
 * three can run inside a SynchronizationGuard critical section, and execute hands that call's
 * result back to the guard.
 */
package unnamed;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class ScheduleCriticalSection implements SynchronizationGuard.CriticalSection {
   public final DefaultScheduler scheduler;
   public final TransportContext transportContext;
   public final EventInternal eventInternal;

    public ScheduleCriticalSection(DefaultScheduler scheduler1, TransportContext transportContext1, EventInternal eventInternal1) {
      scheduler = scheduler1;
      transportContext = transportContext1;
      eventInternal = eventInternal1;
   }

   @Override
   public final Object execute() {
      // The call is made only when execute runs, not at construction; the fields are final, so
      // every run of execute uses the same three objects.
      return DefaultScheduler.a(this.scheduler, this.transportContext, this.eventInternal);
   }
}
