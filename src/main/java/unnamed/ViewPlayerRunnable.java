/*
 * Runnable capturing a view and a PlayerFragment so that PlayerFragment.hideViewAndReset is called
 * with both whenever run() is invoked.
 */
package unnamed;

import android.view.View;

import au.com.obvelix.pubapps.audio.player.ui.PlayerFragment;

public final class ViewPlayerRunnable implements Runnable {
    public final View view;
    public final PlayerFragment playerFragment;

    @Override
    public final void run() {
        PlayerFragment.hideViewAndReset(this.view, this.playerFragment);
    }

    public ViewPlayerRunnable(View view, PlayerFragment playerFragment) {
        this.view = view;
        this.playerFragment = playerFragment;
    }
}
