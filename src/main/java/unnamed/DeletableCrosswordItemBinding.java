/*
 * View binding for the deletable_crossword_item layout: a ConstraintLayout root holding a
 * BadgedIcon and four TextViews. Both inflate overloads build the layout from its resource and
 * pass the root to bind. bind looks up the five children by id and either returns a binding
 * holding all of them or throws. The constructor is private, so bind is the only way to get an
 * instance, and each public field is final and non-null once built.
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

public final class DeletableCrosswordItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final BadgedIcon crosswordBadgedIcon;
    public final TextView nameText;
    public final TextView bylineText;
    public final TextView statusText;
    public final TextView durationText;

    private DeletableCrosswordItemBinding(ConstraintLayout rootView, BadgedIcon crosswordBadgedIcon, TextView nameText, TextView bylineText, TextView statusText, TextView durationText) {
        this.rootView = rootView;
        this.crosswordBadgedIcon = crosswordBadgedIcon;
        this.nameText = nameText;
        this.bylineText = bylineText;
        this.statusText = statusText;
        this.durationText = durationText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DeletableCrosswordItemBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build the root's layout params from, so
        // the root has none until some container adds it.
        return inflate(inflater, null, false);
    }

    public static DeletableCrosswordItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.deletable_crossword_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DeletableCrosswordItemBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        // Each failed lookup breaks out of this block to the throw below, and the return is
        // reached only when all five views are found. For example, if the icon and name are found
        // but the byline is not, the block ends with id at R.id.bylineText, and the status and
        // duration views are never looked up.
        missingId: {
            id = R.id.crosswordBadgedIcon;
            // ViewBindings.findChildViewById returns null when rootView is not a ViewGroup, and it
            // searches only below rootView, never rootView itself.
            BadgedIcon crosswordBadgedIcon = ViewBindings.findChildViewById(rootView, id);
            if (crosswordBadgedIcon == null) {
                break missingId;
            }
            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.bylineText;
            TextView bylineText = ViewBindings.findChildViewById(rootView, id);
            if (bylineText == null) {
                break missingId;
            }
            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            id = R.id.durationText;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }
            // The cast requires rootView to be a ConstraintLayout; a root of any other view type
            // fails here with ClassCastException.
            return new DeletableCrosswordItemBinding((ConstraintLayout) rootView, crosswordBadgedIcon, nameText, bylineText, statusText, durationText);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
