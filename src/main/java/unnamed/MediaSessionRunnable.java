/*
 * Bundles a session, a parent id, a controller, a result holder and extras so they can run as one
 * Runnable. run forwards all five captured values unchanged to the static M method of the
 * session's class.
 */
package unnamed;

import android.os.Bundle;

import androidx.media3.session.MediaSession;
import androidx.media3.session.legacy.MediaBrowserServiceCompat;

public final class MediaSessionRunnable implements Runnable {

    public final androidx.media3.session.a2 session;
    public final String parentId;
    public final MediaSession.f controller;
    public final MediaBrowserServiceCompat.k result;
    public final Bundle extras;

    public MediaSessionRunnable(androidx.media3.session.a2 session, String parentId, MediaSession.f controller, MediaBrowserServiceCompat.k result, Bundle extras) {
        this.session = session;
        this.parentId = parentId;
        this.controller = controller;
        this.result = result;
        this.extras = extras;
    }

    @Override
    public final void run() {
        androidx.media3.session.a2.M(session, parentId, controller, result, extras);
    }
}
