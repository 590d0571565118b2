/*
 * A monitor-based gate: threads wait in block or blockUninterruptibly until open sets the flag and
 * wakes every waiter. close resets the flag so later waits block again, and all methods
 * synchronize on this instance.
 */
package unnamed;

import tv.melsadex.android.exoplayer2.util.Clock;

public class ConditionVariable {

    public final Clock clock;
    public boolean opened;

    public ConditionVariable() {
        this(Clock.a);
    }

    public ConditionVariable(Clock clock) {
        this.clock = clock;
    }

    public synchronized void block() throws InterruptedException {
        // The wait sits in a loop so a spurious wakeup, or a close before this thread runs, sends
        // it back to waiting.
        while (!opened) {
            wait();
        }
    }

    public synchronized void blockUninterruptibly() {
        boolean wasInterrupted = false;
        while (!opened) {
            try {
                wait();
            }   catch (InterruptedException ignored) {
                wasInterrupted = true;
            }
        }
        // Restores the interrupt swallowed while waiting, so callers can still see it.
        if (wasInterrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public synchronized boolean close() {
        boolean wasOpened;
        wasOpened = opened;
        opened = false;
        return wasOpened;
    }

    public synchronized boolean isOpen() {
        return this.opened;
    }


    public synchronized boolean open() {
        if(opened) return false;
        opened = true;
        notifyAll();
        return true;
    }
}
