/*
 * Adapts a BrightcoveControlBar to View.OnLayoutChangeListener by passing the bar, the changed
 * view and its new and old bounds to the static BrightcoveControlBar.b.
 */
package unnamed;

import android.view.View;

import com.brightcove.player.mediacontroller.BrightcoveControlBar;

public final class ControlBarLayoutListener implements View.OnLayoutChangeListener {
    public final BrightcoveControlBar controlBar;

    public ControlBarLayoutListener(BrightcoveControlBar brightcoveControlBar) {
        this.controlBar = brightcoveControlBar;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        BrightcoveControlBar.b(this.controlBar, view, i, i2, i3, i4, i5, i6, i7, i8);
    }
}
