/*
 * Adapts a Kotlin no-argument function to an Android dialog click listener: each click hands the
 * stored action, the dialog and the button index to DialogActions.handleClick.
 */
package unnamed;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Function0 action;

    public DialogClickListener(Function0 action) {
        this.action = action;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        DialogActions.handleClick(this.action, dialogInterface, which);
    }
}
