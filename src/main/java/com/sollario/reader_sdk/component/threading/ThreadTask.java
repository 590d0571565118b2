package com.sollario.reader_sdk.component.threading;

/**
 * A unit of work for ThreadManager, which picks an executor from the type. Type starts as DEFAULT,
 * which runs on the cached pool.
 */
public abstract class ThreadTask {
    public Runnable runnable;
    public ExecutionType type = ExecutionType.DEFAULT;
    public String name;


    /**
     * @return the runnable task
     */
    public Runnable getRunnable() {
        return runnable;
    }

    public ExecutionType getType() {
        return type;
    }

    /**
     *
     * @param runnable the runnable task
     */
    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    /**
     *
     * @param name the name of the task
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setType(ExecutionType type) {
        this.type = type;
    }

    /**
     * ThreadManager runs SINGLE one at a time, PAGE after 500 ms, UI on the main thread.
     */
    public enum ExecutionType {
        SINGLE, DEFAULT, PAGE, UI
    }
}
