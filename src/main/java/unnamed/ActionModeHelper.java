/*
 * Singleton that starts a text action mode on a view by wrapping the TextActionModeCallback in a
 * TextActionModeWrapper and passing it, with the constant 1, to ActionModeDelegate. finish sends
 * an action mode back through the same delegate, so both paths go through one shared instance.
 */
package unnamed;

import android.view.ActionMode;
import android.view.View;

import androidx.compose.foundation.text.contextmenu.internal.TextActionModeCallback;

public final class ActionModeHelper {
    public static final ActionModeHelper INSTANCE = new ActionModeHelper();

    public final ActionMode startActionMode(View view, TextActionModeCallback callback) {
        ActionModeDelegate actionModeDelegate = ActionModeDelegate.INSTANCE;
        TextActionModeWrapper textActionModeWrapper = new TextActionModeWrapper(callback);
        return actionModeDelegate.startActionMode(view, textActionModeWrapper, 1);
    }

    public final void finish(ActionMode actionMode) {
        ActionModeDelegate actionModeDelegate = ActionModeDelegate.INSTANCE;
        actionModeDelegate.finish(actionMode);
    }
}
