/*
 * Pairs a g6 and a Player.b and passes both, with the controller that runs the task, to
 * MediaControllerStub.Z1.
 */
package androidx.media3.session;

import androidx.media3.common.Player;

public final class u1 implements MediaControllerStub.ControllerTask {

  public final g6 a;
  public final Player.b b;

  public u1(g6 stateHolder, Player.b command) {
    this.a = stateHolder;
    this.b = command;
  }

  @Override
  public void a(MediaControllerImplBase controllerImpl) {
    MediaControllerStub.Z1(a, b, controllerImpl);
  }
}
