/*
 * Stores a Bundle and passes it, with the controller running the task, to MediaControllerStub.W1.
 */
package androidx.media3.session;

import android.os.Bundle;

public final class z1 implements MediaControllerStub.ControllerTask {

  public final Bundle a;

  public z1(Bundle extras) {
    this.a = extras;
  }

  @Override
  public void a(MediaControllerImplBase controllerImpl) {
    MediaControllerStub.W1(a, controllerImpl);
  }
}
