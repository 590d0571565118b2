/*
 * Adapts an ActionModeHandler to the platform ActionMode.Callback2 so a floating action mode can
 * drive it. Each callback is forwarded to the handler, and the handler's content rectangle is
 * supplied on request.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public final class ActionModeCallbackAdapter extends ActionMode.Callback2 {
    public final ActionModeHandler callback;

    public ActionModeCallbackAdapter(ActionModeHandler callback) {
        this.callback = callback;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return this.callback.onActionItemClicked(mode, item);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return this.callback.onCreateActionMode(mode, menu);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // The handler's destroy method takes no arguments, so the ActionMode is not passed on.
        this.callback.onDestroyActionMode();
    }

    @Override
    public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
        // The handler is asked for its bounds even when outRect is null; the result is then
        // discarded.
        SelectionBounds rect = this.callback.getContentRect();
        if (outRect != null) {
            // The int casts truncate toward zero, so a left edge of 10.7 becomes 10 and a right
            // edge of 99.9 becomes 99.
            outRect.set((int) rect.getLeft(), (int) rect.getTop(), (int) rect.getRight(), (int) rect.getBottom());
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return this.callback.onPrepareActionMode(mode, menu);
    }
}
