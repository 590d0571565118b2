/*
 * Controller task that captures a Player.b command value and, when applied to a controller
 * implementation, forwards both to MediaControllerStub.Q1.
 */
package androidx.media3.session;

import androidx.media3.common.Player;

public final class u5 implements MediaControllerStub.ControllerTask {
    public final Player.b a;

    public u5(Player.b commands) {
        this.a = commands;
    }

    @Override
    public final void a(MediaControllerImplBase mediaControllerImplBase) {
        MediaControllerStub.Q1(this.a, mediaControllerImplBase);
    }
}
