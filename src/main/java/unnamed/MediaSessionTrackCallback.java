/*
 * Media3 Consumer that holds a MediaSessionStub and a TrackSelectionParameters. For each accepted
 * TrackSelectionTarget, it passes all three to the stub's static e3 method.
 */
package unnamed;

import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.Consumer;
import androidx.media3.session.MediaSessionStub;

public final class MediaSessionTrackCallback implements Consumer {
    public final MediaSessionStub mediaSessionStub;
    public final TrackSelectionParameters trackSelectionParameters;

    public MediaSessionTrackCallback(MediaSessionStub mediaSessionStub,
                            TrackSelectionParameters trackSelectionParameters) {
        this.mediaSessionStub = mediaSessionStub;
        this.trackSelectionParameters = trackSelectionParameters;
    }

    @Override
    public final void accept(Object object) {
        // Any argument that is not a TrackSelectionTarget throws ClassCastException at this cast.
        MediaSessionStub.e3(mediaSessionStub, trackSelectionParameters, (TrackSelectionTarget) object);
    }
}
