/*
 * Wraps a ThreadTask's runnable in a FutureTask with a null result, and tells an optional listener
 * about the task once the future completes, fails or is cancelled.
 */
package com.sollario.reader_sdk.component.threading;

import java.util.concurrent.FutureTask;

public class FutureITask extends FutureTask {
    public final ThreadTask task;
    public ITaskCompletionListener listener;

    public FutureITask(ThreadTask task) {
        super(task.getRunnable(), null);

        this.task = task;
    }

    public interface ITaskCompletionListener {
        void onTaskCompleted(ThreadTask task);
    }

    public void setCompletionListener(ITaskCompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void done() {
        super.done();


        // done() runs on whichever thread completes or cancels the future, so the listener runs
        // there too.
        if (this.listener != null) this.listener.onTaskCompleted(task);
    }

}
