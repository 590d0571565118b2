/*
 * Binds a session stub and an int; when given a controller, its callback and a media item list, it
 * forwards all five to MediaSessionStub.m2.
 */
package androidx.media3.session;

import java.util.List;

import unnamed.ControllerInfo;

public final class u4 implements MediaSessionStub.MediaItemPlayerTask {

  public final MediaSessionStub a;
  public final int b;

  public u4(MediaSessionStub sessionStub, int index) {
    this.a = sessionStub;
    this.b = index;
  }

  @Override
  public void a(ControllerInfo controller, MediaSession.f controllerCb, List mediaItems) {
    MediaSessionStub.m2(a, b, controller, controllerCb, mediaItems);
  }
}
