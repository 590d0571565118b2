/*
 * View binding for the deletable_sudoku_item layout: a ConstraintLayout root with a BadgedIcon and
 * level, date, status and duration TextViews. Inflating goes through bind, which resolves the five
 * children in that order. If one is absent, it throws a NullPointerException naming that id rather
 * than returning a partial binding. Instances come only from bind, and their view fields never
 * change after construction.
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

public final class DeletableSudokuItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final BadgedIcon sudokuBadgedIcon;
    public final TextView levelText;
    public final TextView dateText;
    public final TextView statusText;
    public final TextView durationText;

    private DeletableSudokuItemBinding(ConstraintLayout rootView, BadgedIcon sudokuBadgedIcon, TextView levelText, TextView dateText, TextView statusText, TextView durationText) {
        this.rootView = rootView;
        this.sudokuBadgedIcon = sudokuBadgedIcon;
        this.levelText = levelText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.durationText = durationText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DeletableSudokuItemBinding inflate(LayoutInflater inflater) {
        // Passes no parent and never attaches, so the caller must add getRoot() to a container
        // itself.
        return inflate(inflater, null, false);
    }

    public static DeletableSudokuItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.deletable_sudoku_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DeletableSudokuItemBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        // Label for the failure path: any missing view jumps past the return to the exception
        // after this block. If only durationText is missing, the first four lookups succeed and
        // the block is left with id at R.id.durationText.
        missingId: {
            id = R.id.sudokuBadgedIcon;
            BadgedIcon sudokuBadgedIcon = ViewBindings.findChildViewById(rootView, id);
            if (sudokuBadgedIcon == null) {
                break missingId;
            }
            id = R.id.levelText;
            TextView levelText = ViewBindings.findChildViewById(rootView, id);
            if (levelText == null) {
                break missingId;
            }
            id = R.id.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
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
            // Reached only with all five views non-null; a root that is not a ConstraintLayout
            // fails this cast with ClassCastException.
            return new DeletableSudokuItemBinding((ConstraintLayout) rootView, sudokuBadgedIcon, levelText, dateText, statusText, durationText);
        }
        String missingName = rootView.getResources().getResourceName(id);
        // getResourceName gives the full name in package:type/entry form, so the message shows the
        // id's name rather than its raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
