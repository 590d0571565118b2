/*
 * Stores an int code and a SessionError and later passes both, with the controller, to
 * MediaControllerStub.a2.
 */
package androidx.media3.session;

public final class s1 implements MediaControllerStub.ControllerTask {

  public final int a;
  public final SessionError b;

  public s1(int code, SessionError error) {
    this.a = code;
    this.b = error;
  }

  @Override
  public void a(MediaControllerImplBase controllerImpl) {
    MediaControllerStub.a2(a, b, controllerImpl);
  }
}
