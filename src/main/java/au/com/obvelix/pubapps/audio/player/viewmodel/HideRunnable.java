/*
 * Runnable that, when run, hides the player and stops any attached media player through
 * SleepTimer.
 */
package au.com.obvelix.pubapps.audio.player.viewmodel;

public final class HideRunnable implements Runnable {
    public final SleepTimer sleepTimer;

    public HideRunnable(SleepTimer sleepTimer) {
        this.sleepTimer = sleepTimer;
    }

    @Override
    public final void run() {
        SleepTimer.runHideTask(this.sleepTimer);
    }
}
