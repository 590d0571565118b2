/*
 * A Runnable that, when run, calls MediaControllerImplLegacy.q on the captured controller, so that
 * call can go wherever a Runnable is accepted.
 */
package unnamed;

import androidx.media3.session.MediaControllerImplLegacy;

public final class LegacyControllerRunnable implements Runnable {
    public final MediaControllerImplLegacy controller;

    public LegacyControllerRunnable(MediaControllerImplLegacy mediaControllerImplLegacy) {
        this.controller = mediaControllerImplLegacy;
    }

    @Override
    public final void run() {
        MediaControllerImplLegacy.q(this.controller);
    }
}
