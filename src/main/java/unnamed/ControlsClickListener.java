/*
 * Forwards each click on any view this listener is attached to, together with that view, to
 * ControlsView.handleControlClick for the stored ControlsView.
 */
package unnamed;

import android.view.View;

import com.calbevel.ink.metro.puzzles.crosswords.ui.ControlsView;

public final class ControlsClickListener implements View.OnClickListener {
    public final ControlsView controlsView;

    public ControlsClickListener(ControlsView controlsView) {
        this.controlsView = controlsView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ControlsView.handleControlClick(this.controlsView, view);
    }
}
