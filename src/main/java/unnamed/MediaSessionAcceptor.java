/*
 * Adapts a MediaSessionController to the media3 Consumer interface: each accepted value is cast to
 * vhc and passed with the held controller to MediaSessionStub.L2.
 */
package unnamed;

import androidx.media3.common.util.Consumer;
import androidx.media3.session.MediaSessionStub;

public final class MediaSessionAcceptor implements Consumer {
   public final MediaSessionController controller;

   public MediaSessionAcceptor(MediaSessionController controller) {
      this.controller = controller;
   }

   @Override
   public final void accept(Object value) {
      MediaSessionStub.L2(this.controller, (vhc)value);
   }
}
