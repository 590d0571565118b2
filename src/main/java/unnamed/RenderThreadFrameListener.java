/*
 * Forwards every frame-available callback from a SurfaceTexture to the static RenderThread.a,
 * along with the render thread captured at construction.
 */
package unnamed;

import android.graphics.SurfaceTexture;

import com.brightcove.player.video360.RenderThread;

public final class RenderThreadFrameListener implements
        SurfaceTexture.OnFrameAvailableListener {
    public final RenderThread renderThread;

    public RenderThreadFrameListener(RenderThread thread) {
        this.renderThread = thread;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        RenderThread.a(this.renderThread, surfaceTexture);
    }
}
