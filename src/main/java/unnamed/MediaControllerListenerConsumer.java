/*
 * Binds a legacy media controller and a listener source into a Consumer. accept casts each item to
 * MediaController.Listener and hands all three to the static MediaControllerImplLegacy.r; any
 * other item type throws ClassCastException.
 */
package unnamed;

import androidx.media3.common.util.Consumer;
import androidx.media3.session.MediaController;
import androidx.media3.session.MediaControllerImplLegacy;

public final class MediaControllerListenerConsumer implements Consumer {
    public final MediaControllerImplLegacy controller;
    public final MediaControllerImplLegacy.c listenerSource;

    public MediaControllerListenerConsumer(MediaControllerImplLegacy controller, MediaControllerImplLegacy.c listenerSource) {
        this.controller = controller;
        this.listenerSource = listenerSource;
    }

    @Override
    public final void accept(Object obj) {
        MediaControllerImplLegacy.r(controller, listenerSource, (MediaController.Listener) obj);
    }
}
