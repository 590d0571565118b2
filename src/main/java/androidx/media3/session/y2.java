/*
 * Holds a DeviceInfo and forwards it with the callback and sequence number to F.
 */
package androidx.media3.session;

import androidx.media3.common.DeviceInfo;

public final class y2 implements MediaSessionImpl.RemoteControllerTask {

  public final DeviceInfo a;

  public y2(DeviceInfo deviceInfo) {
    this.a = deviceInfo;
  }

  @Override
  public void a(MediaSession.ControllerCb cb, int seq) {
    ((MediaSessionImpl.d) null).F(a, cb, seq);
  }
}
