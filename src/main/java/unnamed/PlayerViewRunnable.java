/*
 * Runnable that passes a stored view and its PlayerFragment to PlayerFragment.onViewReady, so the
 * call can be deferred to whatever runs it.
 */
package unnamed;

import android.view.View;

import au.com.obvelix.pubapps.audio.player.ui.PlayerFragment;

public final class PlayerViewRunnable implements Runnable {
    public final View view;
    public final PlayerFragment fragment;

    public PlayerViewRunnable(View view, PlayerFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        PlayerFragment.onViewReady(this.view, this.fragment);
    }
}
