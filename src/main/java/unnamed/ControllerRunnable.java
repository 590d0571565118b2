/*
 * When run, asks the captured MediaControllerPlayer to refresh through its static refreshNow
 * method.
 */
package unnamed;

public final class ControllerRunnable implements Runnable {
    public final MediaControllerPlayer owner;

    @Override
    public final void run() {
        MediaControllerPlayer.refreshNow(this.owner);
    }

    public ControllerRunnable(MediaControllerPlayer mediaControllerPlayer) {
        this.owner = mediaControllerPlayer;
    }
}
