/*
 * Key listener that passes each dialog key event, with its dialog and key code, to PlayerDialog's
 * static handleKey for its owner; the boolean result tells Android whether the key was consumed.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final PlayerDialog owner;

    public DialogKeyListener(PlayerDialog ownerRef) {
        this.owner = ownerRef;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return PlayerDialog.handleKey(this.owner, dialog, keyCode, event);
    }
}
