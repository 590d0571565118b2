/*
 * Carries a media id string, an int and a MediaLibraryService.b and forwards them to
 * MediaControllerStub.c2 when run against a controller.
 */
package androidx.media3.session;

import unnamed.ListenerNotifier;

public final class w1 implements MediaControllerStub.ControllerTask {

  public final String a;
  public final int b;
  public final MediaLibraryService.b c;

  public w1(String mediaId, int index, MediaLibraryService.b listener) {
    this.a = mediaId;
    this.b = index;
    this.c = listener;
  }

  @Override
  public void a(MediaControllerImplBase controllerImpl) {
    String mediaId = this.a;
    int index = this.b;
    MediaLibraryService.b listener = this.c;
    // The controller is handed to ListenerNotifier.checkNotNull before the three captured values
    // are forwarded.
    ListenerNotifier.checkNotNull(controllerImpl);
    MediaControllerStub.c2(mediaId, index, listener, null);
  }
}
