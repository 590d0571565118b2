/*
 * Runnable wrapper that, when run, passes its stored coroutine Job to JobUtils.cancelJob, so the
 * cancellation can be scheduled like any other task.
 */
package unnamed;

import kotlinx.coroutines.Job;

public final class JobCancelTask implements Runnable {
    public final Job job;

    public JobCancelTask(Job job) {
        this.job = job;
    }

    @Override public final void run() {
        JobUtils.cancelJob(this.job);
    }
}
