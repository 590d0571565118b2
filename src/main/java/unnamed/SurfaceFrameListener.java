/*
 * Forwards each SurfaceTexture frame-available callback, together with the stored owner, to the
 * static FrameOwner.onSurfaceFrameAvailable.
 */
package unnamed;

import android.graphics.SurfaceTexture;

public final class SurfaceFrameListener implements SurfaceTexture.OnFrameAvailableListener {
  public final FrameOwner owner;

  public SurfaceFrameListener(FrameOwner owner) {
    this.owner = owner;
  }

  @Override
  public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
    FrameOwner.onSurfaceFrameAvailable(owner, surfaceTexture);
  }
}
