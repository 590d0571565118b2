/*
 * Coordinates WorkManager schedulers: it builds the system job scheduler, registers a
 * WorkExecutionListener on the task executor, and hands eligible WorkSpecs to each scheduler.
 * scheduleEligibleWork is the core. Inside one database transaction it reads eligible work and
 * stamps part of it as scheduled, then after the transaction ends it passes batches to the
 * schedulers. cancelWork cancels one work ID on every scheduler and immediately reruns that pass.
 */
package unnamed;

import android.content.Context;

import androidx.work.Clock;
import androidx.work.Configuration;
import androidx.work.impl.Scheduler;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import androidx.work.impl.background.systemjob.SystemJobScheduler;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public abstract class WorkSchedulers {
    public static final String TAG;
    
    static {
        // The tag is computed once, when the class is initialized.
        TAG = LogFactory.tagWithPrefix("Schedulers");
    }
    
    public static void scheduleInBackground(final Executor executor, final List list, final Configuration configuration, final WorkDatabase workDatabase, final WorkInfoSource workInfoSource, final boolean ignored) {
        // The scheduling runs later on the given executor; this method returns before any of it
        // happens.
        executor.execute(new ScheduleRunnable(list, workInfoSource, configuration, workDatabase));
    }
    
    public static void cancelWork(final List list, final WorkInfoSource workInfoSource, final Configuration configuration, final WorkDatabase workDatabase) {
        for (final Scheduler scheduler : (List<Scheduler>) list) {
            scheduler.cancel(workInfoSource.getWorkSpecId());
        }
        scheduleEligibleWork(configuration, workDatabase, list);
    }
    
    public static Scheduler createSystemJobScheduler(final Context context, final WorkDatabase workDatabase, final Configuration configuration) {
        final SystemJobScheduler systemJobScheduler = new SystemJobScheduler(context, workDatabase, configuration);
        // The service component is enabled before the scheduler is returned, so jobs it schedules
        // can be delivered to SystemJobService.
        PackageUtils.setComponentEnabled(context, SystemJobService.class, true);
        LogFactory.get().log(WorkSchedulers.TAG, "Created SystemJobScheduler and enabled SystemJobService");
        return systemJobScheduler;
    }
    
    public static void markScheduled(final WorkSpecDao workSpecDao, final Clock clock, final List list) {
        // An empty list skips the clock read; otherwise every spec gets the same timestamp, so
        // three specs are all stamped with one currentTimeMillis value.
        if (list.size() > 0) {
            final long currentTimeMillis = clock.currentTimeMillis();
            for (final WorkSpec workSpec : (List<WorkSpec>) list) {
                workSpecDao.markWorkSpecScheduled(workSpec.id, currentTimeMillis);
            }
        }
    }
    
    public static void registerScheduling(final List list, final TaskExecutor taskExecutor, final Executor executor, final WorkDatabase workDatabase, final Configuration configuration) {
        taskExecutor.addExecutionListener(new WorkExecutionListener(executor, list, configuration, workDatabase));
    }
    
    public static void scheduleEligibleWork(final Configuration configuration, final WorkDatabase workDatabase, final List list) {
        // With no schedulers there is nothing to hand work to, so the database is not touched.
        if (list == null || list.size() == 0) {
            return;
        }
        final WorkSpecDao workSpecDao = workDatabase.j();
        // Reads and stamps happen in one transaction. endTransaction in finally commits only if
        // setTransactionSuccessful was reached; otherwise it rolls back and the exception
        // propagates.
        workDatabase.beginTransaction();
        final List eligibleWork;
        final List allEligibleWork;
        try {
            final List contentUriWork = (List)workSpecDao.getEligibleWorkForSchedulingWithContentUris();
            markScheduled(workSpecDao, configuration.a(), contentUriWork);
            eligibleWork = (List)workSpecDao.getEligibleWorkForScheduling(configuration.h());
            markScheduled(workSpecDao, configuration.a(), eligibleWork);
            if (contentUriWork != null) {
                // Content-URI specs are appended to the list the DAO returned, so limited-slot
                // schedulers get both sets: 3 regular specs plus 1 content-URI spec gives a
                // 4-element batch.
                eligibleWork.addAll(contentUriWork);
            }
            // This wider list is requested with argument 200 and is not stamped as scheduled here.
            allEligibleWork = (List)workSpecDao.getAllEligibleWorkSpecsForScheduling(200);
            workDatabase.setTransactionSuccessful();
        }
        finally {
            workDatabase.endTransaction();
        }
        // Schedulers with limited slots get the limited batch, the others get everything eligible.
        if (eligibleWork.size() > 0) {
            // Schedulers are called only after the transaction has ended, so none runs while it is
            // open.
            final WorkSpec[] array = (WorkSpec[])eligibleWork.toArray(new WorkSpec[eligibleWork.size()]);
            final Iterator<Scheduler> iterator = ((List<Scheduler>) list).iterator();
            while (iterator.hasNext()) {
                final Scheduler scheduler = iterator.next();
                if (scheduler.hasLimitedSchedulingSlots()) {
                    scheduler.schedule(array);
                }
            }
        }
        if (allEligibleWork.size() > 0) {
            final WorkSpec[] array2 = (WorkSpec[])allEligibleWork.toArray(new WorkSpec[allEligibleWork.size()]);
            final Iterator<Scheduler> iterator2 = ((List<Scheduler>) list).iterator();
            while (iterator2.hasNext()) {
                final Scheduler scheduler2 = iterator2.next();
                if (!scheduler2.hasLimitedSchedulingSlots()) {
                    scheduler2.schedule(array2);
                }
            }
        }
    }
}
