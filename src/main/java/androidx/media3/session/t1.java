/*
 * Stateless task that calls r2 on the controller it receives.
 */
package androidx.media3.session;

public final class t1 implements MediaControllerStub.ControllerTask {

  @Override
  public void a(MediaControllerImplBase controllerImpl) {
    controllerImpl.r2();
  }
}
