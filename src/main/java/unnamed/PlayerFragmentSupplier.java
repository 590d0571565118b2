/*
 * Function0 holding one PlayerFragment. Each invoke returns PlayerFragment.createBackCallbackFor
 * applied to that fragment.
 */
package unnamed;

import au.com.obvelix.pubapps.audio.player.ui.PlayerFragment;

import kotlin.jvm.functions.Function0;

public final class PlayerFragmentSupplier implements Function0 {

    public final PlayerFragment fragment;

    public PlayerFragmentSupplier(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return PlayerFragment.createBackCallbackFor(this.fragment);
    }
}
