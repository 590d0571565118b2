/*
 * Keeps a PlayerFragment and, on each invoke, returns PlayerFragment.getShortAnimDurationFor
 * applied to it, so the value is read at call time.
 */
package unnamed;

import au.com.obvelix.pubapps.audio.player.ui.PlayerFragment;

import kotlin.jvm.functions.Function0;

public final class PlayerFragmentInvoker implements Function0 {
    public final PlayerFragment fragment;

    public PlayerFragmentInvoker(PlayerFragment playerFragment) {
        this.fragment = playerFragment;
    }

    @Override
    public final Object invoke() {
        return PlayerFragment.getShortAnimDurationFor(this.fragment);
    }
}
