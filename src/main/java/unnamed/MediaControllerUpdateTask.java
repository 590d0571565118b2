/*
 * Runnable that, when run, passes the stored controller to the static MediaControllerImplBase.S,
 * so that call can be posted to a handler or executor.
 */
package unnamed;

import androidx.media3.session.MediaControllerImplBase;

public final class MediaControllerUpdateTask implements Runnable {
    public final MediaControllerImplBase controller;

    public MediaControllerUpdateTask(MediaControllerImplBase mediaControllerImplBase) {
        this.controller = mediaControllerImplBase;
    }

    @Override
    public final void run() {
        MediaControllerImplBase.S(this.controller);
    }
}
