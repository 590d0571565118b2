/*
 * Runnable that captures a MediaSessionLegacyStub and a ControllerInfo at construction and, when
 * run, passes both to the static MediaSessionLegacyStub.X.
 */
package unnamed;

import androidx.media3.session.MediaSessionLegacyStub;

public final class MediaSessionCommandRunnable implements Runnable {
    public final MediaSessionLegacyStub stub;
    public final ControllerInfo controllerInfo;

    public MediaSessionCommandRunnable(MediaSessionLegacyStub stub, ControllerInfo controllerInfo) {
        this.stub = stub;
        this.controllerInfo = controllerInfo;
    }

    @Override
    public final void run() {
        MediaSessionLegacyStub.X(this.stub, this.controllerInfo);
    }
}
