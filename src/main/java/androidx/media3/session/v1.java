/*
 * Stateless task passing the controller it receives to MediaControllerStub.X1.
 */
package androidx.media3.session;

public final class v1 implements MediaControllerStub.ControllerTask {

  @Override
  public void a(MediaControllerImplBase controllerImpl) {
    MediaControllerStub.X1(controllerImpl);
  }
}
