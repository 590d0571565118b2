/*
 * Binds the solved-dialog layout: a LinearLayout root with a message text and dismiss and
 * play-another buttons, each field named after its id. inflate creates the tree detached and hands
 * it to bind, which looks the views up in order. The first view missing stops the lookups and
 * raises an exception naming that id. The two button ids are the same ones GameSolvedBinding
 * reads; only the message id differs.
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

public final class GameSolvedDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView gameSolvedMessage;
    public final Button solvedDialogDismiss;
    public final Button solvedDialogPlayAnother;

    private GameSolvedDialogBinding(LinearLayout rootView, TextView gameSolvedMessage, Button solvedDialogDismiss, Button solvedDialogPlayAnother) {
        this.rootView = rootView;
        this.gameSolvedMessage = gameSolvedMessage;
        this.solvedDialogDismiss = solvedDialogDismiss;
        this.solvedDialogPlayAnother = solvedDialogPlayAnother;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * No parent is given, so the root stays detached and its layout params go unresolved.
     */
    public static GameSolvedDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GameSolvedDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.game_solved_dialog, parent, false);
        // Adding after inflation means both the attached and detached cases go through bind.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static GameSolvedDialogBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        missingId: {
            // Looked up first, so a dialog lacking every view reports this id.
            id = R.id.gameSolvedMessage;
            TextView gameSolvedMessage = ViewBindings.findChildViewById(rootView, id);
            if (gameSolvedMessage == null) {
                break missingId;
            }
            id = R.id.solvedDialogDismiss;
            Button solvedDialogDismiss = ViewBindings.findChildViewById(rootView, id);
            if (solvedDialogDismiss == null) {
                break missingId;
            }
            id = R.id.solvedDialogPlayAnother;
            Button solvedDialogPlayAnother = ViewBindings.findChildViewById(rootView, id);
            if (solvedDialogPlayAnother == null) {
                break missingId;
            }
            // Reached only when all three lookups succeeded; the root is cast without a check.
            return new GameSolvedDialogBinding((LinearLayout) rootView, gameSolvedMessage, solvedDialogDismiss, solvedDialogPlayAnother);
        }
        // id still holds the failed lookup; for example, a missing play-another button gives a
        // message naming solvedDialogPlayAnother.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
