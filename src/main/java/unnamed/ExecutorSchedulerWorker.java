/*
 * An RxJava Scheduler.Worker that runs tasks on its own ScheduledExecutorService, created through
 * SchedulerPurger.newRegisteredScheduledExecutor. Each schedule method first passes the runnable
 * through RxJavaPlugins.onSchedule and wraps it in a disposable task. The task is submitted at
 * once when the delay is zero or less and scheduled otherwise, and the returned Future is stored
 * on it. A rejected submission is reported to RxJavaPlugins.onError instead of being thrown. The
 * volatile disposed flag is shared by dispose and shutdownGracefully: the first of them to run
 * shuts the executor down, and later calls do nothing.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableContainer;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import io.reactivex.plugins.RxJavaPlugins;

public class ExecutorSchedulerWorker extends Scheduler.Worker implements Disposable {
   public final ScheduledExecutorService executor;
   /**
    * Volatile so that a dispose on one thread is seen by schedule calls on other threads.
    */
   public volatile boolean disposed;

   public ExecutorSchedulerWorker(ThreadFactory threadFactory) {
      this.executor = SchedulerPurger.newRegisteredScheduledExecutor(threadFactory);
   }

   public dke scheduleActual(Runnable run, long delay, TimeUnit unit, DisposableContainer parent) {
      run = RxJavaPlugins.onSchedule(run);
      dke task = new dke(run, parent);
      // With a parent whose c call returns false for the task, the task is returned without being
      // submitted.
      if (parent != null && !parent.c(task)) {
         return task;
      } else {
         try {
            Future future;
            if (delay <= 0L) {
               future = this.executor.submit((Callable)task);
            } else {
               future = this.executor.schedule((Callable)task, delay, unit);
            }

            task.setFuture(future);
         } catch (RejectedExecutionException e) {
            if (parent != null) {
               parent.a(task);
            }

            RxJavaPlugins.onError(e);
         }

         return task;
      }
   }

   /**
    * Not tracked by any container. On rejection it returns kx4.INSTANCE instead of the task.
    */
   public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
      run = RxJavaPlugins.onSchedule(run);
      OneShotRunnable task = new OneShotRunnable(run);

      try {
         Future future;
         if (delay <= 0L) {
            future = this.executor.submit(task);
         } else {
            future = this.executor.schedule(task, delay, unit);
         }

         task.setFuture(future);
      } catch (RejectedExecutionException e) {
         RxJavaPlugins.onError(e);
         return kx4.INSTANCE;
      }

      return task;
   }

   public Disposable schedulePeriodicDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
      Runnable decorated = RxJavaPlugins.onSchedule(run);
      Future future;
      // A period of zero or less uses ExecutorPeriodicTask, which gets the executor itself, and
      // runs once after initialDelay; otherwise scheduleAtFixedRate drives the repeats.
      if (period <= 0L) {
         ExecutorPeriodicTask instantTask = new ExecutorPeriodicTask(decorated, this.executor);

         try {
            if (initialDelay <= 0L) {
               future = this.executor.submit(instantTask);
            } else {
               future = this.executor.schedule(instantTask, initialDelay, unit);
            }

            instantTask.setInitialFuture(future);
         } catch (RejectedExecutionException e) {
            RxJavaPlugins.onError(e);
            return kx4.INSTANCE;
         }

         return instantTask;
      } else {
         PeriodicTask periodicTask = new PeriodicTask(decorated);

         try {
            future = (Future)this.executor.scheduleAtFixedRate(periodicTask, initialDelay, period, unit);
            periodicTask.setFuture(future);
         } catch (RejectedExecutionException e) {
            RxJavaPlugins.onError(e);
            return kx4.INSTANCE;
         }

         return periodicTask;
      }
   }

   /**
    * shutdown lets queued tasks run, while dispose calls shutdownNow.
    */
   public void shutdownGracefully() {
      if (!this.disposed) {
         this.disposed = true;
         this.executor.shutdown();
      }
   }

   @Override
   public void dispose() {
      if (!this.disposed) {
         this.disposed = true;
         this.executor.shutdownNow();
      }
   }

   @Override
   public boolean isDisposed() {
      return this.disposed;
   }

   @Override
   public Disposable schedule(Runnable run) {
      // Passing a null unit is safe because a delay of 0 takes the submit branch, which never
      // reads the unit.
      return this.schedule(run, 0L, (TimeUnit)null);
   }

   @Override
   public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
      // Once disposed, it returns kx4.INSTANCE without touching the executor.
      return (Disposable)(this.disposed ? kx4.INSTANCE : this.scheduleActual(run, delay, unit, (DisposableContainer)null));
   }
}
