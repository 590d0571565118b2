/*
 * Adapts a Compose text action-mode callback to the platform ActionMode.Callback2. Menu lifecycle
 * calls go to the delegate unchanged, and onGetContentRect turns the delegate's floating-point
 * selection bounds into the integer Rect the platform asks for.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.compose.foundation.text.contextmenu.internal.TextActionModeCallback;

public final class TextActionModeWrapper extends ActionMode.Callback2 {

    public final TextActionModeCallback delegate;

    public TextActionModeWrapper(TextActionModeCallback textActionModeCallback) {
        this.delegate = textActionModeCallback;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return this.delegate.onActionItemClicked(actionMode, menuItem);
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        return this.delegate.onCreateActionMode(actionMode, menu);
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        this.delegate.onDestroyActionMode(actionMode);
    }

    @Override
    public void onGetContentRect(ActionMode actionMode, View view, Rect rect) {
        SelectionBounds bounds = this.delegate.a(actionMode, view);
        // Each edge is rounded to the nearest int, with halves going up, so a left of 10.4 becomes
        // 10 and a bottom of 20.5 becomes 21; the passed Rect is filled in place.
        rect.set(Math.round(bounds.getLeft()), Math.round(bounds.getTop()), Math.round(bounds.getRight()), Math.round(bounds.getBottom()));
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return this.delegate.onPrepareActionMode(actionMode, menu);
    }
}
