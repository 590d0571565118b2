/*
 * A Function0 bound to one HeadlessPlayer; every invoke calls HeadlessPlayer.createListener for
 * that player again.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SessionInvoker implements Function0 {
    public final HeadlessPlayer player;

    public SessionInvoker(HeadlessPlayer headlessPlayer) {
        this.player = headlessPlayer;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return HeadlessPlayer.createListener(this.player);
    }
}
