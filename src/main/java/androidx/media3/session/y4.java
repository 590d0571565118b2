/*
 * Binds a session stub and an int; when given a controller, its callback and a media item list, it
 * forwards all five to MediaSessionStub.x2.
 */
package androidx.media3.session;

import java.util.List;

import unnamed.ControllerInfo;

public final class y4 implements MediaSessionStub.MediaItemPlayerTask {

  public final MediaSessionStub a;
  public final int b;

  public y4(MediaSessionStub sessionStub, int index) {
    this.a = sessionStub;
    this.b = index;
  }

  @Override
  public void a(ControllerInfo controller, MediaSession.f controllerCb, List mediaItems) {
    MediaSessionStub.x2(a, b, controller, controllerCb, mediaItems);
  }
}
