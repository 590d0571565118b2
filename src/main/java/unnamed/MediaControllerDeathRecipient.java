/*
 * Binder death callback: when the process behind the linked binder dies, the system calls
 * binderDied, which passes the stored controller to the static MediaControllerImplBase.C.
 */
package unnamed;

import android.os.IBinder;

import androidx.media3.session.MediaControllerImplBase;

public final class MediaControllerDeathRecipient implements IBinder.DeathRecipient {
    public final MediaControllerImplBase controller;

    public MediaControllerDeathRecipient(MediaControllerImplBase mediaControllerImplBase) {
        this.controller = mediaControllerImplBase;
    }

    @Override
    public final void binderDied() {
        MediaControllerImplBase.C(this.controller);
    }
}
