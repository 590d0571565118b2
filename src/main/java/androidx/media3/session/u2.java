/*
 * Holds a MediaMetadata and passes it with the callback and sequence number to H.
 */
package androidx.media3.session;

import androidx.media3.common.MediaMetadata;

public final class u2 implements MediaSessionImpl.RemoteControllerTask {

  public final MediaMetadata a;

  public u2(MediaMetadata metadata) {
    this.a = metadata;
  }

  @Override
  public void a(MediaSession.ControllerCb cb, int seq) {
    ((MediaSessionImpl.d) null).H(a, cb, seq);
  }
}
