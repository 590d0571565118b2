/*
 * Consumer that holds one Surface and, for each controller it is given, passes that Surface with
 * the controller to a static session helper.
 */
package unnamed;

import android.view.Surface;

import androidx.media3.common.util.Consumer;
import androidx.media3.session.MediaSessionStub;

public final class SurfaceConsumer implements Consumer {

    public final Surface surface;

    public SurfaceConsumer(Surface surface) {
        this.surface = surface;
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object obj) {
        MediaSessionStub.O1(this.surface, (ControllerInfo) obj);
    }
}
