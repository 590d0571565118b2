/*
 * Provides a JobScheduler scoped to the androidx.work.systemjobscheduler namespace through one
 * shared instance, so jobs scheduled through it are kept apart from other namespaces on the same
 * scheduler.
 */
package unnamed;

import android.app.job.JobScheduler;
import kotlin.jvm.internal.Intrinsics;

final class WorkManagerJobScheduler {
    public static final WorkManagerJobScheduler INSTANCE = new WorkManagerJobScheduler();
    private WorkManagerJobScheduler() {}

    public final JobScheduler namespacedScheduler(JobScheduler jobScheduler) {
        Intrinsics.checkNotNullExpressionValue(jobScheduler, "jobScheduler");
        JobScheduler forNamespace = JobSchedulerNamespaces.forNamespace(jobScheduler, "androidx.work.systemjobscheduler");
        // A null result from forNamespace throws here instead of reaching callers.
        Intrinsics.checkNotNullExpressionValue(forNamespace, "jobScheduler.forNamespace(WORKMANAGER_NAMESPACE)");
        return forNamespace;
    }
}
