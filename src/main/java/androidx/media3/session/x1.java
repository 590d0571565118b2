/*
 * Stores an int code and a PendingIntent and passes both, with the controller running the task, to
 * MediaControllerStub.V1.
 */
package androidx.media3.session;

import android.app.PendingIntent;

public final class x1 implements MediaControllerStub.ControllerTask {

  public final int a;
  public final PendingIntent b;

  public x1(int code, PendingIntent intent) {
    this.a = code;
    this.b = intent;
  }

  @Override
  public void a(MediaControllerImplBase controllerImpl) {
    MediaControllerStub.V1(a, b, controllerImpl);
  }
}
