/*
 * Surface texture listener that forwards each frame-available callback, with the held video view
 * and the texture, to the static BrightcoveVideoView.r.
 */
package unnamed;

import android.graphics.SurfaceTexture;

import com.brightcove.player.view.BrightcoveVideoView;

public final class VideoViewFrameListener implements SurfaceTexture.OnFrameAvailableListener {
    public final BrightcoveVideoView brightCoveVideoView;

    public VideoViewFrameListener(BrightcoveVideoView brightcoveVideoView) {
        this.brightCoveVideoView = brightcoveVideoView;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        BrightcoveVideoView.r(this.brightCoveVideoView, surfaceTexture);
    }
}
