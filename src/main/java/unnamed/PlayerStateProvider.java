/*
 * Wraps a PlayerFragment as a no-argument function; each invoke() returns
 * PlayerFragment.provideState for the captured fragment.
 */
package unnamed;

import au.com.obvelix.pubapps.audio.player.ui.PlayerFragment;

import kotlin.jvm.functions.Function0;

public final class PlayerStateProvider implements Function0 {
    public final PlayerFragment fragment;

    public PlayerStateProvider(PlayerFragment playerFragment) {
        this.fragment = playerFragment;
    }

    @Override
    public final Object invoke() {
        return PlayerFragment.provideState(this.fragment);
    }
}
