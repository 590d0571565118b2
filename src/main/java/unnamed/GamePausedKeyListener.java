/*
 * Adapts a dialog key callback to a static handler: each key event is forwarded, together with the
 * captured GamePausedDialog, to GamePausedDialog.onDialogKey, and its boolean result tells the
 * dialog whether the key was consumed.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.calbevel.ink.metro.puzzles.sudoku.ui.GamePausedDialog;

public final class GamePausedKeyListener implements DialogInterface.OnKeyListener {
    public final GamePausedDialog dialog;

    public GamePausedKeyListener(GamePausedDialog gamePausedDialog) {
        this.dialog = gamePausedDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return GamePausedDialog.onDialogKey(this.dialog, dialogInterface, keyCode, keyEvent);
    }
}
