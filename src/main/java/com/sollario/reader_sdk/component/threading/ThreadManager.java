/*
 * Routes each ThreadTask to an executor chosen by its type. DEFAULT goes to a cached pool, SINGLE
 * to one worker thread, UI to the main thread, and PAGE to a scheduled pool after 500 ms. Cached
 * and single tasks are wrapped in FutureITask and kept in runningTasks until their completion
 * listener calls removeTask, which is what lets cancel find them. The post helpers only build a
 * task and pass it to submit. Failures are reported through ReaderManager rather than thrown.
 */
package com.sollario.reader_sdk.component.threading;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.TaskExecutors;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.BasicThreadTask;
import unnamed.TaskThreadFactory;

public class ThreadManager implements IThreadManager {
    public static final String TAG = "b";
    public static ThreadManager instance;
    /**
     * Guarded by locking on the map itself; only cached and single tasks are ever stored here.
     */
    public final HashMap runningTasks = new HashMap<ThreadTask, FutureITask>();
    public final Executor mainExecutor = TaskExecutors.MAIN_THREAD;
    /**
     * Each executor has its own factory so submit can ask whether the calling thread belongs to
     * that executor.
     */
    public final TaskThreadFactory cachedThreadFactory = new TaskThreadFactory();
    public final ExecutorService cachedExecutor = Executors.newCachedThreadPool(cachedThreadFactory);
    public final TaskThreadFactory singleThreadFactory = new TaskThreadFactory();
    public final ExecutorService singleExecutor = Executors.newSingleThreadExecutor(singleThreadFactory);
    public final TaskThreadFactory scheduledThreadFactory = new TaskThreadFactory();
    /**
     * Keeps 3 core threads for delayed page work.
     */
    public final ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(3, scheduledThreadFactory);


    /**
     * Synchronized so that concurrent first calls still create just one instance.
     */
    public static synchronized ThreadManager getInstance() {
        if (instance == null) instance = new ThreadManager();

        return instance;
    }

    public static boolean isOnMainThread() {
        return isMainThread(null);
    }

    public static boolean isMainThread(@Nullable Thread thread) {
        if (thread == null) thread = Thread.currentThread();

        return Looper.getMainLooper().getThread() == thread;
    }

    /**
     * Runs the task on the executor that matches its execution type.
     * @param task the runnable task
     */
    @Nullable
    public Future submit(ThreadTask task) {
        Future future = null;
        ExecutorService executor = null;
        TaskThreadFactory factory = null;

        try {
            // A null type makes this switch throw a NullPointerException, which the catch below
            // reports before null is returned.
            switch (task.getType()) {
                case SINGLE:
                    executor = singleExecutor;
                    factory = singleThreadFactory;
                    break;
                case UI:
                    this.mainExecutor.execute(task.getRunnable());

                    // Returns null, so UI work gives no handle and is not tracked, and cancel
                    // cannot stop it.
                    return future;
                case PAGE:
                    // The scheduled future is returned but never stored in runningTasks, so only
                    // the caller can cancel it.
                    future = this.scheduledExecutor.schedule(task.getRunnable(), 500, TimeUnit.MILLISECONDS);
                    return future;
                default:
                    executor = cachedExecutor;
                    factory = cachedThreadFactory;
                    break;
            }

            if (executor == null || factory == null) return future;

            // The listener is attached and the map entry added before the future can run, so
            // done() always finds the entry it must remove.
            future = new FutureITask(task);

            //listen for task completion to remove the task from the hashmap
            ((FutureITask) future).setCompletionListener(this::removeTask);

            //add the task to a hashmap
            synchronized(this.runningTasks) {
                this.runningTasks.put(task, future);
            }

            // On one of this executor's own threads the task runs inline. For example, a SINGLE
            // task posted from the single worker runs at once instead of queueing behind the task
            // that posted it. The main-thread check keeps inline work off the main thread.
            if (factory.isOwnThread(Thread.currentThread()) && !isOnMainThread()) {
                ((FutureITask) future).run();
            } else {
                // The FutureITask itself is returned, not the wrapper that submit creates, so
                // cancelling it reaches the tracked task.
                executor.submit((FutureITask)future);
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }

        // After a caught failure this returns whatever future was built so far, or null.
        return future;
    }

    @Override
    public void cancel(@NonNull ThreadTask task) {
        try {
            FutureTask future;
            synchronized(this.runningTasks) {
                future = (FutureITask) runningTasks.get(task);
            }

            // No entry means an unknown or already finished task, or a UI or PAGE task; in each
            // case nothing is done.
            if (future == null) return;

            // Passing true interrupts a running task. Cancelling also triggers done(), which
            // already calls removeTask, so the next call finds no entry and returns early.
            future.cancel(true);

            removeTask(task);
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public void removeTask(@NonNull ThreadTask task) {
        try {
            synchronized(this.runningTasks) {
                // The lookup and the removal share one lock, so a concurrent put cannot come
                // between them.
                FutureITask future = (FutureITask) this.runningTasks.get(task);

                if (future == null) return;

                this.runningTasks.remove(task);
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    @Override
    public Future post(Runnable runnable) {
        // The task gets a null name.
        return post(runnable, null);
    }

    /**
     *
     * @param runnable the runnable task
     * @param name the name of the task
     */
    public Future post(Runnable runnable, String name) {
        // No type is set here, so the task keeps whatever type it starts with; ThreadTask's field
        // starts as DEFAULT, which submit sends to the cached pool.
        ThreadTask task = new BasicThreadTask();

        task.setRunnable(runnable);
        task.setName(name);

        return submit(task);
    }

    @Override
    public void postToUi(Runnable runnable) {
        ThreadTask task = new BasicThreadTask();

        task.setType(ThreadTask.ExecutionType.UI);
        task.setRunnable(runnable);

        // submit returns null for UI tasks, so nothing is lost by dropping its result.
        submit(task);
    }

    @Override
    public Future postToPage(Runnable runnable) {
        ThreadTask task = new BasicThreadTask();

        // Runs on the scheduled pool after a fixed 500 ms delay.
        task.setType(ThreadTask.ExecutionType.PAGE);
        task.setRunnable(runnable);

        return submit(task);
    }

    @Override
    public Future postSingle(Runnable runnable, String name) {
        ThreadTask task = new BasicThreadTask();

        // All SINGLE tasks share one worker thread, so they run one after another in submission
        // order.
        task.setType(ThreadTask.ExecutionType.SINGLE);
        task.setRunnable(runnable);
        task.setName(name);

        return submit(task);
    }
}
