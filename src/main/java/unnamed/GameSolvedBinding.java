/*
 * Binds the solved layout: a LinearLayout root with a message text and two buttons, dismiss and
 * play-another. inflate creates the tree detached and passes it to bind. bind looks up the three
 * views in order and stops at the first one missing, throwing with that id's resource name. Here
 * the field names differ from the view ids they read.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GameSolvedBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView messageText;
    public final Button dismissButton;
    public final Button playAnotherButton;

    private GameSolvedBinding(LinearLayout rootView, TextView messageText, Button dismissButton, Button playAnotherButton) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.dismissButton = dismissButton;
        this.playAnotherButton = playAnotherButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the view is returned unattached.
     */
    public static GameSolvedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GameSolvedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.game_solved, parent, false);
        // Attaching after inflation keeps one path into bind for both cases.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static GameSolvedBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        missingId: {
            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }
            // The field dismissButton reads the view whose id is solvedDialogDismiss; renaming one
            // does not rename the other.
            id = R.id.solvedDialogDismiss;
            Button dismissButton = ViewBindings.findChildViewById(rootView, id);
            if (dismissButton == null) {
                break missingId;
            }
            // The field playAnotherButton likewise reads solvedDialogPlayAnother.
            id = R.id.solvedDialogPlayAnother;
            Button playAnotherButton = ViewBindings.findChildViewById(rootView, id);
            if (playAnotherButton == null) {
                break missingId;
            }
            // All three views were found, so every field is non-null from here on.
            return new GameSolvedBinding((LinearLayout) rootView, messageText, dismissButton, playAnotherButton);
        }
        // For example, if the message is present but the dismiss button is absent, id is
        // solvedDialogDismiss and the message names that view.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
