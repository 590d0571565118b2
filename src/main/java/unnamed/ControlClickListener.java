/*
 * Forwards each view click, together with the clicked view, to the static method y on the
 * PlayerControlView.b instance given at construction.
 */
package unnamed;

import android.view.View;

import androidx.media3.ui.PlayerControlView;

public final class ControlClickListener implements android.view.View.OnClickListener {
    public final PlayerControlView.b listener;

    public ControlClickListener(PlayerControlView.b listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        PlayerControlView.b targetPlayer = this.listener;
        PlayerControlView.b.y(targetPlayer, view);
    }

}
