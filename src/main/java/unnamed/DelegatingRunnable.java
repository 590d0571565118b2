/*
 * Runnable that, when run, passes its held TaskOwner to the static TaskOwner.runTask.
 */
package unnamed;

public final class DelegatingRunnable implements Runnable {
    public final TaskOwner owner;

    public DelegatingRunnable(TaskOwner taskOwner) {
        this.owner = taskOwner;
    }

    @Override
    public final void run() {
        TaskOwner.runTask(this.owner);
    }
}
