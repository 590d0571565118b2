/*
 * ExecutionListener that holds an executor, a listener list, a Configuration and a WorkDatabase.
 * On each d callback it passes them, with the callback's WorkInfoSource and boolean, to
 * WorkSchedulers.scheduleInBackground.
 */
package unnamed;

import androidx.work.Configuration;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.WorkDatabase;

import java.util.List;
import java.util.concurrent.Executor;

public final class WorkExecutionListener implements ExecutionListener {
    public final Executor executor;
    public final List listeners;
    public final Configuration configuration;
    public final WorkDatabase database;

    public WorkExecutionListener(Executor executor, List list, Configuration configuration, WorkDatabase workDatabase) {
        this.executor = executor;
        this.listeners = list;
        this.configuration = configuration;
        this.database = workDatabase;
    }

    @Override
    public final void d(WorkInfoSource workInfoSource, boolean reschedule) {
        WorkSchedulers.scheduleInBackground(this.executor, this.listeners, this.configuration, this.database, workInfoSource, reschedule);
    }
}
