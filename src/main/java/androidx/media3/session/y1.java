/*
 * Stores an int code, a SessionCommand and its Bundle, and passes all three with the running
 * controller to MediaControllerStub.Q1.
 */
package androidx.media3.session;

import android.os.Bundle;

public final class y1 implements MediaControllerStub.ControllerTask {

  public final int a;
  public final SessionCommand b;
  public final Bundle c;

  public y1(int code, SessionCommand command, Bundle extras) {
    this.a = code;
    this.b = command;
    this.c = extras;
  }

  @Override
  public void a(MediaControllerImplBase controllerImpl) {
    MediaControllerStub.Q1(a, b, c, controllerImpl);
  }
}
