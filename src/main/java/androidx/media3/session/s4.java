/*
 * Binds a session stub and an int; when the player task receives a controller, its callback and a
 * media item list, all five go to MediaSessionStub.f3.
 */
package androidx.media3.session;

import java.util.List;

import unnamed.ControllerInfo;

public final class s4 implements MediaSessionStub.MediaItemPlayerTask {

  public final MediaSessionStub a;
  public final int b;

  public s4(MediaSessionStub sessionStub, int index) {
    this.a = sessionStub;
    this.b = index;
  }

  @Override
  public void a(ControllerInfo controller, MediaSession.f controllerCb, List mediaItems) {
    MediaSessionStub.f3(a, b, controller, controllerCb, mediaItems);
  }
}
