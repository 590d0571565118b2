/*
 * View click listener that forwards each click to ClickHandler.handleClick, together with the
 * owner and message captured at construction, and keeps no other state.
 */
package unnamed;

import android.view.View;

public final class ClickMessageListener implements View.OnClickListener {
    public final ClickOwner messageToClickOwner;
    public final CharSequence removedPartsMessage;

    public ClickMessageListener(ClickOwner clickOwner, CharSequence charSequence) {
        this.messageToClickOwner = clickOwner;
        this.removedPartsMessage = charSequence;
    }

    @Override
    public final void onClick(View view) {
        ClickHandler.handleClick(this.messageToClickOwner, this.removedPartsMessage, view);
    }
}
