/*
 * Bundles an Uploader, a TransportContext and a timeMillis value so they can run as a
 * SynchronizationGuard critical section. Calling execute hands all three to the static Uploader.g
 * and returns its result unchanged.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploadCriticalSection implements SynchronizationGuard.CriticalSection {
    public final Uploader uploader;
    public final TransportContext transportContext;
    public final long timeMillis;

    public UploadCriticalSection(Uploader uploader, TransportContext transportContext, long timeMillis) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.timeMillis = timeMillis;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        // The fields are final, so every execute call passes the same three values.
        return Uploader.g(this.uploader, this.transportContext, this.timeMillis);
    }
}
