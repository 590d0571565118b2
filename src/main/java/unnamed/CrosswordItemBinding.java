/*
 * Holds typed references to one crossword row of the index list: its root ConstraintLayout, the
 * badged icon and the name text. inflate creates the row and passes it to bind. bind requires both
 * children and throws a NullPointerException naming the first id it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calbevel.ink.metro.puzzles.common.ui.BadgedIcon;

public final class CrosswordItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final BadgedIcon crosswordBadgedIcon;
    public final TextView nameText;

    private CrosswordItemBinding(ConstraintLayout rootView, BadgedIcon crosswordBadgedIcon, TextView nameText) {
        this.rootView = rootView;
        this.crosswordBadgedIcon = crosswordBadgedIcon;
        this.nameText = nameText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the inflated root carries no layout params until it is added somewhere.
     */
    public static CrosswordItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CrosswordItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.crossword_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static CrosswordItemBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        missingId: {
            id = R.id.crosswordBadgedIcon;
            // The generic lookup is cast on assignment. A view with this id that is not a
            // BadgedIcon throws ClassCastException rather than the missing-view message.
            BadgedIcon crosswordBadgedIcon = ViewBindings.findChildViewById(rootView, id);
            if (crosswordBadgedIcon == null) {
                break missingId;
            }
            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            // The root must be the layout's ConstraintLayout; any other root throws
            // ClassCastException.
            return new CrosswordItemBinding((ConstraintLayout) rootView, crosswordBadgedIcon, nameText);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
